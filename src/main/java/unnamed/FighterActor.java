/*
 * A fighter unit whose images and stats depend on a tier chosen after construction. The
 * constructor sets base attack, speed, animation and direction. setTier then loads six images and
 * replaces attack and health, and it must run before changeState picks any image. On entering a
 * new state, changeState sets image, offset, frame sequence and delay once. The renderer effect,
 * both boxes and the base-class handling run on every call.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class FighterActor extends SupportUnit {
    /**
     * All six images stay null until setTier(1) or setTier(2) fills them from a six-entry frame
     * array, indices 0 to 5 in declaration order; getPortrait returns standImage.
     */
    private Image standImage;
    private Image walkImage;
    private Image hitImage;
    private Image softKnockoutImage;
    private Image knockoutImage;
    private Image hurtImage;

    /**
     * These are frame index lists for setSequence. spinSeq is created with only a length, so it
     * holds six zeros and repeats frame 0 six times.
     */
    private static final byte[] kickHitSeq = new byte[]{ 2 };
    private static final byte[] punchSeq1 = new byte[]{ 0, 1, 2, 3, 4 };
    private static final byte[] punchSeq2 = new byte[]{ 0, 1, 2 };
    private static final byte[] kickSeq = new byte[]{ 3, 4 };
    private static final byte[] lowKickSeq = new byte[]{ 0, 1 };
    private static final byte[] sideSeq = new byte[]{ 1, 0 };
    private static final byte[] jabSeq = new byte[]{ 0 };
    private static final byte[] spinSeq = new byte[6];
    /**
     * State 12 uses this to alternate frames 0 and 1 three times, while state 7 holds frame 0 for
     * the same six steps.
     */
    private static final byte[] comboSeq = new byte[]{ 0, 1, 0, 1, 0, 1 };
    private static final byte[] fallSeq = new byte[]{ 0 };
    private static final byte[] rollSeq = new byte[]{ 0 };
    private static final byte[] stunSeq = new byte[]{ 0 };

    public FighterActor() {
        // Attack 50 is only a default, because setTier replaces it with 70 or 80.
        super(gamelogic.Sprites.getFighterSprites(), 1, 1);

        setAttack(50);
        setSpeed(4);
        setAnimation(2);
        setDirection(7);
    }

    protected void changeState(int prevState, int prevStep, int nextState, int duration) {
        // Each case checks prevState against its own number, so calling again with the same state
        // skips the setup calls; the renderer.setFrame effect after each guard still runs every
        // time, with an x chosen by facing.
        switch (nextState) {
            case 1 :
                if (prevState != 1) {
                    if (facingRight) {
                        setAnimation(walkImage, 5, 1);
                        setOffset(0, frameHeight);
                    } else {
                        // shift by the change in frame width
                        int previousWidth = frameWidth;
                        setAnimation(walkImage, 5, 1);
                        // Only the left-facing branch compensates. For example, going from a
                        // frame 30 wide to one 45 wide gives an x offset of 15.
                        setOffset(frameWidth - previousWidth, frameHeight);
                    }
                    setSequence(punchSeq2);
                    setFrameDelay(1);
                }

                if (facingRight) {
                    renderer.setFrame(-1, 3, 1);
                } else {
                    renderer.setFrame(-10, 3, 1);
                }
            break;

            case 2 :
                if (prevState != 2) {
                    setAnimation(hitImage, 3, 1);
                    setOffset(0, frameHeight);
                    setSequence(kickHitSeq);
                    setFrameDelay(2);
                }

                if (facingRight) {
                    renderer.setFrame(-7, 3, 1);
                } else {
                    renderer.setFrame(-5, 3, 1);
                }
            break;

            case 3 :
                if (prevState != 3) {
                    setAnimation(standImage, 5, 1);
                    setOffset(0, frameHeight);
                    setSequence(punchSeq1);
                    setFrameDelay(1);
                }
            break;

            case 5 :
                if (prevState != 5) {
                    setAnimation(walkImage, 5, 1);
                    setOffset(0, frameHeight);
                    setSequence(kickSeq);
                    setFrameDelay(3);
                }

                // State 5 uses the same effect x, -11, for both facings.
                renderer.setFrame(-11, 3, 1);
            break;

            case 4 :
                if (prevState != 4) {
                    setAnimation(hitImage, 3, 1);
                    setOffset(0, frameHeight);
                    setSequence(lowKickSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-4, 3, 1);
                } else {
                    renderer.setFrame(-7, 3, 1);
                }
            break;

            case 8 :
                if (prevState != 8) {
                    setAnimation(softKnockoutImage, 2, 1);
                    // States 8, 7 and 12 use frameHeight - 5, while states 28, 29 and 30 use
                    // frameHeight + 7 or + 20.
                    setOffset(0, frameHeight - 5);
                    setSequence(sideSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-16, 3, 1);
                } else {
                    renderer.setFrame(0, 3, 1);
                }
            break;

            case 7 :
                if (prevState != 7) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight - 5);
                    setSequence(spinSeq);
                    setFrameDelay(3);
                }

                // Passing the renderer's own getOffsetY back keeps its current y; only x and the
                // last argument change, here 2 as in state 6.
                renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;

            case 12 :
                if (prevState != 12) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight - 5);
                    setSequence(comboSeq);
                    setFrameDelay(3);
                }

                renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;

            case 6 :
                if (prevState != 6) {
                    setAnimation(knockoutImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(jabSeq);
                    setFrameDelay(1);
                }

                if (facingRight) {
                    renderer.setFrame(-8, 3, 2);
                } else {
                    renderer.setFrame(-7, 3, 2);
                }
            break;

            case 28 :
                if (prevState != 28) {
                    setAnimation(hitImage, 3, 1);
                    // State 28 uses frameHeight + 7, while states 29 and 30 use + 20 with the same
                    // image, effect and one-frame sequence.
                    setOffset(0, frameHeight + 7);
                    setSequence(fallSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-4, 3, 1);
                } else {
                    renderer.setFrame(-7, 3, 1);
                }
            break;

            case 29 :
                if (prevState != 29) {
                    setAnimation(hitImage, 3, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(rollSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-4, 3, 1);
                } else {
                    renderer.setFrame(-7, 3, 1);
                }
            break;

            case 30 :
                if (prevState != 30) {
                    setAnimation(hitImage, 3, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(stunSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-4, 3, 1);
                } else {
                    renderer.setFrame(-7, 3, 1);
                }
            break;

            default:

        }

        // The hit box does not depend on facing. The hurt box x flips with facing: 35 - 5 = 30
        // facing right, -26 otherwise.
        setBodyBox(6, 0, 35 - 12, 50);
        if (facingRight) {
            setAttackBox(35 - 5, 0, 30, 50);
        } else {
            setAttackBox(-26, 0, 30, 50);
        }

        // The base handling runs last, once the image and boxes for nextState are in place.
        super.changeState(prevState, prevStep, nextState, duration);
    }

    /**
     * The extra effect is added only at tick 3, after the base handling has run.
     */
    public void face(int dir) {
        super.face(dir);

        if (tick == 3) {
            if (facingRight) {
                renderer.setFrame(0, 3, 1);
            } else {
                renderer.setFrame(-4, 3, 1);
            }
        }
    }

    public void setTier(int tier) {

        // Any tier other than 1 or 2 throws before super.setTier, leaving images and stats as they
        // were.
        switch (tier) {
            default:
                throw new IllegalArgumentException(" ---- ERROR FIGHTER COLOR ");
            case 1:
                // frames is declared in case 1 but stays in scope in case 2, because all cases
                // share one switch block; case 2 assigns it before use.
                Image[] frames = gamelogic.Sprites.getGonFrames();

                // Tier 1 gives attack 70 and health 800, and tier 2 gives attack 80 and health
                // 1200.
                setAttack(70);
                setHealth(800);

                standImage = frames[0];
                walkImage = frames[1];
                hitImage = frames[2];
                softKnockoutImage = frames[3];
                knockoutImage = frames[4];
                hurtImage = frames[5];

            break;
            case 2:
                frames = gamelogic.Sprites.getGonRecoloredFrames();

                setAttack(80);
                setHealth(1200);

                standImage = frames[0];
                walkImage = frames[1];
                hitImage = frames[2];
                softKnockoutImage = frames[3];
                knockoutImage = frames[4];
                hurtImage = frames[5];

            break;
        }

        super.setTier(tier);
    }

    /**
     * Checks the value stored at position frame, not the position itself. With a sequence {0, 1,
     * 2} it is true at position 1; with {1, 0} it is true at position 0.
     */
    protected boolean canMoveForward() {
        if (frameSequence[frame] == 1) {
            return true;
        }

       return false;
    }

    public Image getPortrait() {
        return standImage;
    }

    /**
     * Unlike canMoveForward, this tests the position frame, not the value stored there, so with a
     * three-entry sequence only the last entry passes.
     */
    protected boolean isReadyToAct() {
        // Only sequence position 2 counts as ready.
        if (frame == 2) {
            return true;
        }

        return false;
    }
}
