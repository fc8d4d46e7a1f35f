/*
 * Configures a BattleUnit that is drawn with the /kian images. On every action change, changeState
 * first sets the body and attack boxes according to facingRight. For actions 2, 3 and 11 it then
 * installs an image strip, draw offset, frame sequence and frame delay, but only when the action
 * actually changes. Actions 2 and 11 also reapply the renderer frame on every call, while action 3
 * sets it only on entry.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

/**
 * Battle unit drawn with the /kian sprites
 */
public class KianBasicFighter extends BattleUnit {

    // images //
    
    private Image standImage = ImageLoader.load("/kian/stand");
    private Image walkImage = ImageLoader.load("/kian/walk");
    private Image hitPowerImage = ImageLoader.load("/kian/hitpower");

    // frame sequences //

    private static final byte[] standSeq = {0, 1};
    private static final byte[] walkSeq = {0, 1, 2, 3, 4,5};
    /**
     * Indexes columns of the 7-column hitpower strip, so its values must stay within 0 to 6; it
     * alternates 4 and 5 six times before ending on column 6.
     */
    private static final byte[] hitPowerSeq = {0, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 4, 5, 6};

    /**
     * Constructor
     */
    public KianBasicFighter() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(23);
        setTeam(2);
    }
    
    /**
     * Handle entering new actions
     */
    protected void changeState(int oldAction, int oldFrame, int newAction, int newFrame) {
        int xOff = 35;
        int yOff = 50;
        // The body box is 23 wide (35 - 12) and 50 high, and it starts 6 to the right of the
        // unit's origin.
        setBodyBox(6, 0, xOff-12, yOff); // 6 ,0, 23, 50
        
        if (facingRight) {
            // Facing right, the 45-wide attack box spans x from 30 to 75. Facing left it spans -41
            // to 4, which puts the reach on the other side of the body.
            setAttackBox(xOff-5, 0, 45, yOff);
        } else {
            setAttackBox(-41, 0, 45, yOff);
        }
        
        switch (newAction) {
            case 2:
                // This guard stops a repeated call for the same action from restarting the
                // animation, so frame and tick carry on.
                if (oldAction != 2) {
                    setAnimation(standImage, 2, 1);
                    setOffset(0, height);
                    setSequence(standSeq);
                    setFrameDelay(4);
                }
                
                if(!facingRight)
                {
                    // This sits outside the entry guard, so turning while standing updates the
                    // renderer frame on the next call.
                    renderer.setFrame(-4,3,1);
                }
                else
                {
                    renderer.setFrame(-5,3,1);
                }
                
                break;
                
            case 3:
                if (oldAction != 3) {
                    
                    // start a new walk animation
                    setAnimation(walkImage, 6, 1);
                    setOffset(0, height);
                    
                    // set the frame sequence
                    setSequence(walkSeq);
                    
                    // set the hit stun 
                    setFrameDelay(1);
                    
                    // This sits inside the entry guard, so the renderer frame is chosen only by
                    // the facing at the moment the walk starts.
                    if(!facingRight)
                    {
                        renderer.setFrame(-6,3,1);
                    }
                    else
                    {
                        renderer.setFrame(-1,3,1);
                    }
                }
                break;
                
            case 11:
                if (oldAction != 11) {
                    
                    // start a new hitpower animation
                    if (facingRight) {
                        setAnimation(hitPowerImage, 7, 1);
                        setOffset(0, height);
                    } else {
                        setAnimation(hitPowerImage, 7, 1);
                        // Facing left, the same strip is drawn shifted 29 along x.
                        setOffset(29, height);
                    }
                    
                    // set the frame sequence
                    setSequence(hitPowerSeq);
                    
                    // set the hit stun 
                    setFrameDelay(2);
                }
                
                if(!facingRight)
                {
                    renderer.setFrame(-4,3,1);
                }
                else
                {
                    renderer.setFrame(-6,3,1);
                }
                
                break;
        }
    }
}
