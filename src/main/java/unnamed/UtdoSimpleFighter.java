/*
 * Drives a reduced Utdo support unit. It has five strips and configures five actions (2, 3, 6, 7
 * and 28), each only on entry; any other action goes straight to the superclass with the look it
 * already has. isHitFinished lets the superclass run its check but always answers false.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class UtdoSimpleFighter extends SupportUnit {

    private Image standImage;
    private Image walkImage;
    private Image hurtImage;
    private Image fallImage;
    private Image groundImage;

    private static final byte[] standFrames = { 0, 1};
    private static final byte[] walkFrames = { 0, 1, 2, 3};
    private static final byte[] hurtFrames = {0};
    private static final byte[] fallFrames = { 0};
    private static final byte[] groundFrames = { 0, 0, 0, 0, 0, 0, 0};

    /**
     * Speed starts at 3, and action 3 sets it to 3 again on every entry.
     */
    public UtdoSimpleFighter() {
        super(Sprites.getStage(), 1, 1);
        standImage = ImageLoader.load("/utdo/stand");
        walkImage = ImageLoader.load("/utdo/walk");
        hurtImage = ImageLoader.load("/utdo/hurt");
        fallImage = ImageLoader.load("/utdo/fallaway");
        groundImage = ImageLoader.load("/utdo/ontheground");
        setSpeed(3);
        setDirection(26);
    }

    protected void changeState(int prevState, int frames, int currentAction, int actionFrames) {
        switch(currentAction) {
            case 2:
                if(prevState != 2) {
                    setAnimation(standImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(standFrames);
                    setFrameDelay(4);
                }
                // Applied on every call in action 2: the first renderer argument is 0 facing right
                // and -8 facing left, and the current renderer y is kept.
                if(facingRight)
                    renderer.setFrame(0, renderer.getOffsetY(), 2);
                else
                    renderer.setFrame(-8, renderer.getOffsetY(), 2);
                break;

            case 3:
                if(prevState != 3) {
                    setAnimation(walkImage, 4, 1);
                    setOffset(0, frameHeight);
                    setSequence(walkFrames);
                    setSpeed(3);
                    setFrameDelay(2);
                }
                break;

            case 6:
                if(prevState != 6) {
                    setAnimation(fallImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(fallFrames);
                    setFrameDelay(1);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;

            case 7:
                if(prevState != 7) {
                    setAnimation(groundImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                    setSequence(groundFrames);
                    setFrameDelay(2);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;

            // The anchor sits 5 below frameHeight, and facing left it shifts 10 in x, the same as
            // UtdoFighter's action 28.
            case 28:
                if(prevState != 28) {
                    setAnimation(hurtImage, 1, 1);
                    if(facingRight)
                        setOffset(0, frameHeight + 5);
                    else
                        setOffset(10, frameHeight + 5);
                    setSequence(hurtFrames);
                    setFrameDelay(3);
                }
                break;
        }
        super.changeState(prevState, frames, currentAction, actionFrames);
    }

    /**
     * The superclass check still runs for its side effects, but its answer is dropped, so callers
     * never see a finished hit from this unit.
     */
    protected boolean isHitFinished() {
        super.isHitFinished();
        return false;
    }
}
