/*
 * Defines a fighter whose ten images come from an overridable frame set and whose behavior is
 * driven by a small phase counter. changeState picks an image, offset, frame sequence and delay on
 * entry to each state, then sets body and attack boxes before handing off to the superclass. While
 * the unit is not ready, the isDoneWaiting, isSpinning, isFinished, isAtTarget and isArrived
 * checks route through isAimed, which walks the phase from 2 to 3 to 0; canSkip and isWaitingDone
 * then move it through 1 back to 2. phase and phaseTimer are saved after the superclass data by
 * writeState and restored in the same order by readState.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class BaseCharacter extends SupportUnit
{

	/**
	 * The ten image fields are filled from getFrameSet() in declaration order by isIdle();
	 * changeState shares some across states, e.g. succubus4 serves states 4, 28, 29 and 30.
	 */
	protected Image succubus;

	protected Image succubus2;

	protected Image succubus3;

	protected Image succubus4;

	protected Image succubus5;

	protected Image succubus6;

	protected Image succubus7;

	protected Image succubus8;

	protected Image succubus9;

	protected Image succubus10;

	/**
	 * Each sequence lists frame indices into the current image; canStrike and canAdvance read the
	 * entry at the current frame, so these values decide when those checks pass.
	 */
	private static final byte[] hitSeqA =
	{ 0, 1 };

	private static final byte[] hitSeqB =
	{ 0, 1, 2, 3, 4, 5 };

	private static final byte[] hitSeqC =
	{ 0, 1, 2, 3, 4 };

	private static final byte[] comboSeqA =
	{ 0, 1, 2, 3, 4, 0, 1, 2, 3, 4 };

	private static final byte[] comboSeqB =
	{ 0, 1, 2 };

	private static final byte[] kickSeqA =
	{ 0, 1 };

	private static final byte[] kickSeqB =
	{ 0, 1 };

	private static final byte[] stepSeqA =
	{ 0 };

	private static final byte[] dashSeqA =
	{ 0, 0, 0, 0, 0, 0 };

	private static final byte[] guardSeq =
	{ 0, 1, 0, 1, 0, 1 };

	private static final byte[] throwSeq =
	{ 1, 0 };

	private static final byte[] jumpSeq =
	{ 0, 1 };

	private static final byte[] idleSeqA =
	{ 0 };

	private static final byte[] idleSeqB =
	{ 0 };

	private static final byte[] idleSeqC =
	{ 0 };

	/**
	 * 2 after reset; isAimed moves 2 to 3 and, after 12 more calls, 3 to 0; canSkip moves any
	 * phase but 2 to 1; isWaitingDone moves 1 back to 2.
	 */
	private int phase;

	/**
	 * Counts isAimed calls made in phase 3; zeroed on entering and on leaving that phase.
	 */
	private int phaseTimer;

	public BaseCharacter()
	{
		super(gamelogic.Sprites.getCollisionEffect(), 2, 1);

		Sprites.getShuriken();
		Sprites.getSmoke();
		// getFrameSet is virtual and called here during construction, so a subclass override runs
		// before the subclass constructor body and must not rely on subclass instance fields.
		isIdle();

		setOffset(0, this.height);
		setDirection(15);
	}

	public void reset()
	{
		// The superclass reset runs first so the level, phase and loop values set below take
		// precedence over any set there.
		super.reset();

		setLevel(7);
		// Phase 2 makes canSkip refuse until isAimed has moved the phase on.
		this.phase = 2;

		setLoop(false);
	}

	/**
	 * Unlike PlayerCharacter, the box and bounds are set after the switch. The bounds are 45 wide:
	 * from 30 to 75 facing right, from -41 to 4 otherwise.
	 */
	protected void changeState(int state, int previousInfo, int newState, int newInfo)
	{
		// Each case reloads image, offset, sequence and delay only when entering from another
		// state, so repeated calls in the same state keep the running animation; the renderer
		// frame call after it runs on every call and mirrors with facing.
		switch (newState)
		{
		case 25:
		case 27:
		default:
			break;

		case 2:
			if (state != 2)
			{
				setAnimation(this.succubus, 2, 1);
				setOffset(0, this.height);

				setSequence(hitSeqA);
				setFrameDelay(2);
			}

			if (!this.facingRight)
				renderer.setFrame(-15, 3, 1);
			else
				renderer.setFrame(0, 3, 1);
			break;
		case 3:
			if (state != 3)
			{
				setAnimation(this.succubus2, 6, 1);
				setOffset(0, this.height);

				setSequence(hitSeqB);
				setFrameDelay(1);
			}

			if (!this.facingRight)
				renderer.setFrame(-10, 3, 1);
			else
				renderer.setFrame(-2, 3, 1);
			break;
		case 4:
			if (state != 4)
			{
				setAnimation(this.succubus4, 2, 1);
				setOffset(0, this.height);

				setSequence(kickSeqA);
				setFrameDelay(2);
			}

			if (!this.facingRight)
				renderer.setFrame(-10, 3, 1);
			else
				renderer.setFrame(-6, 3, 1);
			break;
		case 5:
			if (state != 5)
			{
				// Both branches use the same image; only the x offset differs, 0 facing right and
				// 46 facing left.
				if (this.facingRight)
				{
					setAnimation(this.succubus10, 3, 1);
					setOffset(0, this.height);
				}
				else
				{
					setAnimation(this.succubus10, 3, 1);
					setOffset(46, this.height);
				}
				setSequence(comboSeqB);
				setFrameDelay(2);
			}

			if (!this.facingRight)
				renderer.setFrame(-8, 3, 1);
			else
				renderer.setFrame(-12, 3, 1);
			break;
		case 6:
			if (state != 6)
			{
				setAnimation(this.succubus6, 1, 1);
				setOffset(0, this.height);

				setSequence(stepSeqA);
				setFrameDelay(1);
			}

			renderer.setFrame(0, renderer.getOffsetY(), 2);
			break;
		case 28:
			if (state != 28)
			{
				setAnimation(this.succubus4, 2, 1);
				setOffset(0, this.height + 7);
				setSequence(idleSeqA);
				setFrameDelay(3);
			}

			if (!this.facingRight)
				renderer.setFrame(-10, 3, 1);
			else
				renderer.setFrame(-6, 3, 1);
			break;
		case 29:
			if (state != 29)
			{
				setAnimation(this.succubus4, 2, 1);
				setOffset(0, this.height + 20);
				setSequence(idleSeqB);
				setFrameDelay(3);
			}

			if (!this.facingRight)
				renderer.setFrame(-10, 3, 1);
			else
				renderer.setFrame(-6, 3, 1);
			break;
		case 30:
			if (state != 30)
			{
				setAnimation(this.succubus4, 2, 1);
				setOffset(0, this.height + 20);
				setSequence(idleSeqC);
				setFrameDelay(3);
			}

			if (!this.facingRight)
				renderer.setFrame(-10, 3, 1);
			else
				renderer.setFrame(-6, 3, 1);
			break;
		case 7:
			if (state != 7)
			{
				setAnimation(this.succubus7, 1, 1);
				setOffset(0, this.height - 5);
				setSequence(dashSeqA);
				setFrameDelay(3);
			}

			renderer.setFrame(0, renderer.getOffsetY(), 2);
			break;
		case 12:
			if (state != 12)
			{
				setAnimation(this.succubus7, 1, 1);
				setOffset(0, this.height - 5);
				setSequence(guardSeq);
				setFrameDelay(3);
			}

			renderer.setFrame(0, renderer.getOffsetY(), 2);
			break;
		case 11:
			if (state != 11)
			{
				if (this.facingRight)
				{
					setAnimation(this.succubus8, 2, 1);
					setOffset(0, this.height);
				}
				else
				{
					setAnimation(this.succubus8, 2, 1);
					setOffset(5, this.height);
				}
				setSequence(throwSeq);
				setFrameDelay(2);
			}

			if (!this.facingRight)
				renderer.setFrame(-17, 3, 1);
			else
				renderer.setFrame(-2, 3, 1);
			break;
		case 10:
			if (state != 10)
			{
				setAnimation(this.succubus9, 2, 1);
				setOffset(0, this.height);

				setSequence(jumpSeq);
				setFrameDelay(3);
			}

			if (!this.facingRight)
				renderer.setFrame(-17, 4, 1);
			else
				renderer.setFrame(-2, 4, 1);
			break;
		case 8:
			if (state != 8)
			{
				setAnimation(this.succubus5, 2, 1);
				setOffset(0, this.height - 5);

				setSequence(kickSeqB);
				setFrameDelay(4);
			}
			if (!this.facingRight)
				renderer.setFrame(-11, 3, 1);
			else
				renderer.setFrame(-13, 3, 1);
			break;
		case 21:
			if (state != 21)
			{
				if (this.facingRight)
				{
					setAnimation(this.succubus3, 5, 1);
					setOffset(0, this.height);
				}
				else
				{
					setAnimation(this.succubus3, 5, 1);
					setOffset(39, this.height);
				}
				// At health 1500 or less the ten-entry comboSeqA plays frames 0 to 4 twice; above
				// it the five-entry hitSeqC plays them once, e.g. health 1501 uses hitSeqC.
				if (this.health <= 1500)
					setSequence(comboSeqA);
				else
				{
					setSequence(hitSeqC);
				}
				setFrameDelay(2);
			}
			if (!this.facingRight)
				renderer.setFrame(-12, 3, 1);
			else
				renderer.setFrame(-7, 3, 1);

			break;
		case 1:
		case 9:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 22:
		case 23:
		case 24:
		case 26:
		}

		// Boxes are set after the switch for every state, unmatched ones included: the body box
		// starts at x 6 and is 23 wide (35 - 12) and 50 high.
		int boxWidth = 35;
		int boxHeight = 50;

		setBodyBox(6, 0, boxWidth - 12, boxHeight);
		if (this.facingRight)
			setAttackBox(boxWidth - 5, 0, 45, boxHeight);
		else
		{
			setAttackBox(-41, 0, 45, boxHeight);
		}

		// Called last, so the superclass sees the new animation and boxes.
		super.changeState(state, previousInfo, newState, newInfo);
	}

	protected boolean canSkip()
	{
		// Refuses while phase is 2; otherwise commits phase 1 so that isWaitingDone can later end
		// it.
		if (this.phase == 2)
			return false;

		this.phase = 1;

		return true;
	}

	public void tick()
	{
		// Morale grows by 2 per tick, before the superclass update runs.
		this.morale += 2;
		super.tick();
	}

	protected boolean isDoneWaiting()
	{
		// Until ready, each call advances the phase counter and reports not done.
		if (!this.ready)
		{
			isAimed();
			return false;
		}

		// True only on the final tick of the last frame, e.g. with frameDelay 2 once tick reaches
		// 2 on lastFrame; event 3 fires then.
		if ((this.frame == this.lastFrame) && (this.tick == this.frameDelay))
		{
			events.fire(this, 3);
			return true;
		}

		return false;
	}

	protected boolean isWaitingDone()
	{
		// Only phase 1 can finish; on the last tick of the last frame it turns looping off,
		// returns to phase 2 and fires event 4, the same event isAimed fires when leaving phase 2.
		switch (this.phase)
		{
		case 1:
			if ((this.frame == this.lastFrame) && (this.tick == this.frameDelay))
			{
				setLoop(false);
				this.phase = 2;

				events.fire(this, 4);
				return true;
			}
		}

		return false;
	}

	protected boolean isSpinning()
	{
		if (!this.ready)
		{
			// Besides advancing the phase, clears the x offset and holds tick at 0 while waiting.
			isAimed();
			setOffsetX(0);
			this.tick = 0;

			return false;
		}

		return super.isSpinning();
	}

	protected boolean isFinished()
	{
		if (!this.ready)
		{
			isAimed();
			setOffsetX(0);
			this.tick = 0;

			return false;
		}

		return super.isFinished();
	}

	protected boolean isAtTarget()
	{
		if (!this.ready)
		{
			isAimed();
			return false;
		}

		return super.isAtTarget();
	}

	protected boolean isArrived()
	{
		if (!this.ready)
		{
			isAimed();
			return false;
		}

		return super.isArrived();
	}

	protected boolean canStrike()
	{
		// True when the current sequence entry is 1 or 4; with hitSeqC that is frames 1 and 4.
		if ((this.frameSequence[this.frame] != 1) && (this.frameSequence[this.frame] != 4))
			return false;
		return true;
	}

	protected boolean canAdvance()
	{
		// True only on sequence entry 1, one of the two entries canStrike accepts.
		if (this.frameSequence[this.frame] == 1)
			return true;
		return false;
	}

	public Image getPortrait()
	{
		return this.succubus2;
	}

	public int getOffsetY()
	{
		return 4;
	}

	public void isAimed()
	{
		// Trace from phase 2: the first call fires event 4 and enters phase 3; calls 2 through 13
		// raise phaseTimer to 12, which sets phase 0 and turns looping on.
		if (this.phase == 2)
		{
			this.phaseTimer = 0;
			this.phase = 3;

			events.fire(this, 4);
		}
		else if (this.phase == 3)
		{
			this.phaseTimer += 1;
			if (this.phaseTimer >= 12)
			{
				this.phaseTimer = 0;
				this.phase = 0;
				setLoop(true);
			}
		}
	}

	private void isIdle()
	{
		// The array needs at least ten images in this order; fewer throws
		// ArrayIndexOutOfBoundsException.
		Image[] images = getFrameSet();

		int i = 0;
		this.succubus = images[(i++)];
		this.succubus2 = images[(i++)];
		this.succubus3 = images[(i++)];
		this.succubus4 = images[(i++)];
		this.succubus5 = images[(i++)];
		this.succubus6 = images[(i++)];
		this.succubus7 = images[(i++)];
		this.succubus8 = images[(i++)];
		this.succubus9 = images[(i++)];
		this.succubus10 = images[(i++)];
	}

	protected Image[] getFrameSet()
	{
		// Subclasses override this, and their frame set must keep the ten-image order isIdle
		// reads.
		return Sprites.getNinjaFrames();
	}

	public int writeState(byte[] data, int offset)
	{
		// Appends phase then phaseTimer, four bytes each, after the superclass data; returns the
		// next free offset, e.g. a superclass end p gives p + 8, so data needs that room.
		int pos = super.writeState(data, offset);
		System.arraycopy(ByteUtil.toBytes(this.phase), 0, data, pos, 4);
		pos += 4;
		System.arraycopy(ByteUtil.toBytes(this.phaseTimer), 0, data, pos, 4);
		pos += 4;

		return pos;
	}

	public int readState(byte[] data, int offset)
	{
		// Reads in the same order writeState writes; changing one side alone misaligns every later
		// read.
		int pos = super.readState(data, offset);
		this.phase = ByteUtil.toInt(data, pos);
		pos += 4;
		this.phaseTimer = ByteUtil.toInt(data, pos);
		pos += 4;

		return pos;
	}
}
