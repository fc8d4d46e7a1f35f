/*
 * Plays a hit, then a ground phase that can be neither hit nor attacked, then a wake-up, after
 * which hits go through the superclass. showRunFrame is the shared switch: isHitFinished diverts
 * to state 101 while it is true, tick clears it when the ground sequence ends and moves to state
 * 8, and state 9 picks the recolored or plain run image by it. Images load in field initializers,
 * so they exist before the constructor body's first setAnimation.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class KnockdownActor extends SupportUnit
{
	/**
	 * The three recolored images share the same ratio arguments; succubus and succubus_1 are the
	 * pair tick swaps between in state 101.
	 */
	private Image succubus = Sprites.loadRatioRecoloredImage("/nguyenlong/ontheground", -12, -6, 107);

	private Image succubus2 = Sprites.loadRatioRecoloredImage("/nguyenlong/run", -12, -6, 107);

	private Image succubus3 = Sprites.loadRatioRecoloredImage("/nguyenlong/fallaway", -12, -6, 107);

	private Image front2 = ImageLoader.load("/nguyenlong/run");

	private Image succubus_1 = ImageLoader.load("/nguyenlong/ontheground");

	private Image front = ImageLoader.load("/nguyenlong/stand");

	private Image succubus0 = ImageLoader.load("/nguyenlong/wakeup");

	private static final byte[] hitSeqA =
	{ 0, 1 };

	private static final byte[] hitSeqB =
	{ 0 };

	private static final byte[] stepSeqA =
	{ 0, 0, 0, 0, 0, 0 };

	private static final byte[] comboSeq =
	{ 0, 1, 2, 3, 4, 5 };

	private static final byte[] wakeSeq =
	{ 1 , 0};

	private static final byte[] knockdownSeq =
	{ 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/**
	 * Starts true and is only ever set false, in tick, so the knockdown path runs once per
	 * instance.
	 */
	private boolean showRunFrame = true;

	public KnockdownActor()
	{
		super(Sprites.getCollisionEffect(), 1, 1);

		setDirection(29);

		setAnimation(this.succubus2, 6, 1);
		setOffset(0, this.height);
	}

	@Override
	protected void changeState(int previousState, int previousInfo, int newState, int newInfo)
	{
		switch (newState) {
		case 8:
			// Wake-up: x offset 29 facing right, 0 facing left; wakeSeq plays frame 1 then frame
			// 0.
			if (previousState != 8)
			{
				setAnimation(this.succubus0, 2, 1);

				if (this.facingRight)
					setOffset(29, this.height - 5);
				else
					setOffset(0, this.height - 5);

				setSequence(wakeSeq);
				setFrameDelay(3);
			}
			break;
		default:
			break;

		case 2:
			if (previousState != 2)
			{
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
		case 7:
			if (previousState != 7)
			{
				setAnimation(this.succubus, 1, 1);
				if (this.facingRight)
					setOffset(42, this.height - 5);
				else
					setOffset(0, this.height - 5);

				setSequence(stepSeqA);
				setFrameDelay(3);
			}

			if (this.facingRight)
				renderer.setFrame(30, renderer.getOffsetY(), 2);
			else
				renderer.setFrame(-20, renderer.getOffsetY(), 2);
			break;
		case 9:
			if (previousState != 9)
			{
				// The first entries into state 9 use the recolored run image; after the knockdown,
				// the plain one.
				if (this.showRunFrame)
					setAnimation(this.succubus2, 6, 1);
				else
					setAnimation(this.front2, 6, 1);
				setOffset(0, this.height);

				setSequence(comboSeq);
				setFrameDelay(1);
			}

			
			if (this.facingRight)
				renderer.setFrame(-5, renderer.getOffsetY(), 1);
			else
				renderer.setFrame(-10, renderer.getOffsetY(), 1);
			break;
		case 6:
			if (previousState != 6)
			{
				setAnimation(this.succubus3, 1, 1);
				if (this.facingRight)
					setOffset(21, this.height);
				else
					setOffset(0, this.height);

				setSequence(hitSeqB);
				setFrameDelay(1);
			}

			renderer.setFrame(0, renderer.getOffsetY(), 2);
			break;
		case 101:
			if (previousState != 101)
			{
				setAnimation(this.succubus, 1, 1);

				setOffset(0, this.height - 5);

				// Twelve sequence steps at delay 2 set how long the ground phase lasts.
				setSequence(knockdownSeq);
				setFrameDelay(2);

				this.hittable = false;
				this.attackable = false;
			}
			break;
		}
	}

	protected boolean isHitFinished()
	{
		// While the knockdown is pending, a finished hit animation starts state 101 and returns
		// false, skipping the superclass check.
		if (this.showRunFrame)
		{
			if (isAnimationDone())
			{
				setState(101);

				return false;
			}

		}

		return super.isHitFinished();
	}

	@Override
	public void tick()
	{
		if (this.state == 101)
		{
			// alternate between the two ground images at the end of each cycle
			if (this.tick == this.frameDelay)
				if (this.currentImage == this.succubus_1)
				{
					setAnimation(this.succubus, 1, 1);
					setOffset(0, this.height - 5);
				}
				else if (this.currentImage == this.succubus)
				{
					setAnimation(this.succubus_1, 1, 1);

					setOffset(0, this.height - 5);
				}
			// On the last of the twelve entries the flag clears before setState(8), so the wake-up
			// starts and isHitFinished defers to the superclass from then on.
			if (this.frame == this.lastFrame)
			{
				this.showRunFrame = false;

				setState(8);
			}

		}

		// Runs after the swap and state change, so the superclass advances whichever animation is
		// now set.
		super.tick();
	}
}
