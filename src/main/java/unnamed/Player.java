/*
 * Runs the player's fighter, which switches between a plain and a recolored set of 14 sprite
 * strips. The constructor loads both sets through isOnPath before reset, because reset calls
 * setShielded, and setShielded indexes both arrays. On each call, changeState first resets the
 * body and attack boxes, then sets up the animation for the state, then hands over to
 * ShieldedUnit. The remaining hooks read the current entry of frameSequence: they decide when
 * moves may act, fire events at fixed points of the power hit, and spend morale on skills.
 */
package unnamed;

import gamelogic.Sprites;
import gamelogic.StageSetup;
import javax.microedition.lcdui.Image;

public class Player extends ShieldedUnit {

	private Image standImage;
	private Image walkImage;
	private Image hitImage;
	private Image comboHitImage;
	private Image knockoutImage;
	private Image hurtImage;
	private Image wakeupImage;
	private Image fallAwayImage;
	private Image onGroundImage;
	private Image hitPowerImage;
	private Image softKnockoutImage;
	private Image runImage;
	private Image catchImage;
	private Image throwImage;

	/**
	 * These are the 14 plain strips, indexed in the order that setShielded copies them into the
	 * image fields.
	 */
	private Image[] spriteRefs;
	/**
	 * These are the same 14 paths in the same slots, loaded through
	 * Sprites.loadRatioRecoloredImage. Shielded mode uses them.
	 */
	private Image[] spritesScaled;

	/**
	 * These are the frame orders passed to setSequence. In every pairing here, each entry is below
	 * the frame count set with its strip; for example, slotPatternD tops out at 3 for the 4-frame
	 * knockout strip.
	 */
	private static final byte[] slotPatternA = new byte[] { 0, 1 };
	private static final byte[] slotPatternB = new byte[] { 0, 1, 2, 3 };
	private static final byte[] slotPatternC = new byte[] { 1, 0 };
	private static final byte[] slotPatternD = new byte[] { 0, 1, 2, 3 };
	private static final byte[] slotPatternE = new byte[] { 0, 1 };
	private static final byte[] slotPatternF = new byte[] { 1, 0 };
	private static final byte[] slotPatternG = new byte[] { 0 };
	/**
	 * Six zeros hold frame 0 for six sequence steps, which lengthens state 7 without changing the
	 * picture.
	 */
	private static final byte[] slotPatternH = new byte[] { 0, 0, 0, 0, 0, 0 };
	private static final byte[] slotPatternI = new byte[] { 0, 1, 0, 1, 0, 1 };
	/**
	 * This 17-entry order plays frames 0 to 4, rocks between 3 and 4, repeats 5 and 6, and ends on
	 * 7 and 8. Its entries at positions 6, 9, 11 and 13 are 4, 5, 6 and 6, which are exactly the
	 * values that isDoneWaiting checks.
	 */
	private static final byte[] slotPatternJ = new byte[] {
			0, 1, 2, 3, 4, 3, 4, 3,
			4, 5, 5, 6, 5, 6, 6, 7, 8
	};
	private static final byte[] slotPatternK = new byte[] { 0, 1, 2, 3, 4 };
	private static final byte[] slotPatternL = new byte[] { 1, 0 };
	private static final byte[] slotPatternM = new byte[] { 0, 1, 2, 3, 4, 5 };
	private static final byte[] slotPatternN = new byte[] { 0, 0, 0, 0, 0, 0 };
	private static final byte[] slotPatternO = new byte[] { 1 };
	private static final byte[] slotPatternP = new byte[] { 0, 1, 2 };

	/**
	 * isOnPath must run before reset; otherwise setShielded(false) would index a null spriteRefs.
	 */
	public Player() {
		super(Sprites.getCollisionEffect(), 1, 1);
		setDirection(17);
		isOnPath();
		reset();
		StageSetup.unlockNguyenlongSkill();
	}

	/**
	 * The body box is inset 5 px on the left and is 10 px narrower than the current width. The
	 * attack box is empty until changeState replaces it.
	 */
	public void reset() {
		setShielded(false);
		setSpeed(5);
		setBodyBox(5, 0, width - 10, height);
		setAttackBox(0, 0, 0, 0);
		setEnergy(1000);
		setHealth(1000);
	}

	/**
	 * The hit box and body box below are reapplied on every call. A state that overrides the hit
	 * box (11, 25, 26, 27) does so on every call as well.
	 */
	protected void changeState(int stateId, int facing, int frameIdx, int elapsed) {

		// The boxes use a fixed 35 by 50 size rather than the strip's size. The body box is x 6,
		// 23 wide. Facing right, the attack box spans x 30 to 60; facing left, it spans x -26 to
		// 4.
		int hitbox_w = 35;
		int hitbox_h = 50;
		setBodyBox(6, 0, hitbox_w - 12, hitbox_h);
		if (facingRight) setAttackBox(hitbox_w - 5, 0, 30, hitbox_h);
		else setAttackBox(-26, 0, 30, hitbox_h);

		// In each case, the setup block runs only when stateId differs from the case value, so the
		// strip and the sequence restart only on entry. The renderer frame is set on every call.
		switch (frameIdx) {

			case 1:
				if (stateId != 1) {
					if (facingRight) {
						setAnimation(hitImage, 2, 1);
						setOffset(0, height);
					} else {
						setAnimation(hitImage, 2, 1);
						// Facing left, the same strip is shifted 20 px by its offset; each state
						// uses its own left-facing shift.
						setOffset(20, height);
					}

					setSequence(slotPatternC);

					// When shielded, the delay is 1 instead of 2, so the hit plays twice as fast.
					if (shielded) setFrameDelay(1);
					else setFrameDelay(2);
				}

				if (!facingRight) {
					renderer.setFrame(-10, 3, 1);
				} else {
					renderer.setFrame(0, 3, 1);
				}

				break;

			case 2:
				if (stateId != 2) {

					setAnimation(standImage, 2, 1);
					setOffset(0, height);

					setSequence(slotPatternA);

					setFrameDelay(2);
				}

				if (!facingRight) {
					renderer.setFrame(-8, 3, 1);
				} else {
					renderer.setFrame(1, 3, 1);
				}
				break;

			case 3:
				if (stateId != 3) {
					setAnimation(walkImage, 4, 1);
					setOffset(0, height);

					setSequence(slotPatternB);

					setFrameDelay(1);

					// The shielded walk uses a speed one higher than the plain walk: 6 against
					// 5.
					if (shielded)
						setSpeed(6);
					else
						setSpeed(5);
				}

				if (!facingRight) {
					renderer.setFrame(-8, 3, 1);
				} else {
					renderer.setFrame(1, 3, 1);
				}

				break;

			case 4:

				if (stateId != 4) {

					setAnimation(hurtImage, 2, 1);
					setOffset(0, height);

					setSequence(slotPatternE);

					setFrameDelay(3);
				}

				if (!facingRight) {
					renderer.setFrame(-10, 3, 1);
				} else {
					renderer.setFrame(1, 3, 1);
				}

				break;

			case 5:

				if (stateId != 5) {

					if (facingRight) {
						setAnimation(knockoutImage, 4, 1);
						setOffset(0, height);
					} else {
						setAnimation(knockoutImage, 4, 1);
						// The knockout strip is shifted 38 px when facing left.
						setOffset(38, height);
					}

					setSequence(slotPatternD);

					setFrameDelay(1);
				}

				if (!facingRight) {
					renderer.setFrame(-4, 3, 1);
				} else {
					renderer.setFrame(-5, 3, 1);
				}

				break;

			case 6:

				if (stateId != 6) {

					setAnimation(fallAwayImage, 1, 1);

					// Unlike hit and knockout, fall-away shifts its offset when facing right, by
					// 21 px.
					if (facingRight)
						setOffset(21, height);
					else
						setOffset(0, height);

					setSequence(slotPatternG);

					setFrameDelay(1);
				}

				if (!facingRight) {
					renderer.setFrame(-3, 3, 1);
				} else {
					renderer.setFrame(7, 3, 1);
				}

				break;

			case 7:

				if (stateId != 7) {

					setAnimation(onGroundImage, 1, 1);

					// The y offset is height - 5 instead of height, and the same holds for states
					// 8, 11 and 12.
					if (facingRight)
						setOffset(42, height - 5);
					else
						setOffset(0, height - 5);

					setSequence(slotPatternH);

					setFrameDelay(3);
				}

				if (!facingRight) {
					// Both ground states, 7 and 12, pass 2 as the third renderer argument, where
					// the other states pass 1.
					renderer.setFrame(-11, 3, 2);
				} else {
					renderer.setFrame(25, 3, 2);
				}

				break;

			case 8:

				if (stateId != 8) {

					setAnimation(wakeupImage, 2, 1);

					if (facingRight)
						setOffset(29, height - 5);
					else
						setOffset(0, height - 5);

					setSequence(slotPatternF);

					setFrameDelay(3);
				}

				if (!facingRight) {
					renderer.setFrame(-10, 3, 1);
				} else {
					renderer.setFrame(3, 3, 1);
				}

				break;

			case 9:

				if (stateId != 9) {

					setAnimation(runImage, 6, 1);

					setOffset(0, height);

					setSequence(slotPatternM);

					setFrameDelay(1);

					// The shielded run uses 7 against the plain 6, one higher, as with the walk.
					if (shielded)
						setSpeed(7);
					else
						setSpeed(6);
				}

				if (!facingRight) {
					renderer.setFrame(-12, 3, 1);
				} else {
					renderer.setFrame(-6, 3, 1);
				}

				break;

			case 11:

				if (stateId != 11) {

					setAnimation(hitPowerImage, 9, 1);

					if (facingRight)
						setOffset(26, height - 5);
					else
						setOffset(0, height - 5);

					setSequence(slotPatternJ);

					setFrameDelay(2);
				}

				// An empty hit box for the power hit, on every call.
				setBodyBox(0, 0, 0, 0);

				if (!facingRight) {
					renderer.setFrame(-14, 4, 1);
				} else {
					renderer.setFrame(7, 4, 1);
				}

				break;

			// This state uses the same strip, offsets, delay and renderer frames as state 7, and
			// differs only in its frame order.
			case 12:

				if (stateId != 12) {

					setAnimation(onGroundImage, 1, 1);

					if (facingRight)
						setOffset(42, height - 5);
					else
						setOffset(0, height - 5);

					setSequence(slotPatternI);

					setFrameDelay(3);
				}

				if (!facingRight) {
					renderer.setFrame(-11, 3, 2);
				} else {
					renderer.setFrame(25, 3, 2);
				}

				break;

			case 21:

				// States 21 and 24 share this setup. They differ only in the left-facing renderer
				// x: 11 here and 12 in state 24.
				if (stateId != 21) {

					if (facingRight) {
						setAnimation(softKnockoutImage, 5, 1);
						setOffset(0, height);
					} else {
						setAnimation(softKnockoutImage, 5, 1);
						setOffset(40, height);
					}

					setSequence(slotPatternK);

					setFrameDelay(1);
				}

				if (facingRight)
					renderer.setFrame(-16, 2, 1);
				else
					renderer.setFrame(11, 2, 1);

				break;

			case 23:

				if (stateId != 23) {

					if (facingRight) {
						setAnimation(comboHitImage, 2, 1);
						setOffset(0, height);
					} else {
						setAnimation(comboHitImage, 2, 1);
						setOffset(16, height);
					}

					setSequence(slotPatternL);

					if (shielded)
						setFrameDelay(1);
					else
						setFrameDelay(2);
				}

				if (!facingRight) {
					renderer.setFrame(-11, 3, 1);
				} else {
					renderer.setFrame(0, 3, 1);
				}

				break;

			case 24:

				if (stateId != 24) {

					if (facingRight) {
						setAnimation(softKnockoutImage, 5, 1);
						setOffset(0, height);
					} else {
						setAnimation(softKnockoutImage, 5, 1);
						setOffset(40, height);
					}

					setSequence(slotPatternK);

					setFrameDelay(1);
				}

				if (facingRight)
					renderer.setFrame(-16, 2, 1);
				else
					renderer.setFrame(12, 2, 1);

				break;

			case 25:

				// States 25 and 26 share the catch strip. Here slotPatternN holds frame 0 for six
				// steps, while state 26 shows only frame 1.
				if (stateId != 25) {

					setAnimation(catchImage, 2, 1);

					setSequence(slotPatternN);

					setOffset(0, height);

					setFrameDelay(2);
				}

				// The body box is 10 px shorter and 10 px narrower than the strip. Facing right,
				// it starts at x 10, so for a 40 px width it spans x 10 to 40.
				if (facingRight)
					setBodyBox(10, 0, width - 10, height - 10);
				else
					setBodyBox(0, 0, width - 10, height - 10);

				if (!facingRight) {
					renderer.setFrame(-12, 3, 1);
				} else {
					renderer.setFrame(-10, 3, 1);
				}

				break;

			case 26:

				if (stateId != 26) {

					setAnimation(catchImage, 2, 1);

					setSequence(slotPatternO);

					setOffset(0, height);

					setFrameDelay(2);
				}

				if (facingRight)
					setBodyBox(10, 0, width - 10, height - 10);
				else
					setBodyBox(0, 0, width - 10, height - 10);

				if (!facingRight) {
					renderer.setFrame(-12, 3, 1);
				} else {
					renderer.setFrame(-10, 3, 1);
				}

				break;

			case 27:

				if (stateId != 27) {

					setAnimation(throwImage, 3, 1);

					setSequence(slotPatternP);

					if (facingRight)
						setOffset(10, height);
					else
						setOffset(0, height);

					setFrameDelay(2);
				}

				if (facingRight)
					setBodyBox(10, 0, width - 10, height - 10);
				else
					setBodyBox(0, 0, width - 10, height - 10);

				if (!facingRight) {
					renderer.setFrame(1, 3, 1);
				} else {
					renderer.setFrame(-10, 3, 1);
				}

				break;

			// This state sets no animation, only the offset, and it does so on every call. The
			// right-facing shift is 47 px.
			case 31:

				if (facingRight)
					setOffset(47, height);
				else
					setOffset(0, height);

				break;

		}

		// This runs on every call, after this class has set the boxes and the animation, including
		// for states that no case here handles.
		super.changeState(stateId, facing, frameIdx, elapsed);

	}

	/**
	 * Only the image fields change here. A running animation keeps its old strip until changeState
	 * next enters a state and calls setAnimation.
	 */
	public void setShielded(boolean isShielded) {

		super.setShielded(isShielded);

		if (isShielded) {

			standImage = spritesScaled[0];
			walkImage = spritesScaled[1];
			hitImage = spritesScaled[2];
			comboHitImage = spritesScaled[3];
			knockoutImage = spritesScaled[4];
			hurtImage = spritesScaled[5];
			wakeupImage = spritesScaled[6];
			fallAwayImage = spritesScaled[7];
			onGroundImage = spritesScaled[8];
			hitPowerImage = spritesScaled[9];
			softKnockoutImage = spritesScaled[10];
			runImage = spritesScaled[11];
			catchImage = spritesScaled[12];
			throwImage = spritesScaled[13];

			// In shielded mode, attack doubles from 75 to 150 and the level drops from 0 to -2.
			setAttack(150);
			setLevel(-2);

		} else {

			standImage = spriteRefs[0];
			walkImage = spriteRefs[1];
			hitImage = spriteRefs[2];
			comboHitImage = spriteRefs[3];
			knockoutImage = spriteRefs[4];
			hurtImage = spriteRefs[5];
			wakeupImage = spriteRefs[6];
			fallAwayImage = spriteRefs[7];
			onGroundImage = spriteRefs[8];
			hitPowerImage = spriteRefs[9];
			softKnockoutImage = spriteRefs[10];
			runImage = spriteRefs[11];
			catchImage = spriteRefs[12];
			throwImage = spriteRefs[13];

			setAttack(75);
			setLevel(0);
		}
	}

	/**
	 * Below 3000 morale, this returns false and does nothing. Otherwise it removes the chaos
	 * skill, fires event 20 and shows the pause menu, which is created once and reused on later
	 * calls.
	 */
	protected boolean canSkip() {
		if (morale < 3000)
			return false;
		StageSetup.removeChaosSkill();
		events.fire(this, 20);

		if (dialog == null)
			dialog = new PauseMenu(Sprites.getChaosLightA());
		dialog.show();
		dialog.setVisible(true);

		return true;
	}

	/**
	 * This costs 1000 morale. For example, 2500 becomes 1500, while 999 is refused with no side
	 * effects.
	 */
	protected boolean canDefend() {
		if (morale < 1000)
			return false;
		StageSetup.removeNguyenlongSkill();
		events.fire(this, 7);
		setCollidable(true);
		morale -= 1000;
		return true;
	}


	/**
	 * Of the orders defined here, only slotPatternJ has more than six entries, so these positions
	 * can match only while it plays.
	 */
	protected boolean isDoneWaiting() {

		// These checks run on the first tick of the entry, so each event fires once per entry.
		if (tick == 0 && frame == 6 && frameSequence[frame] == 4)
			events.fire(this, 12);

		if (tick == 0 && frame == 9 && frameSequence[frame] == 5)
			events.fire(this, 23);

		if (tick == 0 && frame == 11 && frameSequence[frame] == 6)
			events.fire(this, 24);

		if (tick == 0 && frame == 13 && frameSequence[frame] == 6)
			events.fire(this, 25);

		return isFinished();

	}

	/**
	 * The motion arguments mirror by facing: -2, 14 facing right and 2, -14 facing left.
	 */
	protected void startRetreat() {

		retreating = true;

		if (facingRight) {
			motion.start(-2, 14, 0, 0);
		} else {
			motion.start(2, -14, 0, 0);
		}
	}

	protected void onCancel() {
		startRetreat();
	}

	/**
	 * While retreating, each call advances the motion by one step before the finish check.
	 */
	protected boolean isEmpty() {

		if (retreating) {

			motion.step(this);

			// Retreating clears only when the x velocity reaches its end exactly.
			if (motion.getVelocityX() == motion.getEndVelocityX()) {
				retreating = false;
				motion.reset();
			}

		}

		return isFinished();
	}

	/**
	 * Strip frames 1 to 3 allow this; canAdvance applies the same test.
	 */
	protected boolean canRetreat() {

		if (frameSequence[frame] == 1 || frameSequence[frame] == 2 || frameSequence[frame] == 3)
			return true;
		else
			return false;
	}

	/**
	 * This is true only on strip frame 0, which is the same test as canMoveForward.
	 */
	protected boolean isIdle() {

		if (frameSequence[frame] == 0)
			return true;
		else
			return false;

	}

	protected boolean canMoveForward() {

		if (frameSequence[frame] == 0)
			return true;
		else
			return false;
	}

	protected boolean canAdvance() {
		if (frameSequence[frame] == 1 || frameSequence[frame] == 2 || frameSequence[frame] == 3)
			return true;
		else
			return false;
	}

	/**
	 * This is narrower than canAdvance: only strip frames 1 and 2 qualify.
	 */
	protected boolean canStrike() {

		if (frameSequence[frame] == 1 || frameSequence[frame] == 2)
			return true;
		else
			return false;

	}

	/**
	 * This returns the current standing strip, so the portrait follows the shield state.
	 */
	public Image getPortrait() {
		return standImage;
	}


	public int getOffsetY() {
		return 12;
	}

	// Loads the plain and the recolored sprite sets
	public void isOnPath() {

		Sprites.getFighterStorming();
		Sprites.getPower2();

		// The slot order here must match the field assignments in setShielded.
		spriteRefs = new Image[14];
		spriteRefs[0] = ImageLoader.load("/nguyenlong/stand");
		spriteRefs[1] = ImageLoader.load("/nguyenlong/walk");
		spriteRefs[2] = ImageLoader.load("/nguyenlong/hit");
		spriteRefs[3] = ImageLoader.load("/nguyenlong/combohit");
		spriteRefs[4] = ImageLoader.load("/nguyenlong/knockout");
		spriteRefs[5] = ImageLoader.load("/nguyenlong/hurt");
		spriteRefs[6] = ImageLoader.load("/nguyenlong/wakeup");
		spriteRefs[7] = ImageLoader.load("/nguyenlong/fallaway");
		spriteRefs[8] = ImageLoader.load("/nguyenlong/ontheground");
		spriteRefs[9] = ImageLoader.load("/nguyenlong/hitpower");
		spriteRefs[10] = ImageLoader.load("/nguyenlong/softlyknockout");
		spriteRefs[11] = ImageLoader.load("/nguyenlong/run");
		spriteRefs[12] = ImageLoader.load("/nguyenlong/catch");
		spriteRefs[13] = ImageLoader.load("/nguyenlong/throw");

		spritesScaled = new Image[14];

		// Each call uses the same three arguments with the same 14 paths as the plain set.
		spritesScaled[0] = Sprites.loadRatioRecoloredImage("/nguyenlong/stand", -12, -6, 107);
		spritesScaled[1] = Sprites.loadRatioRecoloredImage("/nguyenlong/walk", -12, -6, 107);
		spritesScaled[2] = Sprites.loadRatioRecoloredImage("/nguyenlong/hit", -12, -6, 107);
		spritesScaled[3] = Sprites.loadRatioRecoloredImage("/nguyenlong/combohit", -12, -6, 107);
		spritesScaled[4] = Sprites.loadRatioRecoloredImage("/nguyenlong/knockout", -12, -6, 107);
		spritesScaled[5] = Sprites.loadRatioRecoloredImage("/nguyenlong/hurt", -12, -6, 107);
		spritesScaled[6] = Sprites.loadRatioRecoloredImage("/nguyenlong/wakeup", -12, -6, 107);
		spritesScaled[7] = Sprites.loadRatioRecoloredImage("/nguyenlong/fallaway", -12, -6, 107);
		spritesScaled[8] = Sprites.loadRatioRecoloredImage("/nguyenlong/ontheground", -12, -6, 107);
		spritesScaled[9] = Sprites.loadRatioRecoloredImage("/nguyenlong/hitpower", -12, -6, 107);
		spritesScaled[10] = Sprites.loadRatioRecoloredImage("/nguyenlong/softlyknockout", -12, -6, 107);
		spritesScaled[11] = Sprites.loadRatioRecoloredImage("/nguyenlong/run", -12, -6, 107);
		spritesScaled[12] = Sprites.loadRatioRecoloredImage("/nguyenlong/catch", -12, -6, 107);
		spritesScaled[13] = Sprites.loadRatioRecoloredImage("/nguyenlong/throw", -12, -6, 107);
	}
}
