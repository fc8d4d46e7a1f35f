/*
 * Sets up a minion that picks boxes and animations per state much like the hero monk. Its attack
 * box is 55 wide and starts further out. States 7, 12 and 9 leave the renderer frame untouched,
 * and state 6 ignores facing. isCasting clears the lock whenever the unit is alive and returns
 * whether it is alive.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

/**
 * Lighter monk that reuses the monk images but handles only the stand, knock-back, on-ground and
 * run states. All other states go straight to the base changeState.
 */
public class MonkMinion extends SupportUnit {
    /**
     * Images load per instance when the object is built. Only four monk strips are needed for the
     * states handled here.
     */
    private Image standImage = ImageLoader.load("/monk/stand");
    private Image onGroundImage = ImageLoader.load("/monk/ontheground");
    private Image runImage = ImageLoader.load("/monk/run");
    private Image fallAwayImage = ImageLoader.load("/monk/fallaway");

    private static final byte standSeq[] = {0, 1};
    private static final byte runSeq[] = {0, 1, 2, 3, 4, 5};
    private static final byte fallSeq[] = {0, 0, 0};
    private static final byte onGroundSeq[] = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Alternates 0 and 1 over ten entries, unlike the eight zeros state 7 uses.
     */
    private static final byte onGroundAltSeq[] = {0, 1, 0, 1, 0, 1, 0, 1, 0, 1};

    /**
     * Direction code 27, where the hero sets 16.
     */
    public MonkMinion() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(27);
    }

    /**
     * As in the hero, the boxes are reset on every call, and each case's setup runs only when the
     * first argument is not already that state code.
     */
    protected void changeState(int currentFrame, int totalFramesParam, int currentState, int stateDuration) {
        int floor = 0;
        int RecWidth = 35;
        int RecHeight = 50;

        // Matches the hero's body box: it starts at 6, is 23 wide and 50 high.
        setBodyBox(6, 0, RecWidth - 12, RecHeight);
        // Attack box is mirrored by facing: right spans 30 to 85, left spans -50 to 5.
        if(facingRight)
            setAttackBox(RecWidth - 5, floor, 55, RecHeight);
        else
            setAttackBox(-50, floor, 55, RecHeight);
        switch(currentState) {
            case 2:
                // stand
                if (currentFrame != 2) {
                    setAnimation(standImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(standSeq);
                    setFrameDelay(2);
                }
                // Passing renderer.getOffsetY() keeps the renderer's current vertical value, so
                // only x changes with facing.
                if(facingRight)
                    renderer.setFrame(0, renderer.getOffsetY(), 1);
                else
                    renderer.setFrame(-8, renderer.getOffsetY(), 1);
                break;
            case 6:
                // knock back
                if(currentFrame != 6) {
                    setAnimation(fallAwayImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(fallSeq);

                    setFrameDelay(1);
                }
                // The knock-back renderer frame uses x 0 for both facings.
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;
            case 7:
                // on ground
                if (currentFrame != 7) {
                    setAnimation(onGroundImage, 1, 1);
                    setOffset(0, frameHeight - 20);
                    setSequence(onGroundSeq);

                    // Ground delay is 5 here, against 3 in state 12.
                    setFrameDelay(5);
                }
                break;
            case 12:
                // on ground
                if (currentFrame != 12) {
                    setAnimation(onGroundImage, 1, 1);
                    setOffset(0, frameHeight - 20);
                    setSequence(onGroundAltSeq);
                    setFrameDelay(3);
                }
                break;
            case 9:
                // run
                if (currentFrame != 9) {
                    // Run speed is 5, and no renderer frame is set for this state.
                    setSpeed(5);
                    setAnimation(runImage, 6, 1);
                    setOffset(0, frameHeight);
                    setSequence(runSeq);
                    setFrameDelay(2);
                }
                break;
        }
        // The base changeState runs for every state afterwards, including codes with no case here.
        super.changeState(currentFrame, totalFramesParam, currentState, stateDuration);
    }

    protected boolean isCasting() {
        // Unlocks only a living unit. A dead unit keeps its lock and the method returns false.
        boolean alive = isAlive();
        if (alive)
            setLocked(false);
        return alive;
    }
}
