/*
 * Sets up another support fighter, with its own sprite images, a wider attack box, and a special
 * hit. setTier accepts only tier 8, loads seven images and sets attack to 50. changeState resets
 * both boxes on every call and sets up an animation when the behavior id changes. In behavior 11
 * it also moves both boxes down by 40, and then it calls the superclass. onCollide turns contact
 * during behavior 11 into a triple-damage hit that puts the target in state 31 and starts its
 * motion. Small predicates report when the animation is done, the last-frame moment, and sequence
 * entries equal to 1.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class SpecialFighter extends SupportUnit {

    private Image idleFrame;
    private Image walkFrame;
    private Image jumpFrame;
    private Image blockFrame;
    private Image hurtFrame;
    private Image attackFrame;
    private Image specialFrame;

    /**
     * hitPatternFive plays frame 1 before frame 0, and hitPatternEight alternates 0 and 1 four
     * times. The entry 1 that canMoveForward tests for appears in hitPatternOne, Two, Three, Five
     * and Eight.
     */
    private static final byte[] hitPatternOne = {0,1};
    private static final byte[] hitPatternTwo = {0,1,2,3};
    private static final byte[] hitPatternThree = {0,1,2};
    private static final byte[] hitPatternFour = {0};
    private static final byte[] hitPatternFive = {1,0};
    private static final byte[] hitPatternSix = {0};
    private static final byte[] hitPatternSeven = {0, 0, 0, 0, 0, 0};
    private static final byte[] hitPatternEight = {0, 1, 0, 1, 0, 1, 0, 1};
    private static final byte[] hitPatternNine = {0};
    private static final byte[] hitPatternTen = {0};
    private static final byte[] hitPatternEleven = {0};

    /**
     * Sets direction 10; neither the constructor nor setTier sets a speed.
     */
    public SpecialFighter() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(10);
    }

    @Override
    protected void changeState(
            int prevId, int animId, int behaviorId, int eventId) {
        // The body box spans x 6..29 and is 50 high. Case 11 moves it down by 40 when the behavior
        // is entered.
        final int bodyW = 35, bodyH = 50;
        setBodyBox(12 / 2, 0, bodyW - 12, bodyH);
        if (facingRight) {
            // Facing right, the box spans x 30..110. Otherwise it starts at -35 - 41 = -76 and
            // spans -76..4.
            setAttackBox(bodyW - 5, 0, 80, bodyH);
        } else {
            setAttackBox(-bodyW - 41, 0, 80, bodyH);
        }
        switch (behaviorId) {
            case 2:
            if (prevId != 2) {
                setAnimation(blockFrame, 2, 1);
                setOffset(0, frameHeight);
                setSequence(hitPatternOne);
                setFrameDelay(2);
            }
            if (facingRight) {
                // getOffsetY keeps the renderer's current y, so only x depends on facing: 0 facing
                // right, -8 facing left.
                renderer.setFrame(0, renderer.getOffsetY(), 1);
            } else {
                renderer.setFrame(0-8, renderer.getOffsetY(), 1);
            }
            break;
            case 3:
            if (prevId != 3) {
                // Here behavior 3 plays the idle image with a frame delay of 1.
                setAnimation(idleFrame, 4, 1);
                setOffset(0, frameHeight);
                setSequence(hitPatternTwo);
                setFrameDelay(1);
            }
            break;
            case 4:
            if (prevId != 4) {
                setAnimation(jumpFrame, 1, 1);
                setOffset(0, frameHeight);
                setSequence(hitPatternFour);
                setFrameDelay(2);
            }
            break;
            case 11:
            if (prevId != 11) {
                if (facingRight) {
                    setAnimation(walkFrame, 3, 1);
                    setOffset(30, frameHeight);
                } else {
                    // compensate for the position shift caused by the new frame
                    int orig_pos_x = this.frameWidth;
                    setAnimation(walkFrame, 3, 1);
                    // Same frame width compensation as the facing-left branch, with a 30-pixel shift
                    // instead of 20.
                    setOffset(this.frameWidth - orig_pos_x - 30, frameHeight);
                }
                setSequence(hitPatternThree);
                setFrameDelay(2);
                // On entry to behavior 11, both boxes drop 40 in y, while their x positions and
                // sizes stay the same as in the reset above.
                setBodyBox(12 / 2, 40, bodyW - 12, bodyH);
                if (facingRight) {
                    setAttackBox(bodyW - 5, 40, 80, bodyH);
                } else {
                    setAttackBox(-bodyW - 41, 40, 80, bodyH);
                }
            }
            break;
            case 8:
            if (prevId != 8) {
                setAnimation(specialFrame, 2, 1);
                // Both facings raise the frame by 8. Only facing right adds a 17-pixel x shift.
                if (facingRight) {
                    setOffset(17, frameHeight-8);
                } else {
                    setOffset(0, frameHeight-8);
                }
                setSequence(hitPatternFive);
                setFrameDelay(3);
            }
            break;
            case 6:
            if (prevId != 6) {
                setAnimation(hurtFrame, 1, 1);
                setOffset(0, frameHeight);
                setSequence(hitPatternSix);
                setFrameDelay(1);
            }
            // The hurt, attack and case 12 branches set x 0 for both facings and keep the current
            // y.
            renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;
            case 7:
            if (prevId != 7) {
                setAnimation(attackFrame, 1, 1);
                setOffset(0, frameHeight - 8);
                setSequence(hitPatternSeven);
                setFrameDelay(3);
            }
            renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;
            case 12:
            if (prevId != 12) {
                setAnimation(attackFrame, 1, 1);
                setOffset(0, frameHeight - 8);
                setSequence(hitPatternEight);
                setFrameDelay(3);
            }
            renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;
            // The three jump-image cases differ only in the y offset (frameHeight plus 7, 20 or
            // 20) and their sequence arrays.
            case 28:
            if (prevId != 28) {
                setAnimation(jumpFrame, 1, 1);
                setOffset(0, frameHeight + 7);
                setSequence(hitPatternNine);
                setFrameDelay(3);
            }
            break;
            case 29:
            if (prevId != 29) {
                setAnimation(jumpFrame, 1, 1);
                setOffset(0, frameHeight + 20);
                setSequence(hitPatternTen);
                setFrameDelay(3);
            }
            break;
            case 30:
            if (prevId != 30) {
                setAnimation(jumpFrame, 1, 1);
                setOffset(0, frameHeight + 20);
                setSequence(hitPatternEleven);
                setFrameDelay(3);
            }
            break;
        }

        super.changeState(prevId, animId, behaviorId, eventId);
    }

    /**
     * Finished waiting exactly when the current animation is done.
     */
    protected boolean isDoneWaiting() {
        return isAnimationDone();
    }

    @Override
    public void onCollide(Sprite other) {
        // All five conditions must hold, so the hit lands only on the first tick of sequence index
        // 1 during behavior 11. The cast relies on sprites of type 3 being BattleUnit instances.
        if (state == 11 && other.getSpriteType() == 3 &&
            canHit(other) && frame == 1 && tick == 0) {
            BattleUnit unit = (BattleUnit) other;
            events.record(this, unit, 2);
            // Damage is triple the attack value; at tier 8's attack of 50 that is 150.
            unit.takeDamage(attack*3, facingRight);
            unit.setState(31);
            if (facingRight) {
                // Only the sign of the second argument depends on facing: 5 facing right, -5
                // facing left.
                unit.getMotion().start(0, 5, 2, -14);
            } else {
                unit.getMotion().start(0, -5, 2, -14);
            }
            // Returning here keeps super.onCollide from also handling this hit.
            return;
        }
        super.onCollide(other);
    }

    /**
     * Any tier other than 8 throws before anything changes. Tier 8 sets only the attack, not speed
     * or health.
     */
    public void setTier(int tier) {
        Image[] frames;
        switch (tier) {
            case 8:
                frames = Sprites.getCaveFrames();
                setAttack(50);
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

    protected boolean isReadyToAct() {
        // True only on the last frame, when tick has reached frameDelay.
        if (frame == lastFrame && tick == frameDelay) {
            return true;
        }
        return false;
    }

    protected boolean canMoveForward() {
        // True when the sequence entry at the current frame index is 1.
        if (frameSequence[frame] == 1) {
            return true;
        }
        return false;
    }

    /**
     * Returns the idle image, which stays null until setTier has run.
     */
    public Image getPortrait() {
        return idleFrame;
    }
}
