/*
 * Sets up one Trucanh support unit's animation. The constructor loads strips from a shared array,
 * and reset applies stats and the first crouch look. For each action id, changeState picks the
 * strip, anchor, frame sequence and delay only when that action is entered, while some cases move
 * the renderer on every call. tick adds energy and, during action 101, swaps between two strips,
 * then hands over to action 6 with facingBack set once the sequence ends. The can/is hooks answer
 * by the current column in frameSequence, and writeState and readState put facingBack one byte
 * ahead of the superclass's data.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import gamelogic.StageSetup;
import javax.microedition.lcdui.Image;

/**
 * Support unit whose look for each action is set in changeState. The facingBack flag picks between
 * two image pairs and is saved with the unit's state.
 */
public class TrucanhFighter2 extends SupportUnit {

    /**
     * Set once by loadImages from Sprites.getTrucanhFrames and handed to setAnimation with a
     * column count that matches its sequence, e.g. walkImage in 6 columns for the six walkFrames
     * entries.
     */
    private Image standImage;
    private Image walkImage;
    private Image runImage;
    private Image hurtImage;
    private Image fallImage;
    private Image knockoutImage;
    private Image skillImage;
    private Image throwImage;
    private Image grabImage;
    private Image wakeupImage;
    private Image crouchImage;
    private Image groundImage;
    private Image guardImage;

    /**
     * Each sequence lists columns of a strip image. Repeated zeros hold one pose for several
     * steps, so the length of the array sets how long the action lasts before frame reaches
     * lastFrame.
     */
    private static final byte[] standFrames = { 0, 1, 2, 3 };
    private static final byte[] walkFrames = { 0, 1, 2, 3, 4, 5 };
    private static final byte[] runFrames = { 0, 1, 2, 3, 4, 5, 6, 7 };
    private static final byte[] hurtFrames = { 0, 1};
    private static final byte[] fallFrames = { 0};
    private static final byte[] knockoutFrames = { 0};
    private static final byte[] wakeupFrames = { 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] skillFrames = { 0, 1, 2, 3, 4};
    private static final byte[] throwFrames = { 0, 1, 2, 3, 4, 5};
    private static final byte[] grabFrames = { 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Used by action 11 over the 7-column grabImage: columns 0 to 4, back down to 1, then 5 and 6,
     * ten steps in all; column 5 is the ninth entry and the one isDoneWaiting watches.
     */
    private static final byte[] guardFrames = { 0, 1, 2, 3, 4, 3, 2, 1, 5, 6};
    /**
     * Twelve entries of column 0; this length alone sets how long action 101 runs before
     * tick moves on to action 6.
     */
    private static final byte[] crouchFrames = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] groundFrames = { 0};
    private static final byte[] dizzyFrames = { 0};
    private static final byte[] recoverFrames = { 0};

    /**
     * Starts false, so action 2 shows crouchImage and action 9 shows groundImage; tick sets it
     * true when action 101 ends, after which those actions use standImage and runImage. Only
     * readState can set it back to false in this class.
     */
    private boolean facingBack;

    /**
     * loadImages must run before reset, because reset hands crouchImage to setAnimation and would
     * pass null otherwise.
     */
    public TrucanhFighter2() {
        super(Sprites.getStage(), 1, 1);
        loadImages();
        Sprites.prepareSupportUnit();
        Sprites.resetSupportCounters();
        reset();
        setDirection(28);
    }

    /**
     * The body box is computed from frameWidth and frameHeight as they stand before the crouch
     * strip is set below; it is inset 5 pixels on each side, e.g. a width of 40 gives a box from x
     * 5, 30 wide.
     */
    public void reset() {
        setSpeed(5);
        setBodyBox(5, 0, frameWidth - 10, frameHeight);
        setAttackBox(0, 0, 0, 0);
        setAttack(75);
        setLevel(10);
        setAnimation(96);
        setAnimation(crouchImage, 4, 1);
        setOffset(0, frameHeight);
    }

    /**
     * Each case configures its action only when prevState differs from it, so repeated calls
     * within one action keep the running frame. The boxes below, by contrast, are rebuilt on every
     * call.
     */
    protected void changeState(int prevState, int frames, int currentAction, int actionFrames) {
        int hw = 35;
        int hh = 50;

        // With hw 35 and hh 50 the body box starts at x 6 and is 23 wide. The 30-wide attack box
        // starts at 30 facing right, or at -26 facing left, where it ends at x 4.
        setBodyBox(6, 0, hw - 12, hh);
        if(facingRight) {
            setAttackBox(hw - 5, 0, 30, hh);
        } else {
            setAttackBox(-26, 0, 30, hh);
        }

        switch(currentAction) {
            case 2:
                // The same stand sequence plays over crouchImage until action 101 has finished
                // once, and over standImage after that.
                if(prevState != 2) {
                    if(facingBack) {
                        setAnimation(standImage, 4, 1);
                    } else {
                        setAnimation(crouchImage, 4, 1);
                    }
                    setOffset(0, frameHeight);
                    setSequence(standFrames);
                    setFrameDelay(2);
                    setAttackBox(0, 0, 0, 0);
                }
                // The renderer's first argument differs by facing (-2 right, -4 left) and is
                // applied on every call, not only on entry.
                if(facingRight)
                    renderer.setFrame(-2, 3, 1);
                else
                    renderer.setFrame(-4, 3, 1);
                break;

            case 3: {
                if(prevState != 3) {
                    setAnimation(walkImage, 6, 1);
                    setOffset(0, frameHeight);
                    setSequence(walkFrames);
                    setFrameDelay(1);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 1);
                else
                    renderer.setFrame(-3, 3, 1);
            }
                break;

            case 4: {
                if(prevState != 4) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(hurtFrames);
                    setFrameDelay(3);
                }
                if(facingRight)
                    renderer.setFrame(-5, 3, 1);
                else
                    renderer.setFrame(-4, 3, 1);
            }
                break;

            // Both facings use the same skillImage strip and only the x anchor changes (0 right,
            // 30 left). This case sets no frame delay.
            case 5:
                if(prevState != 5) {
                    if(facingRight) {
                        setAnimation(skillImage, 5, 1);
                        setOffset(0, frameHeight);
                    } else {
                        setAnimation(skillImage, 5, 1);
                        setOffset(30, frameHeight);
                    }
                    setSequence(skillFrames);
                }
                break;

            // Single-column knockout pose held with delay 4; the renderer offset keeps its current
            // y and passes 2 as the last argument, as actions 7 and 12 do.
            case 6:
                if(prevState != 6) {
                    setAnimation(knockoutImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(knockoutFrames);
                    setFrameDelay(4);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;

            // Anchored 10 below frameHeight. Action 12 uses the same strip and anchor but
            // grabFrames, which is one entry longer than wakeupFrames at the same delay.
            case 7:
                if(prevState != 7) {
                    setAnimation(wakeupImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                    setSequence(wakeupFrames);
                    setFrameDelay(2);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;

            // fallImage is cut into 2 columns, but fallFrames only ever shows column 0.
            case 8:
                if(prevState != 8) {
                    setAnimation(fallImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(fallFrames);
                    setFrameDelay(2);
                }
                break;

            // Entering action 9 raises speed to 6; in this class only reset brings it back to 5.
            case 9:{
                if(prevState != 9) {
                    setSpeed(6);
                    if(facingBack) {
                        setAnimation(runImage, 8, 1);
                    } else {
                        setAnimation(groundImage, 8, 1);
                    }
                    setOffset(0, frameHeight);
                    setSequence(runFrames);
                    setFrameDelay(1);
                }
                if(facingRight)
                    renderer.setFrame(-6, 3, 1);
                else
                    renderer.setFrame(-17, 3, 1);
            }
                break;

            // The anchor x is 35 facing right and 30 facing left.
            case 11:
                if(prevState != 11) {
                    setAnimation(grabImage, 7, 1);
                    if(facingRight)
                        setOffset(35, frameHeight);
                    else
                        setOffset(30, frameHeight);
                    setSequence(guardFrames);
                    setFrameDelay(2);
                }
                break;

            case 12:
                if(prevState != 12) {
                    setAnimation(wakeupImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                    setSequence(grabFrames);
                    setFrameDelay(2);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;

            case 21:
                if(prevState != 21) {
                    if(facingRight) {
                        setAnimation(throwImage, 6, 1);
                        setOffset(0, frameHeight);
                    } else {
                        setAnimation(throwImage, 6, 1);
                        setOffset(40, frameHeight);
                    }
                    setSequence(throwFrames);
                    setFrameDelay(1);
                }
                break;

            // Same throw strip and sequence as action 21, but anchored 5 below frameHeight, and
            // with a left-facing x of 20 instead of 40.
            case 24:
                if(prevState != 24) {
                    if(facingRight) {
                        setAnimation(throwImage, 6, 1);
                        setOffset(0, frameHeight + 5);
                    } else {
                        setAnimation(throwImage, 6, 1);
                        setOffset(20, frameHeight + 5);
                    }
                    setSequence(throwFrames);
                    setFrameDelay(1);
                }
                break;

            // Actions 28, 29 and 30 all show column 0 of hurtImage with delay 3 and differ only in
            // the anchor: frameHeight plus 7 here, plus 20 for 29 and 30.
            case 28: {
                if(prevState != 28) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight + 7);
                    setSequence(groundFrames);
                    setFrameDelay(3);
                }
                if(facingRight)
                    renderer.setFrame(-5, 3, 1);
                else
                    renderer.setFrame(-4, 3, 1);
            }
                break;

            case 29:{
                if(prevState != 29) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(dizzyFrames);
                    setFrameDelay(3);
                }

                if(facingRight)
                    renderer.setFrame(-5, 3, 1);
                else
                    renderer.setFrame(-4, 3, 1);
            }
                break;

            case 30:{
                if(prevState != 30) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(recoverFrames);
                    setFrameDelay(3);
                }

                if(facingRight)
                    renderer.setFrame(-5, 3, 1);
                else
                    renderer.setFrame(-4, 3, 1);
            }
                break;

            // Entered with hurtImage, which tick then swaps with guardImage; the crouchFrames
            // length decides when tick leaves this action.
            case 101:
                if(prevState != 101) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(crouchFrames);
                    setFrameDelay(2);
                    // While in action 101 the unit can be neither hit nor made to block.
                    // tick ends the action.
                    attackable = false;
                    blocking = false;
                }
                break;
        }

        super.changeState(prevState, frames, currentAction, actionFrames);
    }

    public void tick() {
        // Energy grows by one on every tick, whatever the action.
        energy++;
        if(state == 101) {
            // alternate between the two images at the end of each tick cycle
            if(tick == frameDelay) {
                // The images are compared by reference, so if currentImage is any other strip,
                // neither branch runs. Both strips are cut into 2 columns, so the column-0 frames
                // of crouchFrames show whichever strip is current.
                if(currentImage == guardImage) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight);
                } else if(currentImage == hurtImage) {
                    setAnimation(guardImage, 2, 1);
                    setOffset(0, frameHeight);
                }
            }
            // This check runs before super.tick. facingBack is set before the switch to action 6,
            // so the next entry into action 2 or 9 already picks standImage or runImage.
            if(frame == lastFrame) {
                facingBack = true;
                setState(6);
            }
        }

        super.tick();
    }

    /**
     * Always grants the defence, and as side effects removes the stage's Trucanh skill and makes
     * the unit collidable again.
     */
    protected boolean canDefend() {
        StageSetup.removeTrucanhSkill();
        setCollidable(true);
        return true;
    }

    /**
     * Fires event 21 only on tick 0 of a frame showing column 5, so a sequence that visits column
     * 5 once, like guardFrames, fires it once per pass; the answer itself is isAnimationDone.
     */
    protected boolean isDoneWaiting() {
        if(tick == 0 && frameSequence[frame] == 5) {
            events.fire(this, 21);
        }
        return isAnimationDone();
    }

    /**
     * The done flag is read before any move. On tick 0 of column 1 the unit shifts 3 pixels, and
     * on tick 0 of column 4 it shifts 7, toward its facing: facing right the offsets become +3 and
     * +7, facing left they stay -3 and -7. A sequence that visits each column once, like
     * throwFrames, moves it 10 pixels per pass.
     */
    protected boolean isChargeReady() {
        boolean waitFinished = isAnimationDone();
        if(tick == 0) {
            if(frameSequence[frame] == 1) {
                int offset = -3;
                if(facingRight) offset = -offset;
                moveBy(offset, 0);
            } else if(frameSequence[frame] == 4) {
                int offset = -7;
                if(facingRight) offset = -offset;
                moveBy(offset, 0);
            }
        }
        return waitFinished;
    }

    /**
     * Indices 6 and 7 go to throwImage and skillImage in that order. The array must hold at least
     * 13 entries, or reading index 12 throws ArrayIndexOutOfBoundsException.
     */
    private void loadImages() {
        Image[] imgs = Sprites.getTrucanhFrames();

        standImage = imgs[0];
        walkImage = imgs[1];
        runImage = imgs[2];
        hurtImage = imgs[3];

        fallImage = imgs[4];
        knockoutImage = imgs[5];
        skillImage = imgs[7];
        throwImage = imgs[6];

        grabImage = imgs[8];
        wakeupImage = imgs[9];
        crouchImage = imgs[10];
        groundImage = imgs[11];
        
        guardImage = imgs[12];
    }

    public Image getPortrait() {
        return standImage;
    }

    /**
     * Same column test as canAdvance: true only while column 1 is shown.
     */
    protected boolean canStrike() {
        if(frameSequence[frame] == 1)
            return true;

        return false;
    }

    /**
     * True for columns 1, 2 and 3; false for column 0 and for columns 4 and above.
     */
    protected boolean canGuard() {
        if(frameSequence[frame] == 1 || frameSequence[frame] == 2 || frameSequence[frame] == 3)
            return true;

        return false;
    }

    protected boolean canMoveForward() {
        if(frameSequence[frame] == 0) {
            return true;
        }

        return false;
    }

    protected boolean canAdvance() {
        if(frameSequence[frame] == 1) {
            return true;
        }
        return false;
    }

    /**
     * Writes facingBack at pos, lets the superclass continue from pos + 1 and returns where it
     * stopped; readState must read in the same order.
     */
    public int writeState(byte buffer[], int pos) {
        buffer[pos++] = Sprite.toByte(facingBack);
        return super.writeState(buffer, pos);
    }

    /**
     * Reads the one facingBack byte first, mirroring writeState, then lets the superclass read
     * from the next position.
     */
    public int readState(byte buffer[], int pos) {
        facingBack = Sprite.toBoolean(buffer[pos++]);
        return super.readState(buffer, pos);
    }
}
