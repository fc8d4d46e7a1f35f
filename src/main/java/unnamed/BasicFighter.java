/*
 * Sets up one kind of support fighter: its seven sprite images, its body and attack boxes, the
 * frame sequence for each behavior, and its stats per tier. setTier loads the images from Sprites
 * and sets speed, attack and health, and changeState reads those images, so setTier comes first.
 * On each call, changeState resets both boxes. It then sets up the animation only when the
 * behavior id differs from prevId, reapplies the renderer frame that depends on facing, and hands
 * off to the superclass. isFinished adds a sound cue when the current sequence entry is 2.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class BasicFighter extends SupportUnit {

    private Image idleFrame;
    private Image walkFrame;
    private Image jumpFrame;
    private Image blockFrame;
    private Image hurtFrame;
    private Image attackFrame;
    private Image specialFrame;

    /**
     * Frame sequences that changeState passes to setSequence; their length and order decide which
     * frames play and for how long. Only hitPatternTwo and hitPatternThree contain a 2, the entry
     * canAdvance looks for, and hitPatternEight alternates 0 and 1 three times.
     */
    private static final byte[] hitPatternOne = {0,1};
    private static final byte[] hitPatternTwo = {0,1,2,3};
    private static final byte[] hitPatternThree = {0,1,2,3};
    private static final byte[] hitPatternFour = {0};
    private static final byte[] hitPatternFive = {0,0};
    private static final byte[] hitPatternSix = {0};
    private static final byte[] hitPatternSeven = {0, 0, 0, 0, 0};
    private static final byte[] hitPatternEight = {0, 1, 0, 1, 0, 1};
    private static final byte[] hitPatternNine = {0};
    private static final byte[] hitPatternTen = {0};
    private static final byte[] hitPatternEleven = {0};

    /**
     * Starts with direction 11 and speed 3; setTier later sets the speed again for tier 6 or 7.
     */
    public BasicFighter() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(11);
        setSpeed(3);
    }

    @Override
    protected void changeState(
            int prevId, int animId, int behaviorId, int eventId) {
        // The body box is inset 6 from the left and is 12 narrower than the 35-wide body, so it
        // spans x 6..29 and is 50 high.
        final int bodyW = 35, bodyH = 50;
        setBodyBox(12 / 2, 0, bodyW - 12, bodyH);
        // Both boxes are reset on every call, before the switch. Facing right, the 50-wide attack
        // box spans x 30..80; otherwise it starts at -36 and spans -36..14.
        if (facingRight) {
            setAttackBox(bodyW - 5, 0, 50, bodyH);
        } else {
            setAttackBox(-bodyW - 1, 0, 50, bodyH);
        }
        // Each case sets up its animation, offset, sequence and delay inside a prevId check, so a
        // repeat call with the same behavior doesn't restart them. The renderer.setFrame calls sit
        // outside that check, so a facing change takes effect on every call. Behavior ids with no
        // case only get the box reset.
        switch (behaviorId) {
            case 2:
                if (prevId != 2) {
                    setAnimation(idleFrame, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternOne);
                    setFrameDelay(1);
                }
                if (!facingRight) {
                    // Facing left the x is -3, facing right it is -8.
                    renderer.setFrame(3-6, 3, 1);
                } else {
                    renderer.setFrame(3-11, 3, 1);
                }
                break;
            // Case 3 sets no renderer frame here; onStateChange supplies one when state is 3.
            case 3:
                if (prevId != 3) {
                    setAnimation(walkFrame, 4, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternTwo);
                    setFrameDelay(3);
                }
                break;
            case 4:
                if (prevId != 4) {
                    setAnimation(jumpFrame, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternFour);
                    setFrameDelay(2);
                }
                if (!facingRight) {
                    renderer.setFrame(3-7, 3, 1);
                } else {
                    renderer.setFrame(3-11, 3, 1);
                }
                break;
            case 5:
                if (prevId != 5) {
                    if (facingRight) {
                        setAnimation(specialFrame, 4, 1);
                        // Facing right, the special animation is shifted 20 to the right.
                        setOffset(20, frameHeight);
                    } else {
                        // compensate for the position shift caused by the new frame
                        int orig_pos_x = this.frameWidth;
                        setAnimation(specialFrame, 4, 1);
                        // The offset cancels whatever frame width shift setAnimation caused, then moves
                        // 20 left, mirroring the +20 used when facing right. For example, a shift
                        // of 12 gives 12 - 20 = -8.
                        setOffset(this.frameWidth - orig_pos_x - 20, frameHeight);
                    }
                    setSequence(hitPatternThree);
                    setFrameDelay(3);
                }
                if (!facingRight) {
                    // The special frame uses x 1 facing left and -12 facing right. onStateChange
                    // applies these same values for state 3.
                    renderer.setFrame(1, 3, 1);
                } else {
                    renderer.setFrame(-12, 3, 1);
                }
                break;
            case 6:
                if (prevId != 6) {
                    setAnimation(hurtFrame, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternSix);
                    setFrameDelay(1);
                }
                if (!facingRight) {
                    // The hurt and attack cases pass 2 as the third argument, while idle, jump and
                    // block pass 1.
                    renderer.setFrame(-2, 3, 2);
                } else {
                    renderer.setFrame(-6, 3, 2);
                }
                break;
            case 7:
                if (prevId != 7) {
                    setAnimation(attackFrame, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternSeven);
                    setFrameDelay(2);
                }
                if (!facingRight) {
                    renderer.setFrame(-8, 8, 2);
                } else {
                    renderer.setFrame(-2, 8, 2);
                }
                break;
            case 8:
                if (prevId != 8) {
                    setAnimation(blockFrame, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternFive);
                    setFrameDelay(5);
                }
                if (!facingRight) {
                    renderer.setFrame(1, 8, 1);
                } else {
                    renderer.setFrame(0, 8, 1);
                }
                break;
            // Reuses the attack image and the renderer frames of case 7, but plays the six-entry
            // alternating hitPatternEight with delay 3 instead of five zeros with delay 2.
            case 12:
                if (prevId != 12) {
                    setAnimation(attackFrame, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitPatternEight);
                    setFrameDelay(3);
                }
                if (!facingRight) {
                    renderer.setFrame(-8, 8, 2);
                } else {
                    renderer.setFrame(-2, 8, 2);
                }
                break;
            // Cases 28, 29 and 30 reuse the jump image and the jump renderer frames. They differ
            // only in the y offset added to frameHeight (5, 20 and 20) and in their sequence
            // arrays.
            case 28:
                if (prevId != 28) {
                    setAnimation(jumpFrame, 1, 1);
                    setOffset(0, frameHeight + 5);
                    setSequence(hitPatternNine);
                    setFrameDelay(3);
                }
                if (!facingRight) {
                    renderer.setFrame(3-7, 3, 1);
                } else {
                    renderer.setFrame(3-11, 3, 1);
                }
                break;
            case 29:
                if (prevId != 29) {
                    setAnimation(jumpFrame, 1, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hitPatternTen);
                    setFrameDelay(3);
                }
                if (!facingRight) {
                    renderer.setFrame(3-7, 3, 1);
                } else {
                    renderer.setFrame(3-11, 3, 1);
                }
                break;
            case 30:
                if (prevId != 30) {
                    setAnimation(jumpFrame, 1, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hitPatternEleven);
                    setFrameDelay(3);
                }
                if (!facingRight) {
                    renderer.setFrame(3-7, 3, 1);
                } else {
                    renderer.setFrame(3-11, 3, 1);
                }
                break;
        }

        // Runs after the subclass setup, so the superclass works with the boxes and animation
        // already chosen for this behavior.
        super.changeState(prevId, animId, behaviorId, eventId);
    }

    @Override
    public void onStateChange(int s) {
        super.onStateChange(s);
        // The check reads state after super.onStateChange, so it sees the value the superclass
        // leaves. Only state 3 changes the renderer frame here.
        if (state == 3) {
            if (!facingRight) {
                renderer.setFrame(1, 3, 1);
            } else {
                renderer.setFrame(-12, 3, 1);
            }
        }
    }

    public void reset() {
        super.reset();
        // After super.reset, attack is set to 50 for every tier, including tier 7, which setTier
        // gives 60.
        setAttack(50);
    }

    /**
     * Only tiers 6 and 7 are accepted; any other value throws before any stat or image changes.
     * The frames array needs at least seven entries, indexed 0 to 6, and super.setTier runs only
     * after all seven images are assigned.
     */
    public void setTier(int tier) {
        Image[] frames;
        switch (tier) {
            case 6:
                frames = Sprites.getBigGonFrames();
                setSpeed(3);
                setAttack(50);
                setHealth(1500);
            break;
            case 7:
                frames = Sprites.getBigGonRecoloredFrames();
                setSpeed(4);
                setAttack(60);
                setHealth(2000);
            break;
            default:
                throw new IllegalArgumentException(" ---- ERROR FIGHTER COLOR ");
        }
        idleFrame = frames[0];
        walkFrame = frames[1];
        jumpFrame = frames[2];
        blockFrame = frames[3];
        hurtFrame = frames[4];
        attackFrame = frames[5];
        specialFrame = frames[6];
        
        super.setTier(tier);
    }

    /**
     * Returns the idle image, which stays null until setTier has run.
     */
    public Image getPortrait() {
        return idleFrame;
    }

    /**
     * True when the sequence entry at the current frame index is 2. Only the walk and special
     * sequences can produce that.
     */
    protected boolean canAdvance() {
        if (frameSequence[frame] == 2) {
            return true;
        }
        return false;
    }

    protected boolean isFinished() {
        // The sound plays only when tick is 0 and the current entry is 2. Either way, the
        // superclass result is returned unchanged.
        if (tick == 0) {
            if (canAdvance()) {
                SoundHub.getInstance().play(10);
            }
        }
        return super.isFinished();
    }
}
