/*
 * A heavier unit built from ten images, with fixed stats applied after each reset: health 3000,
 * attack 70, level 7. changeState sets both boxes first. Then, on entering a state, it sets image,
 * offset, sequence and delay, and on every call it sets a renderer effect before passing on to the
 * base class. tick raises morale faster as health drops. onHitBy turns the unit and places it
 * beside the attacking unit, and canDefend fires event 22 before deferring to the base check.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class GuandActor extends SupportUnit {
    /**
     * Each construction calls ImageLoader.load ten times for paths under /guand/; GuandPreview
     * loads the stand and walk images the same way.
     */
    private Image standImage = ImageLoader.load("/guand/stand");
    private Image walkImage = ImageLoader.load("/guand/walk");
    private Image hitImage = ImageLoader.load("/guand/hit");
    private Image softKnockoutImage = ImageLoader.load("/guand/softlyknockout");
    private Image knockoutImage = ImageLoader.load("/guand/knockout");
    private Image hurtImage = ImageLoader.load("/guand/hurt");
    private Image wakeupImage = ImageLoader.load("/guand/wakeup");
    private Image fallAwayImage = ImageLoader.load("/guand/fallaway");
    private Image onTheGroundImage = ImageLoader.load("/guand/ontheground");
    private Image hitPowerImage = ImageLoader.load("/guand/hitpower");

    /**
     * Sequences made with only a length hold zeros, so they repeat frame 0: blockSeq and groundSeq
     * once, wakeSeq twice, spinSeq four times and sweepSeq seven times.
     */
    private static final byte[] blockSeq = new byte[1];
    private static final byte[] standSeq = new byte[]{ 0, 1, 2, 3, 4, 5 };
    private static final byte[] stepSeq = new byte[]{ 0, 1, 2 };
    private static final byte[] chainSeq = new byte[]{ 0, 1, 2 };
    private static final byte[] finisherSeq = new byte[]{ 0, 1, 2, 3 };
    private static final byte[] hurtSeq = new byte[]{ 0, 1 };
    private static final byte[] wakeSeq = new byte[2];
    private static final byte[] groundSeq = new byte[1];
    private static final byte[] spinSeq = new byte[4];
    private static final byte[] sweepSeq = new byte[7];
    private static final byte[] powerSeq = new byte[]{ 0, 1, 2 };
    /**
     * hurtSeqB, hurtSeqC and hurtSeqD each hold only frame 1 and serve states 28, 29 and 30.
     */
    private static final byte[] hurtSeqB = new byte[]{ 1 };
    private static final byte[] hurtSeqC = new byte[]{ 1 };
    private static final byte[] hurtSeqD = new byte[]{ 1 };


    public GuandActor() {
        super(gamelogic.Sprites.getFighterSprites(), 1, 1);

        // No stats are set here; reset supplies them.
        setDirection(14);
    }
    /**
     * Stats are set after super.reset, so these values are the ones that remain. Health 3000
     * starts above both thresholds used in tick.
     */
    public void reset() {
        super.reset();

        setHealth(3000);
        setAttack(70);
        setLevel(7);
    }

    /**
     * Unlike FighterActor, the portrait is walkImage, the image state 3 shows with standSeq.
     */
    public Image getPortrait() {
        return walkImage;
    }

    public int getOffsetY() {
        // A fixed 4, separate from the renderer.getOffsetY read in states 7 and 12.
        return 4;
    }

    /**
     * canMoveForward, canAdvance and canStrike share the same stateTable test, so changing one
     * entry affects all three.
     */
    protected boolean canMoveForward() {
        // With standSeq {0, 1, 2, 3, 4, 5}, only position 1 passes; with hurtSeqB {1}, every
        // position does.
        if (frameSequence[frame] == 1) {
            return true;
        }

        return false;
    }

    protected boolean canAdvance() {
        if (frameSequence[frame] == 1) {
            return true;
        }

        return false;
    }

    protected boolean canStrike() {
        if (frameSequence[frame] == 1) {
            return true;
        }

        return false;
    }

    /**
     * Boxes are set before the switch here. The hurt box is 65 wide; its x is 30 facing right and
     * -60 otherwise. Per-state setup runs only when a state is entered, while effects run on every
     * call.
     */
    protected void changeState(int prevState, int prevStep, int nextState, int duration) {
        setBodyBox(6, 0, 35 - 12, 50);
        if (facingRight) {
            // The 65-wide box spans x 30 to 95 facing right and -60 to 5 facing left; the 23-wide
            // first box matches FighterActor's.
            setAttackBox(35 - 5, 0, 65, 50);
        } else {
            setAttackBox(-60, 0, 65, 50);
        }

        switch (nextState) {
            case 2 :
                if (prevState != 2) {
                    // State 2 holds a single frame 0 with delay 2, and its effect x is 0 facing
                    // right and -18 facing left, the same as in GuandPreview.
                    setAnimation(standImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(blockSeq);
                    setFrameDelay(2);
                }

                if (facingRight) {
                    renderer.setFrame(0, 3, 1);
                } else {
                    renderer.setFrame(-18, 3, 1);
                }
            break;

            case 3 :
                if (prevState != 3) {
                    setAnimation(walkImage, 6, 1);
                    setOffset(0, frameHeight);
                    // State 3 sets no renderer effect, unlike the other states here.
                    setSequence(standSeq);
                    setFrameDelay(2);
                }
            break;

            case 4 :
                if (prevState != 4) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(hurtSeq);
                    setFrameDelay(2);
                }

                if (facingRight) {
                    renderer.setFrame(-15, 3, 1);
                } else {
                    renderer.setFrame(-20, 3, 1);
                }
            break;

            case 1 :
                if (prevState != 1) {
                    setAnimation(hitImage, 3, 1);

                    if (facingRight) {
                        setOffset(0, frameHeight);
                    } else {
                        // Only the left-facing pose is shifted; states 21 and 5 do the same with
                        // 63 and 95.
                        setOffset(53, frameHeight);
                    }

                    setSequence(stepSeq);
                    setFrameDelay(2);
                }

                if (facingRight) {
                    renderer.setFrame(-14, 3, 1);
                } else {
                    renderer.setFrame(0, 3, 1);
                }
            break;

            case 21 :
                if (prevState != 21) {
                    setAnimation(softKnockoutImage, 3, 1);

                    if (facingRight) {
                        setOffset(0, frameHeight);
                    } else {
                        setOffset(63, frameHeight);
                    }

                    setSequence(chainSeq);
                    setFrameDelay(2);
                }

                if (facingRight) {
                    renderer.setFrame(-12, 3, 1);
                } else {
                    renderer.setFrame(-2, 3, 1);
                }
            break;

            case 5 :
                if (prevState != 5) {
                    setAnimation(knockoutImage, 4, 1);

                    if (facingRight) {
                        setOffset(0, frameHeight);
                    } else {
                        // 95 is the largest left-facing shift; this effect passes 2 as its last
                        // argument, as states 6, 7 and 12 do.
                        setOffset(95, frameHeight);
                    }

                    setSequence(finisherSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-26, 3, 2);
                } else {
                    // The effect offset is mirrored: -26 facing right, +26 otherwise.
                    renderer.setFrame(26, 3, 2);
                }
            break;

            case 28 :
                if (prevState != 28) {
                    setAnimation(hurtImage, 2, 1);
                    // State 28 uses frameHeight + 7, while states 29 and 30 use + 20 with the same
                    // image and effect.
                    setOffset(0, frameHeight + 7);
                    setSequence(hurtSeqB);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-15, 3, 1);
                } else {
                    renderer.setFrame(-20, 3, 1);
                }
            break;

            case 29 :
                if (prevState != 29) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hurtSeqC);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-15, 3, 1);
                } else {
                    renderer.setFrame(-20, 3, 1);
                }
            break;


            case 30 :
                if (prevState != 30) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hurtSeqD);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-15, 3, 1);
                } else {
                    renderer.setFrame(-20, 3, 1);
                }
            break;

            case 6 :
                if (prevState != 6) {
                    setAnimation(fallAwayImage, 1, 1);
                    // The fall-away pose sits at frameHeight + 10.
                    setOffset(0, frameHeight + 10);
                    setSequence(groundSeq);
                    setFrameDelay(1);
                }

                if (facingRight) {
                    renderer.setFrame(-12, 3, 2);
                } else {
                    renderer.setFrame(-3, 3, 2);
                }
            break;

            case 8 :
                if (prevState != 8) {
                    setAnimation(wakeupImage, 1, 1);

                    if (facingRight) {
                        // Here the right-facing pose is the one shifted, the reverse of states 1,
                        // 21 and 5.
                        setOffset(27, frameHeight);
                    } else {
                        setOffset(0, frameHeight);
                    }

                    setSequence(wakeSeq);
                    setFrameDelay(1);
                }

                if (facingRight) {
                    // The right-facing effect x is +21, the opposite sign to the left-facing -15.
                    renderer.setFrame(21, 3, 1);
                } else {
                    renderer.setFrame(-15, 3, 1);
                }
            break;

            case 7 :
                if (prevState != 7) {
                    setAnimation(onTheGroundImage, 1, 1);

                    if (facingRight) {
                        // States 7 and 12 share the ground image and offsets: 31 sideways facing
                        // right, and frameHeight - 18. They differ only in sequence length (four
                        // or seven zeros) and delay (3 or 5).
                        setOffset(31, frameHeight - 18);
                    } else {
                        setOffset(0, frameHeight - 18);
                    }

                    setSequence(spinSeq);
                    setFrameDelay(3);
                }

                renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;

            case 12 :
                if (prevState != 12) {
                    setAnimation(onTheGroundImage, 1, 1);

                    if (facingRight) {
                        setOffset(31, frameHeight - 18);
                    } else {
                        setOffset(0, frameHeight - 18);
                    }
                    setSequence(sweepSeq);
                    setFrameDelay(5);
                }

                renderer.setFrame(0, renderer.getOffsetY(), 2);
            break;

            case 11 :
                if (prevState != 11) {
                    setAnimation(hitPowerImage, 3, 1);

                    if (facingRight) {
                        setOffset(0, frameHeight);
                    } else {
                        // State 11 shifts the left-facing pose by 15.
                        setOffset(15, frameHeight);
                    }
                    setSequence(powerSeq);
                    setFrameDelay(3);
                }

                if (facingRight) {
                    renderer.setFrame(-1, 3, 1);
                } else {
                    renderer.setFrame(-19, 3, 1);
                }

            break;


            default :
        }

        // Runs for every state, including ones with no case here.
        super.changeState(prevState, prevStep, nextState, duration);
    }

    /**
     * The extra effect plays only at tick 3, after the base handling.
     */
    public void face(int dir) {
        super.face(dir);

        if (tick == 3) {
            if (facingRight) {
                renderer.setFrame(0, 3, 1);
            } else {
                renderer.setFrame(-20, 3, 1);
            }
        }
    }

    /**
     * The direction faced and landing side depend on the attacker's facing: 97 and x + 15 when it
     * faces right, 96 and x - 23 otherwise. The position is set after face runs.
     */
    public void onHitBy(BattleUnit unit) {

        if (unit.isFacingRight()) {
            face(97);
            // The new x and y come entirely from the attacker, so the earlier position is dropped.
            setPosition(unit.getX() + 15, unit.getY());
        } else {
           face(96);
           setPosition(unit.getX() - 23, unit.getY());
        }
    }

    protected boolean canDefend() {
        // Event 22 is fired on every defence check, whatever the base class answers.
        events.fire(this, 22);
        return super.canDefend();
    }

    public void tick() {
        // Morale rises by 1 per tick, by 2 below health 2000 and by 3 below 1000; at health 1500
        // it gains 2, at 500 it gains 3. This happens before super.tick, so the base tick sees the
        // new value.
        ++morale;

        if (health < 2000) {
            ++morale;
        }

        if (health < 1000) {
            ++morale;
        }

        super.tick();
    }

}
