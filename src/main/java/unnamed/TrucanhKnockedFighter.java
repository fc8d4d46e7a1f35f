/*
 * Drives a second Trucanh support unit. The constructor builds three recoloured strips plus four
 * plain ones and starts the unit in the recoloured 8-column run. While playRunAnim is true,
 * isHitFinished diverts a finished hit into action 101. During action 101, tick alternates the
 * recoloured and plain ground strips, and once finishFrames ends it clears playRunAnim and moves
 * to action 8. From then on, action 9 uses the plain run strip and isHitFinished defers to the
 * superclass. changeState configures each action only on entry.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class TrucanhKnockedFighter extends SupportUnit {
    private Image runImage;
    private Image fallImage;
    private Image groundImage;
    private Image standImage;
    private Image runAltImage;
    private Image groundAltImage;
    private Image wakeupImage;

    private static final byte[] standFrames = { 0, 1, 2, 3 };
    private static final byte[] runFrames = { 0, 1, 2, 3, 4, 5, 6, 7 };
    private static final byte[] wakeupFrames = { 0};
    private static final byte[] fallFrames = { 0};
    private static final byte[] groundFrames = { 0, 0, 0, 0, 0, 0, 0};
    /**
     * Twelve entries; this length sets how long action 101 lasts before tick switches to
     * action 8.
     */
    private static final byte[] finishFrames = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * True from construction until action 101 ends. It selects the recoloured run strip for action
     * 9 and lets isHitFinished redirect into action 101.
     */
    private boolean playRunAnim;

    public TrucanhKnockedFighter() {
        super(Sprites.getStage(), 1, 1);
        playRunAnim = true;
        // The recoloured and plain copies share paths: runImage and runAltImage both come from
        // /trucanh/run, and groundImage and groundAltImage both from /trucanh/ontheground, all
        // recoloured with the same arguments.
        runImage = Sprites.loadRatioRecoloredImage("/trucanh/run", 143, 0, -107);
        fallImage = Sprites.loadRatioRecoloredImage("/trucanh/fallaway", 143, 0, -107);
        groundImage = Sprites.loadRatioRecoloredImage("/trucanh/ontheground", 143, 0, -107);
        standImage = ImageLoader.load("/trucanh/stand");
        runAltImage = ImageLoader.load("/trucanh/run");
        groundAltImage = ImageLoader.load("/trucanh/ontheground");
        wakeupImage = ImageLoader.load("/trucanh/wakeup");
        setDirection(29);
        // Sets the first look directly, before any changeState call, so the unit shows the
        // recoloured run strip from creation.
        setAnimation(runImage, 8, 1);
        setOffset(0, frameHeight);
    }

    protected void changeState(int prevState, int frames, int currentAction, int actionFrames) {
        switch(currentAction) {
            case 2:
                if(prevState != 2) {
                    setAnimation(standImage, 4, 1);
                    setOffset(0, frameHeight);
                    setSequence(standFrames);
                    setFrameDelay(2);
                    setAttackBox(0, 0, 0, 0);
                }
                if(facingRight)
                    renderer.setFrame(-2, 3, 1);
                else
                    renderer.setFrame(-4, 3, 1);
                break;
            case 6:
                if(prevState != 6) {
                    setAnimation(fallImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(fallFrames);
                    setFrameDelay(4);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;
            // Uses the recoloured ground strip anchored 10 below frameHeight, the same strip and
            // anchor that action 101 starts from.
            case 7:
                if(prevState != 7) {
                    setAnimation(groundImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                    setSequence(groundFrames);
                    setFrameDelay(2);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;
            // wakeupImage is cut into 2 columns, but wakeupFrames only shows column 0.
            case 8:
                if(prevState != 8) {
                    setAnimation(wakeupImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(wakeupFrames);
                    setFrameDelay(2);
                }
                break;
            // Chosen on entry only: an instance that re-enters action 9 after action 101 gets
            // runAltImage, while earlier entries get the recoloured runImage.
            case 9:
                if(prevState != 9) {
                    if(playRunAnim) {
                        setAnimation(runImage, 8, 1);
                    } else {
                        setAnimation(runAltImage, 8, 1);
                    }
                    setOffset(0, frameHeight);
                    setSequence(runFrames);
                    setFrameDelay(1);
                }
                if(facingRight)
                    renderer.setFrame(-5, renderer.getOffsetY(), 1);
                else
                    renderer.setFrame(-10, renderer.getOffsetY(), 1);
                break;
            case 101:
                if(prevState != 101) {
                    setAnimation(groundImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                    setSequence(finishFrames);
                    setFrameDelay(2);
                    // Nothing in this class sets attackable or blocking back to true.
                    attackable = false;
                    blocking = false;
                }
                break;
        }
        super.changeState(prevState, frames, currentAction, actionFrames);
    }

    public void tick() {
        if(state == 101) {
            // alternate between the two ground images at the end of each tick cycle
            if(tick == frameDelay) {
                // The strips are compared by reference, so only these two strips swap; both are
                // single-column, so each swap only changes which picture column 0 shows.
                if(currentImage == groundAltImage) {
                    setAnimation(groundImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                } else if(currentImage == groundImage) {
                    setAnimation(groundAltImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                }
            }
            // Clearing playRunAnim before the switch stops isHitFinished from redirecting again
            // and makes later runs use runAltImage.
            if(frame == lastFrame) {
                playRunAnim = false;
                setState(8);
            }
        }
        super.tick();
    }

    /**
     * Returns false after the redirect, so the finished hit is not reported to the caller. Once
     * action 101 has completed, playRunAnim stays false and every call takes the superclass's
     * answer.
     */
    protected boolean isHitFinished() {
        if(playRunAnim && isAnimationDone()) {
            setState(101);
            return false;
        }
        return super.isHitFinished();
    }
}
