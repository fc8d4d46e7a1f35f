/*
 * Sets up a monk support unit. On each call, changeState resets the body and attack boxes, sets
 * the image, sequence, offset and renderer frame for the state code, and then calls the base
 * class. Collision in state 10 deals a special hit. A hit from a unit whose direction is 17 places
 * this unit beside the attacker. tick and isPrepared both add to the shared counter, at different
 * rates. reset sets attack to 150 and level to 7.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class MonkHero extends SupportUnit {
    /**
     * Each image is loaded per instance when the object is built, and the setAnimation calls below
     * pick one with a column and row count.
     */
    private Image standImage = ImageLoader.load("/monk/stand");
    private Image walkImage = ImageLoader.load("/monk/walk");
    private Image knockoutImage = ImageLoader.load("/monk/knockout");
    private Image hurtImage = ImageLoader.load("/monk/hurt");
    private Image onGroundImage = ImageLoader.load("/monk/ontheground");
    private Image fallAwayImage = ImageLoader.load("/monk/fallaway");
    private Image wakeUpImage = ImageLoader.load("/monk/wakeup");
    private Image runImage = ImageLoader.load("/monk/run");
    private Image hitWhileRunImage = ImageLoader.load("/monk/hitwhenrun");

    /**
     * Each sequence lists frame indices into its image strip, and every index stays below the
     * column count passed to setAnimation. For example, walkSeq uses 0 to 4 with the 5-column walk
     * image, and wakeUpSeq shows the second of two frames first.
     */
    private static final byte standSeq[] = {0, 1};
    private static final byte walkSeq[] = {0, 1, 2, 0, 3, 4};
    private static final byte runSeq[] = {0, 1, 2, 3, 4, 5};
    private static final byte hitRunSeq[] = {0};
    private static final byte knockoutSeq[] = {0, 1};
    private static final byte hurtSeq[] = {0};
    private static final byte wakeUpSeq[] = {1, 0};
    private static final byte fallSeq[] = {0};
    private static final byte onGroundSeq[] = {0, 0, 0, 0, 0, 0};
    private static final byte fallAwaySeq[] = {0, 0, 0, 0, 0, 0};
    private static final byte hurtHighSeq[] = {0};
    private static final byte hurtLowSeq[] = {0};
    private static final byte hurtTopSeq[] = {0};

    /**
     * Passes the shared collision effect to the base class and sets direction code 16.
     */
    public MonkHero() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(16);
    }

    /**
     * Runs the base reset before setting attack 150 and level 7. With attack 150, the state-10 hit
     * in onCollide deals 450.
     */
    public void reset() {
        super.reset();
        setAttack(150);
        setLevel(7);
    }



    /**
     * In each case, the setup block runs only when the first argument is not already that state
     * code, while the renderer frame is set on every call. Example: a second call for state 3
     * skips setSpeed and setAnimation but still places the renderer at -5 or -2.
     */
    protected void changeState(int currentFrame, int totalFramesParam, int currentState, int stateDuration) {
        int floor = 0;
        int RecWidth = 35;
        int RecHeight = 50;

        // The body box starts at 6, is 23 wide and 50 high, and is set again on every call.
        setBodyBox(6, 0, RecWidth - 12, RecHeight);
        // Attack box is mirrored by facing: right spans 10 to 75, left spans -40 to 25. States 10,
        // 24 and 21 replace it.
        if (facingRight)
            setAttackBox(RecWidth - 25, floor, 65, RecHeight);
        else
            setAttackBox(-40, floor, 65, RecHeight);
        // totalForce stays 3, and 3 is the renderer's second argument in every case here,
        // including the literal 3 in states 10 and 24.
        int totalForce = 3;
        switch(currentState) {
            case 2:
                // stand
                if (currentFrame != 2) {
                    setAnimation(standImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(standSeq);
                    setFrameDelay(2);
                }
                if (!facingRight)
                    renderer.setFrame(-15, totalForce, 1);
                else
                    renderer.setFrame(0, totalForce, 1);
                break;
            case 3:
                // walk
                if (currentFrame != 3) {
                    // Walk speed 4 is set only in the setup block, while run sets 5.
                    setSpeed(4);
                    setAnimation(walkImage, 5, 1);
                    setOffset(0, frameHeight);
                    setSequence(walkSeq);
                    setFrameDelay(1);
                }
                if (!facingRight) {
                    renderer.setFrame(-5, totalForce, 1);
                } else {
                    renderer.setFrame(-2, totalForce, 1);
                }
                break;
            case 4:
                // hurt
                if (currentFrame != 4) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hurtSeq);
                    setFrameDelay(2);
                }
                if (!facingRight)
                    renderer.setFrame(-17, totalForce, 1);
                else
                    renderer.setFrame(-6, totalForce, 1);
                break;
            case 6:
                // knocked off
                if(currentFrame != 6) {
                    setAnimation(fallAwayImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(fallSeq);

                    setFrameDelay(1);
                }
                if (!facingRight)
                    renderer.setFrame(-5, totalForce, 2);
                else
                    renderer.setFrame(-20, totalForce, 2);
                break;
            case 7:
                // on ground
                if (currentFrame != 7) {
                    setAnimation(onGroundImage, 1, 1);
                    // Ground states 7 and 12 and get-up state 8 all use frameHeight - 20 as the
                    // vertical offset, 20 less than standing.
                    setOffset(0, frameHeight - 20);
                    setSequence(onGroundSeq);

                    setFrameDelay(3);
                }
                if (!facingRight)
                    renderer.setFrame(-5, totalForce, 2);
                else
                    renderer.setFrame(-20, totalForce, 2);
                break;
            case 12:
                // on ground
                if (currentFrame != 12) {
                    setAnimation(onGroundImage, 1, 1);
                    setOffset(0, frameHeight - 20);
                    // This is the same image and offset as state 7, and fallAwaySeq and
                    // onGroundSeq both hold six 0 entries, so within this method states 7 and 12
                    // set up the same way.
                    setSequence(fallAwaySeq);

                    setFrameDelay(3);
                }
                if (!facingRight)
                    renderer.setFrame(-5, totalForce, 2);
                else
                    renderer.setFrame(-20, totalForce, 2);
                break;
            case 8:
                // get up
                if (currentFrame != 8) {
                    setAnimation(wakeUpImage, 2, 1);
                    // Only the right-facing get-up sprite is shifted 13 across.
                    if(facingRight)
                        setOffset(13, frameHeight - 20);
                    else
                        setOffset(0, frameHeight - 20);
                    setSequence(wakeUpSeq);

                    setFrameDelay(5);
                }
                if (!facingRight)
                    renderer.setFrame(-3, totalForce, 1);
                else
                    renderer.setFrame(-12, totalForce, 1);
                break;
            case 9:
                // run
                if (currentFrame != 9) {
                    setSpeed(5);
                    setAnimation(runImage, 6, 1);
                    setOffset(0, frameHeight);
                    setSequence(runSeq);
                    setFrameDelay(2);
                }
                if (!facingRight)
                    renderer.setFrame(-13, totalForce, 1);
                else
                    renderer.setFrame(-12, totalForce, 1);
                break;
            case 28:
                // hurt high
                if (currentFrame != 28) {
                    setAnimation(hurtImage, 1, 1);
                    // The hurt variants share state 4's image and renderer frames but add 7 (high)
                    // or 20 (low, top) to frameHeight, with delay 3 instead of 2.
                    setOffset(0, frameHeight + 7);
                    setSequence(hurtHighSeq);
                    setFrameDelay(3);
                }
                if (!facingRight)
                    renderer.setFrame(-17, totalForce, 1);
                else
                    renderer.setFrame(-6, totalForce, 1);
                break;
            case 29:
                // hurt low
                if (currentFrame != 29) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hurtLowSeq);
                    setFrameDelay(3);
                }
                if (!facingRight)
                    renderer.setFrame(-17, totalForce, 1);
                else
                    renderer.setFrame(-6, totalForce, 1);
                break;
            case 30:
                // hurt top
                if (currentFrame != 30) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hurtTopSeq);
                    setFrameDelay(3);
                }
                if (!facingRight)
                    renderer.setFrame(-17, totalForce, 1);
                else
                    renderer.setFrame(-6, totalForce, 1);
                break;
            case 10:
                // hit when run
                if (currentFrame != 10) {
                    setAnimation(hitWhileRunImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitRunSeq);
                    setFrameDelay(6);
                    // This full-frame attack box is set only in the setup block. A later call with
                    // the same state re-runs the facing-based setAttackBox at the top and skips
                    // this line, so the full box holds only until the next call.
                    setAttackBox(0, 0, frameWidth, frameHeight);
                }
                if (!facingRight) {
                    renderer.setFrame(-20, 3, 1);
                } else {
                    renderer.setFrame(-12, 3, 1);
                }
                break;
            case 24:
                // hit when run
                if (currentFrame != 24) {
                    setAnimation(hitWhileRunImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hitRunSeq);
                    // Same as state 10 except the frame delay is 1 instead of 6.
                    setFrameDelay(1);
                    setAttackBox(0, 0, frameWidth, frameHeight);
                }
                if (!facingRight) {
                    renderer.setFrame(-20, 3, 1);
                } else {
                    renderer.setFrame(-12, 3, 1);
                }
                break;
            case 21:
                // knockout
                if (currentFrame != 21) {
                    if(facingRight) {
                        setAnimation(knockoutImage, 2, 1);
                        setOffset(0, frameHeight);
                    }
                    else {
                        // movedX keeps frameWidth from before setAnimation, so the x offset is
                        // frameWidth after that call minus frameWidth before it. The offset is 0
                        // if the call leaves frameWidth unchanged.
                        int movedX = frameWidth;
                        setAnimation(knockoutImage, 2, 1);
                        setOffset(frameWidth - movedX, frameHeight);
                    }
                    setSequence(knockoutSeq);
                    setFrameDelay(3);
                    // Facing right, the knockout attack box starts at 30 (RecWidth - 5), 20
                    // further out than the default of 10. The left box is unchanged. Like state
                    // 10's box, it lasts only until the next call.
                    if (facingRight)
                        setAttackBox(RecWidth - 5, floor, 65, RecHeight);
                    else
                        setAttackBox(-40, floor, 65, RecHeight);
                }
                if (!facingRight)
                    renderer.setFrame(-2, totalForce, 1);
                else
                    renderer.setFrame(-7, totalForce, 1);
                break;
        }
        // Runs last for every state, so codes with no case here get only the default boxes before
        // the base handles them.
        super.changeState(currentFrame, totalFramesParam, currentState, stateDuration);
    }

    public void onHitBy(BattleUnit sprite) {
        // An attacker with direction 17 makes this unit play animation 97 or 96 and moves it 25 to
        // the side the attacker faces, at the attacker's y. For example, an attacker at x 100
        // facing right puts this unit at 125.
        switch(sprite.getDirection()) {
            case 17:
                if(sprite.isFacingRight()) {
                    setAnimation(97);
                    setPosition(sprite.getX() + 25, sprite.getY());
                } else {
                    setAnimation(96);
                    setPosition(sprite.getX() - 25, sprite.getY());
                }
                break;
            default:
                super.onHitBy(sprite);
                break;
        }
    }

    public void tick() {
        // Adds 1 to counter each tick, before the base tick runs.
        int i = counter;
        counter = i + 1;
        super.tick();
    }

    protected boolean isPrepared() {
        // Adds 10 to counter while elapsed is at most 1500 and 5 after that, then returns the base
        // result. For example, elapsed 1500 gives +10 and 1501 gives +5.
        if (elapsed <= 1500)
            counter += 5;
        counter += 5;
        return super.isPrepared();
    }
    // start returning
    public void startRetreat() {
        // Sets retreating before starting the motion. Only the first two motion arguments change
        // sign with facing.
        retreating = true;
        // The retreat effect is mirrored by facing: right gives (-2, 18) and left gives (2, -18).
        if (facingRight) // facing right
            motion.start(-2, 18, 0, 0);
        else
            motion.start(2, -18, 0, 0);
    }

    public void onCollide(Sprite sprite) {
        // The special hit needs state 10, canHit, a current sequence entry of 0 (hitRunSeq holds
        // only 0), and isHittable with 1989 and this unit's x. Because && short-circuits, the cast
        // below runs only when all four pass. Anything else goes to the base onCollide.
        if (state == 10 && canHit(sprite) && frameSequence[frame] == 0 && sprite.isHittable(1989, getX())) {
            BattleUnit ob = (BattleUnit)sprite;
            // Records event code 2 for this unit and the target before damage is applied.
            events.record(this, ob, 2);
            // Damage is three times attack. The target goes to state 19 and is pushed away on
            // the side this unit faces.
            ob.takeDamage(attack * 3, facingRight);
            ob.setState(19);
            // Only the motion's second argument is mirrored by facing (5 or -5), while 2 and -14
            // are the same on both sides.
            if (facingRight)
                ob.getMotion().start(0, 5, 2, -14);
            else
                ob.getMotion().start(0, -5, 2, -14);
        } else
            super.onCollide(sprite);
    }

    protected boolean canStrike() {
        // True only when the current sequence entry is 1, which occurs in the stand, walk, run,
        // knockout and get-up sequences but never in the single-entry sequences.
        if (frameSequence[frame] == 1)
        return true;
        else
            return false;
    }

    public Image getPortrait() {
        // The portrait is the whole walk strip image.
        return walkImage;
    }

    protected boolean playAttackAnim() {
        // Sound 3 plays on every call made while frame is 0, then the base decides the result.
        if (frame == 0)
            SoundHub.getInstance().play(3);
        return super.playAttackAnim();
    }

    protected boolean isWaitingDone() {
        // Waiting ends when the base reports the animation done.
        return super.isAnimationDone();
    }

    public int getOffsetY() {
        // A fixed 4, whatever the state or frame.
        return 4;
    }
}
