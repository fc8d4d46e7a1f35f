/*
 * Drives one fighter's sprite. It loads two parallel sets of thirteen sheets, plain and recolored,
 * and setShielded points the image fields and the attack figures at one set. changeState takes the
 * old and new animation codes; it resets the body and attack boxes, loads a sheet, sequence and
 * delay only when the code changes, and reapplies the pose on every call before handing on to the
 * parent. The can/is hooks read the current value through frameSequence[frame] to gate striking,
 * moving and nudges, while canSkip and canDefend test morale and fire events. The constructor must
 * load the images before reset, since reset reads the arrays.
 */
package unnamed;

import gamelogic.Sprites;
import gamelogic.StageSetup;
import javax.microedition.lcdui.Image;

public class TrucanhFighter extends ShieldedUnit
{
	private Image standImage;
	private Image walkImage;
	private Image hitImage;
	private Image runImage;
	private Image hurtImage;
	private Image wakeupImage;
	private Image fallawayImage;
	private Image comboHitImage;
	private Image knockoutImage;
	private Image softKnockoutImage;
	private Image hitPowerImage;
	private Image onGroundImage;
	private Image judoImage;
	/**
	 * Plain sheets from isOnPath, indexed 0 to 12 in the order setShielded reads them; images
	 * holds the recolored twins at matching indexes.
	 */
	private Image[] sourceImages;
	private Image[] images;
	
	/**
	 * Sequences handed to setSequence; the hooks below test the current value through
	 * frameSequence[frame], so changing an entry changes when moves, strikes and events happen.
	 */
	private static final byte[] seqHit = { 0, 1, 2, 3 };
	private static final byte[] seqPunch = { 0, 1, 2, 3, 4, 5 };
	private static final byte[] seqComboHit = { 0, 1, 2, 3, 4, 5, 6, 7 };
	private static final byte[] seqWalk = { 1, 0 };
	private static final byte[] seqHurt = { 0, 1 };
	private static final byte[] seqKnockout = { 0 };
	private static final byte[] seqFall = { 0 };
	private static final byte[] seqOnGround = { 0, 0, 0, 0, 0, 0, 0 };
	private static final byte[] seqBlock = { 0, 1, 2, 3, 4, 5 };
	private static final byte[] seqWakeup = { 0, 1, 2, 3, 4, 5 };
	private static final byte[] seqRun = { 0, 1, 2, 3, 4 };
	private static final byte[] seqComboAlt = { 0, 1, 0, 1, 0, 1, 0, 1 };
	/**
	 * Plays 0 to 4, back through 3 to 1, then 5 and 6: ten steps over the values 0 to 6, within
	 * the 7 that case 11 passes to setAnimation.
	 */
	private static final byte[] seqHitPower = { 0, 1, 2, 3, 4, 3, 2, 1, 5, 6 };
	private static final byte[] seqJudoA = { 0, 0, 0, 0, 0, 0 };
	private static final byte[] seqJudoB = { 1 };
	private static final byte[] seqJudoC = { 2, 3, 4 };
	
	
	/**
	 * Order matters: isOnPath fills both image arrays before reset, because reset calls
	 * setShielded, which copies from them and would meet null arrays otherwise.
	 */
	public TrucanhFighter()
	{
		super(Sprites.getCollisionEffect(), 1, 1);
		
		setDirection(8);
		isOnPath();
		reset();
		StageSetup.unlockTrucanhSkill();
	}
	
	/**
	 * Restores the unshielded speed of 5, energy and health of 1000, a body box inset 5 on each
	 * side (x 5, width width - 10) and an empty attack box.
	 */
	public void reset()
	{
		// Selects the plain images, with attack 75 and level 0.
		setShielded(false);
		setSpeed(5);
		setBodyBox(5, 0, width - 10, height);
		setAttackBox(0, 0, 0, 0);
		setEnergy(1000);
		setHealth(1000);
	}
	
	/**
	 * Called on every update: bounds and hitbox are reset first, then each case sets up its sheet
	 * only when the animation code changes, but reapplies the pose and its boxes on every call.
	 */
	protected void changeState(int oldAnim, int oldState, int anim, int nextState) {
		// Fixed 35 by 50 frame for the default boxes: the body is x 6, width 23; the attack box is
		// 30 wide, from 30 to 60 facing right or from -26 to 4 facing left.
		int WIDTH = 35;
		int HEIGHT = 50;
		
		setBodyBox(6, 0, WIDTH - 12, HEIGHT);
		
		if (facingRight == true)
			setAttackBox(WIDTH - 5, 0, 30, HEIGHT);
		else
			setAttackBox(-26, 0, 30, HEIGHT);
		
		switch (anim)
		{
		case 1:
			if (oldAnim != 1)
			{
				setAnimation(hitImage, 2, 1);
				if (facingRight == true)
					setOffset(0, height);
				else
					setOffset(14, height);
				setSequence(seqWalk);
				// The shield makes this loop faster, delay 1 against 2; it is picked only on
				// entry, so toggling the shield mid-animation keeps the old delay.
				if (shielded == true)
					setFrameDelay(1);
				else
					setFrameDelay(2);
			}
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else 
				renderer.setFrame(0, 3, 1);
			break;
		case 2:
			if (oldAnim !=2)
			{
				setAnimation(standImage, 4, 1);
				setOffset(0, height);
				setSequence(seqHit);
				setFrameDelay(2);
				// This empty attack box is applied only on the entering call; on later calls the
				// box set at the top of the method stays in force.
				setAttackBox(0, 0, 0, 0);
			}
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else
				renderer.setFrame(-2, 3, 1);
			break;
		case 3:
			if (oldAnim !=3)
			{
				// Speed is picked only on entry: 6 shielded, 5 plain; case 9 uses 7 and 6 the same
				// way.
				if (shielded == true)
					setSpeed(6);
				else
					setSpeed(5);
				
				setAnimation(walkImage, 6, 1);
				setOffset(0, height);
				setSequence(seqPunch);
				setFrameDelay(1);
			}
			if (facingRight == false)
				renderer.setFrame(-3, 3, 1);
			else
				renderer.setFrame(0, 3, 1);
			break;
		case 4:
			if (oldAnim != 4)
			{
				setAnimation(hurtImage, 2, 1);
				setOffset(0, height);
				setSequence(seqHurt);
				setFrameDelay(3);
			}
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else
				renderer.setFrame(-5, 3, 1);
			break;
		case 5:
			if (oldAnim != 5)
			{
				// Same sheet either way; only the offset differs, 0 facing right and 40 facing
				// left.
				if (facingRight == true)
				{
					setAnimation(softKnockoutImage, 6, 1);
					setOffset(0, height);
				} 
				else
				{
					setAnimation(softKnockoutImage, 6, 1);
					setOffset(40, height);
				}
				setSequence(seqWakeup);
				if (shielded == true)
					setFrameDelay(1);
				else
					setFrameDelay(2);
			}
			// Wider reach here, on every call: x 30 to 75 facing right, -40 to 5 facing left.
			if (facingRight == true)
				setAttackBox(WIDTH - 5, 0, 45, HEIGHT);
			else
				setAttackBox(-40, 0, 45, HEIGHT);
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else
				renderer.setFrame(-2, 3, 1);
			break;
		case 6:  // Fall away
			if (oldAnim != 6)
			{
				setAnimation(fallawayImage, 1, 1);
				setOffset(0, height);
				setSequence(seqFall);
				setFrameDelay(4);
			}
			if (facingRight == false)
				renderer.setFrame(0, 3, 1);
			else
				renderer.setFrame(-7, 3, 1);
			break;
		case 7:  // On the ground
			if (oldAnim != 7)
			{
				setAnimation(onGroundImage, 1, 1);
				setOffset(0, height - 10);
				setSequence(seqOnGround);
				setFrameDelay(2);
			}
			// One frame call for both facings, unlike the other cases.
			renderer.setFrame(0, 3, 2);
			break;
		case 8:  // Get up
			if (oldAnim != 8)
			{
				setAnimation(wakeupImage, 2, 1);
				setOffset(0, height);
				setSequence(seqKnockout);
				setFrameDelay(2);
			}
			if (facingRight == false)
				renderer.setFrame(0, 3, 1);
			else
				renderer.setFrame(-10, 3, 1);
			break;
		case 9:  // Run
			if (oldAnim != 9)
			{
				if (shielded == true)
					setSpeed(7);
				else
					setSpeed(6);
				
				setAnimation(runImage, 8, 1);
				setOffset(0, height);
				setSequence(seqComboHit);
				setFrameDelay(1);
			}
			if (facingRight == false)
				renderer.setFrame(-17, 3, 1);
			else
				renderer.setFrame(-6, 3, 1);
			break;
		case 11:
			if (oldAnim != 11)
			{
				// Offset 35 facing right, 30 facing left.
				setAnimation(hitPowerImage, 7, 1);
				if (facingRight == true)
					setOffset(35, height);
				else
					setOffset(30, height);
				setSequence(seqHitPower);
				setFrameDelay(2);
			}
			if (facingRight == false)
				renderer.setFrame(-2, 3, 1);
			else
				renderer.setFrame(-1, 3, 1);
			break;
		case 12:  // On the ground
			if (oldAnim != 12)
			{
				setAnimation(onGroundImage, 1, 1);
				setOffset(0, height - 10);
				// Shares the sheet, offset and frame call with case 7; only the sequence differs,
				// alternating 0 and 1 eight times.
				setSequence(seqComboAlt);
				setFrameDelay(2);
			}
			renderer.setFrame(0, 3, 2);
			break;
		case 21:
			if (oldAnim != 21)
			{
				if (facingRight == true)
				{
					// Offset -5 facing right, 27 facing left.
					setAnimation(knockoutImage, 5, 1);
					setOffset(-5, height);
				}
				else
				{
					setAnimation(knockoutImage, 5, 1);
					setOffset(27, height);
				}
				setSequence(seqRun);
				setFrameDelay(1);
			}
			// Same widened reach as case 5: 45 wide, from 30 facing right or from -40 facing left.
			if (facingRight == true)
				setAttackBox(WIDTH - 5, 0, 45, HEIGHT);
			else
				setAttackBox(-40, 0, 45, HEIGHT);
			if (facingRight == false)
				renderer.setFrame(2, 3, 1);
			else
				renderer.setFrame(-10, 3, 1);
			break;
		case 23:
			if (oldAnim != 23)
			{
				// Offset 0 facing right, 20 facing left, with a fixed delay of 1.
				setAnimation(comboHitImage, 6, 1);
				if (facingRight == true)
					setOffset(0, height);
				else
					setOffset(20, height);
				setSequence(seqBlock);
				setFrameDelay(1);
			}
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else
				renderer.setFrame(-13, 3, 1);
			break;
		case 24:  // Same as 5, always with attack type 1
			// Differs from case 5 in a fixed delay of 1, whatever the shield.
			if (oldAnim != 24)
			{
				if (facingRight == true)
				{
					setAnimation(softKnockoutImage, 6, 1);
					setOffset(0, height);
				} 
				else
				{
					setAnimation(softKnockoutImage, 6, 1);
					setOffset(40, height);
				}
				setSequence(seqWakeup);
				setFrameDelay(1);
			}
			if (facingRight == true)
				setAttackBox(WIDTH - 5, 0, 45, HEIGHT);
			else
				setAttackBox(-40, 0, 45, HEIGHT);
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else
				renderer.setFrame(-2, 3, 1);
			break;
		case 25: // Judo
			if (oldAnim != 25)
			{
				// Cases 25 to 27 share the judo sheet and differ only in sequence: A holds 0 six
				// times, B is the single value 1, C steps 2 to 4. None sets an offset, so the
				// previous state's offset stays.
				setAnimation(judoImage, 5, 1);
				setSequence(seqJudoA);
				setFrameDelay(2);
			}
			// Facing right shifts the bounds 10 to the right; both directions drop 10 from the
			// height. Set on every call, over the bounds set at the top.
			if (facingRight == true)
				setBodyBox(10, 0, width - 10, height - 10);
			else
				setBodyBox(0, 0, width - 10, height - 10);
			if (facingRight == false)
				renderer.setFrame(-7, 3, 1);
			else
				renderer.setFrame(-15, 3, 1);
			break;
		case 26: // Judo
			if (oldAnim != 26)
			{
				setAnimation(judoImage, 5, 1);
				setSequence(seqJudoB);
				setFrameDelay(2);
			}
			if (facingRight == true)
				setBodyBox(10, 0, width - 10, height - 10);
			else
				setBodyBox(0, 0, width - 10, height - 10);
			if (facingRight == false)
				renderer.setFrame(-7, 3, 1);
			else
				renderer.setFrame(-15, 3, 1);
			break;
		case 27: // Judo
			if (oldAnim != 27)
			{
				setAnimation(judoImage, 5, 1);
				setSequence(seqJudoC);
				setFrameDelay(2);
			}
			if (facingRight == true)
				setBodyBox(10, 0, width - 10, height - 10);
			else
				setBodyBox(0, 0, width - 10, height - 10);
			if (facingRight == false)
				renderer.setFrame(-7, 3, 1);
			else
				renderer.setFrame(-15, 3, 1);
			break;
		default:
			break;
		}
		// Handed on last, after this call's boxes, sheet and frame have been set.
		super.changeState(oldAnim, oldState, anim, nextState);
	}
	
	/**
	 * The parent is told first; then all thirteen image fields switch between the recolored set
	 * (attack 150, level -5) and the plain set (attack 75, level 0). Both arrays must already be
	 * filled by isOnPath.
	 */
	public void setShielded(boolean shielded)
	{
		super.setShielded(shielded);
		
		if (shielded == true)
		{
			standImage = images[0];
			walkImage = images[1];
			hitImage = images[2];
			runImage = images[3];
			hurtImage = images[4];
			wakeupImage = images[5];
			fallawayImage = images[6];
			comboHitImage = images[7];
			knockoutImage = images[8];
			softKnockoutImage = images[9];
			hitPowerImage = images[10];
			onGroundImage = images[11];
			judoImage = images[12];
			setAttack(150);
			setLevel(-5);
		}
		else
		{
			standImage = sourceImages[0];
			walkImage = sourceImages[1];
			hitImage = sourceImages[2];
			runImage = sourceImages[3];
			hurtImage = sourceImages[4];
			wakeupImage = sourceImages[5];
			fallawayImage = sourceImages[6];
			comboHitImage = sourceImages[7];
			knockoutImage = sourceImages[8];
			softKnockoutImage = sourceImages[9];
			hitPowerImage = sourceImages[10];
			onGroundImage = sourceImages[11];
			judoImage = sourceImages[12];
			setAttack(75);
			setLevel(0);
		}
	}
	
	protected boolean canSkip()
	{
		// At 3000 morale or more it fires event 20 and shows the pause menu, creating it once and
		// reusing it on later calls; morale is not reduced here. With 2999 it returns false with
		// no side effects.
		if (morale < 3000)
			return false;
		else
		{
			StageSetup.removeChaosSkill();
			events.fire(this, 20);
			if (dialog == null)
				dialog = new PauseMenu(Sprites.getChaosLight());
			dialog.show();
			dialog.setVisible(true);
			return true;
		}
	}
	
	protected boolean canDefend()
	{
		// Costs 1000 morale: with 2500 it fires event 7, makes the fighter collidable, leaves 1500
		// and returns true; with 999 nothing happens. The check comes first, so this path never
		// takes morale below zero.
		if (morale < 1000)
			return false;
		else
		{
			StageSetup.removeTrucanhSkill();
			events.fire(this, 7);
			setCollidable(true);
			morale -= 1000;
			return true;
		}
	}
	
	protected boolean isFinished()
	{
		// Moves 5 px in the facing direction, only when the action code and
		// the action index are both 1.
		if (frameSequence[frame] == 1 && frame == 1 )
		{
			// Not gated on tick, so the step repeats on every call made while frame is 1 and its
			// value is 1.
			if (facingRight == true)
				moveBy(5, 0);
			else
				moveBy(-5, 0);
		}
		return isAnimationDone();
	}
	
	protected boolean isDoneWaiting()
	{
		// Only on calls where tick is 0 do the two events fire, 12 then 21, at a position whose
		// value is 5.
		if (tick == 0 && frameSequence[frame] == 5)
		{
			events.fire(this, 12);
			events.fire(this, 21);
		}
		return isAnimationDone();
	}
	
	protected boolean isChargeReady()
	{
		
		// Completion is read first, and it is returned even after the nudge below.
		boolean finished = isAnimationDone();
		
		// On tick 0, value 1 moves 5 px and value 4 moves 7 px in the facing direction, since dx
		// flips sign when facing right. Facing left on value 4 gives moveBy(-7, 0).
		if (tick == 0)
		{
			if (frameSequence[frame] == 1)
			{
				int dx = -5;
				if (facingRight == true)
					dx *= -1;
				moveBy(dx, 0);
			}
			else if (frameSequence[frame] == 4)
			{
				int dx = -7;
				if (facingRight == true)
					dx *= -1;
				moveBy(dx, 0);
			}
		}
		return finished;
	}
	
	public Image getPortrait()
	{
		// standImage follows the current shield set, so the portrait switches with it.
		return standImage;
	}
	
	protected boolean canStrike()
	{
		// True only at positions whose value is 1.
		if (frameSequence[frame] == 1)
			return true;
		return false;
	}
	
	protected boolean canGuard()
	{
		return true;
	}
	
	protected boolean canMoveForward()
	{
		// True only at positions whose value is 0.
		if (frameSequence[frame] == 0)
			return true;
		return false;
	}
	
	protected boolean canAdvance()
	{
		// Values 1, 2 and 3 allow it; canRetreat returns the same answer, so both gate on the same
		// positions.
		if (frameSequence[frame] == 1 || frameSequence[frame] == 2 || frameSequence[frame] == 3)
			return true;
		return false;
	}
	
	protected boolean canRetreat()
	{
		return canAdvance();
	}

	public void isOnPath()
	{
		// Called before the sheets load; their return values are not used.
		Sprites.getFighterFiring();
		Sprites.getPower3();
		
		// The index order here is the order setShielded copies into the image fields, so a new
		// sheet needs a slot in both arrays and in both branches there.
		sourceImages = new Image[13];
		sourceImages[0] = ImageLoader.load("/trucanh/stand");
		sourceImages[1] = ImageLoader.load("/trucanh/walk");
		sourceImages[2] = ImageLoader.load("/trucanh/hit");
		sourceImages[3] = ImageLoader.load("/trucanh/run");
		sourceImages[4] = ImageLoader.load("/trucanh/hurt");
		sourceImages[5] = ImageLoader.load("/trucanh/wakeup");
		sourceImages[6] = ImageLoader.load("/trucanh/fallaway");
		sourceImages[7] = ImageLoader.load("/trucanh/combohit");
		sourceImages[8] = ImageLoader.load("/trucanh/knockout");
		sourceImages[9] = ImageLoader.load("/trucanh/softlyknockout");
		sourceImages[10] = ImageLoader.load("/trucanh/hitpower");
		sourceImages[11] = ImageLoader.load("/trucanh/ontheground");
		sourceImages[12] = ImageLoader.load("/trucanh/judo");
		
		// Each recolored sheet comes from the same path as its plain twin, with the same three
		// arguments, so the two arrays stay index-aligned.
		images = new Image[13];
		
		// Recolored variants, used while shielded
		images[0] = Sprites.loadRatioRecoloredImage("/trucanh/stand", 143, 0, -107);
		images[1] = Sprites.loadRatioRecoloredImage("/trucanh/walk", 143, 0, -107);
		images[2] = Sprites.loadRatioRecoloredImage("/trucanh/hit", 143, 0, -107);
		images[3] = Sprites.loadRatioRecoloredImage("/trucanh/run", 143, 0, -107);
		images[4] = Sprites.loadRatioRecoloredImage("/trucanh/hurt", 143, 0, -107);
		images[5] = Sprites.loadRatioRecoloredImage("/trucanh/wakeup", 143, 0, -107);
		images[6] = Sprites.loadRatioRecoloredImage("/trucanh/fallaway", 143, 0, -107);
		images[7] = Sprites.loadRatioRecoloredImage("/trucanh/combohit", 143, 0, -107);
		images[8] = Sprites.loadRatioRecoloredImage("/trucanh/knockout", 143, 0, -107);
		images[9] = Sprites.loadRatioRecoloredImage("/trucanh/softlyknockout", 143, 0, -107);
		images[10] = Sprites.loadRatioRecoloredImage("/trucanh/hitpower", 143, 0, -107);
		images[11] = Sprites.loadRatioRecoloredImage("/trucanh/ontheground", 143, 0, -107);
		images[12] = Sprites.loadRatioRecoloredImage("/trucanh/judo", 143, 0, -107);
	}
}
