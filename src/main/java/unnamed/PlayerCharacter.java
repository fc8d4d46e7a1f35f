package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import gamelogic.StageSetup;
import javax.microedition.lcdui.Image;

/**
 * Fighter built from the thirteen images of Sprites.getNguyenlongFrames. changeState picks the
 * image, frame sequence and draw offset for each state.
 */
public class PlayerCharacter extends SupportUnit
{

	private Image front;

	private Image run;

	private Image jump;

	private Image defence;

	private Image damage;

	private Image knock;

	private Image punch;

	private Image kick;

	private Image block;

	private Image death;

	private Image pole;

	private Image succubus;

	private static final byte[] hitSeqA =
	{ 0, 1 };

	private static final byte[] hitSeqB =
	{ 0, 1, 2, 3 };

	private static final byte[] hitSeqC =
	{ 0, 1, 2, 3 };

	private static final byte[] guardSeqA =
	{ 0, 1 };

	private static final byte[] guardSeqB =
	{ 1, 0 };

	private static final byte[] stepSeqA =
	{ 0 };

	private static final byte[] dashSeqA =
	{ 0, 0, 0, 0, 0, 0 };

	private static final byte[] dashSeqB =
	{ 0, 0, 0, 0, 0, 0 };

	private static final byte[] comboSeq =
	{ 0, 1, 2, 3, 4, 3, 4, 3, 4, 5, 6, 7, 8 };

	private static final byte[] airSeq =
	{ 0, 1, 2, 3, 4 };

	private static final byte[] landSeq =
	{ 0, 1, 2, 3, 4, 5 };

	private static final byte[] recoverSeq =
	{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	private static final byte[] idleSeqA =
	{ 0 };

	private static final byte[] idleSeqB =
	{ 0 };

	private static final byte[] idleSeqC =
	{ 0 };

	private boolean recovered;

	public PlayerCharacter()
	{
		super(gamelogic.Sprites.getCollisionEffect(), 1, 1);
		loadImages();

		// The return values of these two calls are not kept.
		Sprites.getFighterStorming();
		Sprites.getPower2();

		setDirection(28);
		reset();
	}

	public void reset()
	{
		setSpeed(5);
		// The box is inset 5 pixels on each side. For example, a width of 40 gives a box from x 5
		// that is 30 wide.
		setBodyBox(5, 0, this.width - 10, this.height);
		setAttackBox(0, 0, 0, 0);
		setAttack(75);
		setLevel(10);
		setAnimation(96);

		setAnimation(this.front, 2, 1);
		setOffset(0, this.height);
	}

	/**
	 * The box and bounds are reset on every call. Image, sequence and frame count change only when
	 * the state actually changes, so a repeated call keeps the animation where it is. StatusBar
	 * positions are set on every call.
	 */
	protected void changeState(int previousState, int previousInfo, int newState, int newInfo)
	{
		int boxWidth = 35;
		int boxHeight = 50;

		// The box runs from x 6 and is 23 wide (35 - 12). The 30-wide bounds sit on the facing
		// side: from 30 to 60 when facing right, from -26 to 4 otherwise.
		setBodyBox(6, 0, boxWidth - 12, boxHeight);
		if (this.facingRight)
			setAttackBox(boxWidth - 5, 0, 30, boxHeight);
		else
		{
			setAttackBox(-26, 0, 30, boxHeight);
		}

		switch (newState)
		{
		case 1:
		case 13:
		case 22:
		case 25:
		case 26:
		case 27:
		default:
			break;

		case 2:
			if (previousState != 2)
			{
				// recovered is false until the recovery state 101 finishes in tick(). After that,
				// this state uses the portrait image instead of front.
				if (this.recovered)
					setAnimation(this.portrait, 2, 1);
				else
					setAnimation(this.front, 2, 1);
				setOffset(0, this.height);

				setSequence(hitSeqA);
				setFrameDelay(2);
			}

			if (this.facingRight)
				renderer.setFrame(0, renderer.getOffsetY(), 1);
			else
				renderer.setFrame(-8, renderer.getOffsetY(), 1);
			break;
		case 3:
			if (previousState != 3)
			{
				setAnimation(this.run, 4, 1);
				setOffset(0, this.height);

				setSequence(hitSeqB);
				setFrameDelay(1);
			}

			if (this.facingRight)
				renderer.setFrame(0, renderer.getOffsetY(), 1);
			else
				renderer.setFrame(-8, renderer.getOffsetY(), 1);
			break;
		case 4:
			if (previousState != 4)
			{
				setAnimation(this.defence, 2, 1);
				setOffset(0, this.height);

				setSequence(guardSeqA);
				setFrameDelay(3);
			}
			break;
		case 8:
			if (previousState != 8)
			{
				setAnimation(this.damage, 2, 1);
				// Facing right, the x offset shifts so the wider frame stays aligned with the box.
				if (this.facingRight)
					setOffset(29, this.height - 5);
				else
					setOffset(0, this.height - 5);

				setSequence(guardSeqB);
				setFrameDelay(3);
			}
			break;
		case 7:
			if (previousState != 7)
			{
				setAnimation(this.punch, 1, 1);
				if (this.facingRight)
					setOffset(42, this.height - 5);
				else
					setOffset(0, this.height - 5);

				setSequence(dashSeqA);
				setFrameDelay(3);
			}

			if (this.facingRight)
				renderer.setFrame(30, renderer.getOffsetY(), 2);
			else
				renderer.setFrame(-20, renderer.getOffsetY(), 2);
			break;
		case 5:
			if (previousState != 5)
			{
				if (this.facingRight)
				{
					setAnimation(this.jump, 4, 1);
					setOffset(0, this.height);
				}
				else
				{
					setAnimation(this.jump, 4, 1);
					setOffset(38, this.height);
				}
				setSequence(hitSeqC);
				setFrameDelay(1);
			}

			break;
		case 9:
			if (previousState != 9)
			{
				// Same switch as state 2. Once recovered is set, this state uses death instead of
				// pole.
				if (this.recovered)
					setAnimation(this.death, 6, 1);
				else
					setAnimation(this.pole, 6, 1);
				setOffset(0, this.height);

				setSequence(landSeq);
				setFrameDelay(1);
			}

			if (this.facingRight)
				renderer.setFrame(-5, renderer.getOffsetY(), 1);
			else
				renderer.setFrame(-10, renderer.getOffsetY(), 1);
			break;
		case 12:
			if (previousState != 12)
			{
				setAnimation(this.punch, 1, 1);
				if (this.facingRight)
					setOffset(42, this.height - 5);
				else
					setOffset(0, this.height - 5);

				setSequence(dashSeqB);
				setFrameDelay(3);
			}

			if (this.facingRight)
				renderer.setFrame(30, renderer.getOffsetY(), 2);
			else
				renderer.setFrame(-20, renderer.getOffsetY(), 2);
			break;
		case 11:
			if (previousState != 11)
			{
				setAnimation(this.kick, 9, 1);
				if (this.facingRight)
					setOffset(26, this.height - 5);
				else
					setOffset(0, this.height - 5);

				setSequence(comboSeq);
				setFrameDelay(2);
			}
			// The box is empty for the whole of state 11, so it is cleared again on every call.
			setBodyBox(0, 0, 0, 0);
			break;
		case 21:
			if (previousState != 21)
			{
				if (this.facingRight)
				{
					setAnimation(this.knock, 5, 1);
					setOffset(0, this.height);
				}
				else
				{
					setAnimation(this.knock, 5, 1);
					setOffset(40, this.height);
				}
				setSequence(airSeq);
				setFrameDelay(1);
			}
			break;
		case 24:
			if (previousState != 24)
			{
				if (this.facingRight)
				{
					setAnimation(this.knock, 5, 1);
					setOffset(0, this.height);
				}
				else
				{
					setAnimation(this.knock, 5, 1);
					setOffset(40, this.height);
				}
				setSequence(airSeq);
				setFrameDelay(1);
			}
			break;
		case 28:
			if (previousState != 28)
			{
				setAnimation(this.defence, 2, 1);
				setOffset(0, this.height + 7);
				setSequence(idleSeqA);
				setFrameDelay(3);
			}
			break;
		case 29:
			if (previousState != 29)
			{
				setAnimation(this.defence, 2, 1);
				setOffset(0, this.height + 20);
				setSequence(idleSeqB);
				setFrameDelay(3);
			}
			break;
		case 30:
			if (previousState != 30)
			{
				setAnimation(this.defence, 2, 1);
				setOffset(0, this.height + 20);
				setSequence(idleSeqC);
				setFrameDelay(3);
			}
			break;
		case 31:
			// State 31 only moves the anchor. Image and sequence stay as the previous state left
			// them.
			if (this.facingRight)
				setOffset(47, this.height);
			else
				setOffset(0, this.height);
			break;
		case 6:
			if (previousState != 6)
			{
				setAnimation(this.block, 1, 1);
				if (this.facingRight)
					setOffset(21, this.height);
				else
					setOffset(0, this.height);

				setSequence(stepSeqA);
				setFrameDelay(1);
			}

			renderer.setFrame(0, renderer.getOffsetY(), 2);
			break;
		case 101:
			if (previousState != 101)
			{
				setAnimation(this.defence, 2, 1);
				setOffset(0, this.height);

				setSequence(recoverSeq);
				setFrameDelay(2);

				// Entering 101 makes the character neither hittable nor attackable.
				hittable = false;
				attackable = false;
			}
			break;
		}

		// Runs last, so the base class sees the image and sequence chosen above.
		super.changeState(previousState, previousInfo, newState, newInfo);
	}

	/**
	 * Removes the Nguyenlong skill from the stage setup and makes the
	 * character visible.
	 *
	 * @return always true
	 */
	protected boolean canDefend()
	{
		StageSetup.removeNguyenlongSkill();
		setVisible(true);
		return true;
	}

	/**
	 * While retreating, this steps the motion and ends the retreat once its x velocity is back at 0.
	 * The result depends only on isAnimationDone().
	 */
	protected boolean isEmpty()
	{
		if (this.retreating)
		{
			motion.step(this);
			if (motion.getVelocityX() == 0)
			{
				this.retreating = false;
			}
		}
		return isAnimationDone();
	}

	public void tick()
	{
		// Grows by 1 per tick; BaseCharacter grows by 2.
		this.morale += 1;

		if (this.state == 101)
		{
			// alternate between the two recovery images at the end of each cycle
			if (this.tick == this.frameDelay)
			{
				// currentImage is compared by reference with the image fields. At the end of each
				// cycle the image swaps between succubus and defence.
				if (this.currentImage == this.succubus)
				{
					setAnimation(this.defence, 2, 1);
					setOffset(0, this.height);
				}
				else if (this.currentImage == this.defence)
				{
					setAnimation(this.succubus, 2, 1);
					setOffset(0, this.height);
				}
			}

			// recovered is set before setState(6), so every later state 2 or 9 entry picks the
			// alternate image.
			if (this.frame == this.lastFrame)
			{
				this.recovered = true;

				setState(6);
			}
		}
		super.tick();
	}

	protected boolean isDoneWaiting()
	{
		// Both checks need seqStep 0. Event 12 fires on frame 6 when that frame's state is 4;
		// event 14 fires on frame 9 when its state is 5.
		if ((this.tick == 0) && (this.frame == 6) && (this.frameSequence[this.frame] == 4))
			events.fire(this, 12);
		if ((this.tick == 0) && (this.frame == 9) && (this.frameSequence[this.frame] == 5))
		{
			events.fire(this, 14);
		}
		return isAnimationDone();
	}

	protected void startRetreat()
	{
		this.retreating = true;
		// The motion mirrors with the facing: (-2, 14) versus (2, -14).
		if (this.facingRight)
			motion.start(-2, 14, 0, 0);
		else
			motion.start(2, -14, 0, 0);
	}

	protected void onCancel()
	{
		startRetreat();
	}

	/**
	 * Unlike isEmpty(), the retreat ends when the motion's x velocity reaches its end, and the
	 * motion is then reset.
	 */
	protected boolean isFinished()
	{
		if (this.retreating)
		{
			motion.step(this);
			if (motion.getEndVelocityX() == motion.getVelocityX())
			{
				this.retreating = false;

				motion.reset();
			}

		}

		return isAnimationDone();
	}

	protected boolean canRetreat()
	{
		// Frame states 1 to 3 allow a retreat (canAdvance uses the same rule). canStrike allows
		// only 1 and 2, and state 0 counts as idle. frame must index within frameStates.
		if ((this.frameSequence[this.frame] != 1) && (this.frameSequence[this.frame] != 2)
				&& (this.frameSequence[this.frame] != 3))
			return false;
		return true;
	}

	protected boolean isIdleState()
	{
		if (this.frameSequence[this.frame] == 0)
			return true;
		return false;
	}

	protected boolean canMoveForward()
	{
		if (this.frameSequence[this.frame] == 0)
			return true;
		return false;
	}

	protected boolean canAdvance()
	{
		if ((this.frameSequence[this.frame] != 1) && (this.frameSequence[this.frame] != 2)
				&& (this.frameSequence[this.frame] != 3))
			return false;
		return true;
	}

	protected boolean canStrike()
	{
		if ((this.frameSequence[this.frame] != 1) && (this.frameSequence[this.frame] != 2))
			return false;
		return true;
	}

	private void loadImages()
	{
		// Assignment order must match the array order. The array needs at least 13 entries, or an
		// ArrayIndexOutOfBoundsException is thrown.
		Image[] images = Sprites.getNguyenlongFrames();

		int i = 0;
		this.portrait = images[(i++)];
		this.run = images[(i++)];
		this.jump = images[(i++)];
		this.defence = images[(i++)];
		this.damage = images[(i++)];
		this.block = images[(i++)];
		this.punch = images[(i++)];
		this.kick = images[(i++)];
		this.knock = images[(i++)];
		this.death = images[(i++)];
		this.front = images[(i++)];
		this.pole = images[(i++)];
		this.succubus = images[(i++)];
	}

	private Image portrait;

	public Image getPortrait()
	{
		return this.portrait;
	}

	public int getOffsetY()
	{
		return 12;
	}

	public int writeState(byte[] data, int offset)
	{
		// One byte for recovered goes before the superclass data. readState must consume it in
		// the same order.
		data[(offset++)] = Sprite.toByte(this.recovered);
		return super.writeState(data, offset);
	}

	public int readState(byte[] data, int offset)
	{
		this.recovered = Sprite.toBoolean(data[(offset++)]);

		return super.readState(data, offset);
	}
}
