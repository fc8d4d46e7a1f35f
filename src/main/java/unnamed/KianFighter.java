package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

/**
 * Support unit drawn with the /kian sprites
 */
public class KianFighter extends SupportUnit {

    // images //
    
    private Image standImage = ImageLoader.load("/kian/stand");
    private Image walkImage = ImageLoader.load("/kian/walk");
    private Image hitImage = ImageLoader.load("/kian/hit");
    private Image comboHitImage = ImageLoader.load("/kian/combohit");
    private Image knockoutImage = ImageLoader.load("/kian/knockout");
    private Image hurtImage = ImageLoader.load("/kian/hurt");
    private Image wakeupImage = ImageLoader.load("/kian/wakeup");
    private Image fallAwayImage = ImageLoader.load("/kian/fallaway");
    private Image hitPowerImage = ImageLoader.load("/kian/hitpower");
    private Image onTheGroundImage = ImageLoader.load("/kian/ontheground");

    // frame sequences //

    private static final byte[] standSeq = {0, 1};
    private static final byte[] walkSeq = {0, 1, 2, 3, 4,5};
    private static final byte[] hitSeq = {0, 1, 2};
    private static final byte[] comboSeq = {0, 1, 2};
    /**
     * The repeated 3 holds the last knockout frame for a second step.
     */
    private static final byte[] knockoutSeq = {0, 1, 2, 3, 3};
    private static final byte[] hurtSeq = {0, 1};
    /**
     * Plays the two wakeup frames in reverse order, 1 then 0.
     */
    private static final byte[] wakeupSeq = {1, 0};
    private static final byte[] fallSeq = {0};
    /**
     * Six zero entries, so frame 0 is held for six steps. Action 7 plays this one and action 12
     * plays groundSeq, which has the same content.
     */
    private static final byte[] hitPowerSeq = new byte[6];
    private static final byte[] groundSeq = new byte[6];
    /**
     * Frames 1 and 2 play twice before the sequence runs on to frame 6.
     */
    private static final byte[] hitPowerSeq2 = {0, 1, 2, 1, 2, 3, 4, 5, 6};
    private static final byte[] hurtSeq2 = {0};
    private static final byte[] hurtSeq3 = {0};
    private static final byte[] hurtSeq4 = {0};
    // states //

    private int stage;

    /**
     * Constructor
     */
    public KianFighter() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(18);
        Sprites.getPower1();
    }
    
    public void reset() {
        super.reset();
        // Set after super.reset(), so these values win over whatever the base reset assigns. From
        // morale 1000, two canDefend calls bring it to 0 if no ticks pass in between.
        morale = 1000;
        setLevel(10);
        setAttack(90);
    }
    
    /**
     * Handle entering new actions
     */
    protected void changeState(int oldAction, int oldFrame, int newAction, int newFrame) {
        // The hit box is set on every call, whatever the action. The attack box mirrors with
        // facing: facing right it starts at 35-5=30 and spans 30..75; facing left it starts at -41
        // and spans -41..4.
        int xOff = 35;
        int yOff = 50;
        setBodyBox(6, 0, xOff-12, yOff); // 6 ,0, 23, 50
        
        if (facingRight) {
            setAttackBox(xOff-5, 0, 45, yOff);
        } else {
            setAttackBox(-41, 0, 45, yOff);
        }
        
        switch (newAction) {
            case 10:
                // onCollide deals hits only while the action is 10. So this is the action that
                // lands hits, as well as the one that flags removal.
                needsRemoval = true;
                break;
            case 2:
                // The setup runs only when entering action 2. Re-entering it from itself keeps the
                // running animation.
                if (oldAction != 2) {
                    setAnimation(standImage, 2, 1);
                    setOffset(0, height);
                    setSequence(standSeq);
                    setFrameDelay(4);  
                }
                
                // This is outside the guard, so the renderer frame is set again on every call,
                // including a facing change within action 2.
                if(!facingRight)
                {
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
                    
                    // Here the renderer frame is set only on entry. A facing change while still in
                    // action 3 keeps the frame set when the walk began.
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
                
            case 1:
                if (oldAction != 1) {
                    
                    // start a new hit animation
                    if (facingRight) {
                        setAnimation(hitImage, 3, 1);
                        setOffset(0, height);
                    } else {
                        setAnimation(hitImage, 3, 1);
                        // Facing left keeps the same image and frames but shifts the draw offset
                        // by 30.
                        setOffset(30, height);
                    }
                    
                    // set the frame sequence
                    setSequence(hitSeq);
                    
                    // set the hit stun 
                    setFrameDelay(1);
                }
                
                if(!facingRight)
                {
                    renderer.setFrame(0,3,1);
                }
                else
                {
                    renderer.setFrame(-17,3,1);
                }
                
                break;
                
            case 5:
                if (oldAction != 5) {
                    
                    // start a new animation
                    if (facingRight) {
                        setAnimation(knockoutImage, 4, 1);
                        setOffset(0, height);
                    } else {
                        setAnimation(knockoutImage, 4, 1);
                        setOffset(27, height);
                    }

                    // set the frame sequence
                    setSequence(knockoutSeq);
                    
                    // set the hit stun
                    setFrameDelay(1);
                }
                
                if(!facingRight)
                {
                    renderer.setFrame(6,3,1);
                }
                else
                {
                    renderer.setFrame(-16,3,1);
                }
                
                break;
                
            case 4:
                if (oldAction != 4) {
                    
                    // start a new animation
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height);
                    
                    // set the frame sequence
                    setSequence(hurtSeq);
                    
                    // set the hit stun 
                    setFrameDelay(3);
                }
                
                if(!facingRight)
                {
                    renderer.setFrame(-14,3,1);
                }
                else
                {
                    renderer.setFrame(-1,3,1);
                }
                
                break;
                
            case 6:
                if (oldAction != 6) {
                   // start a new fall animation
                    setAnimation(fallAwayImage, 1, 1);
                    setOffset(0, height);
                    
                    // set the frame sequence
                    setSequence(fallSeq);
                    
                    // set the hit stun 
                    setFrameDelay(1);
                }                
                if(!facingRight)
                {
                    renderer.setFrame(-1,3,2);
                }
                else
                {
                    renderer.setFrame(-12,3,2);
                }
                   
                break;
                
            case 7:
                if (oldAction != 7) {
                    setAnimation(onTheGroundImage, 1, 1);
                    // The y offset is 20 below the standing pose's height, as in actions 8 and 12.
                    setOffset(0, height - 20);
                    setSequence(hitPowerSeq);
                    setFrameDelay(3);
                }
                renderer.setFrame(0, 3, 2);
                break;
                
            case 8:
                if (oldAction != 8) {
                    
                    // start a new animation
                    setAnimation(wakeupImage, 2, 1);
                    
                    if(facingRight)
                        setOffset(25, height - 20);
                    else
                        setOffset(0, height - 20);
                    
                    // set the frame sequence
                    setSequence(wakeupSeq);
                    
                    // set the hit stun 
                    setFrameDelay(3);
                }
                if(!facingRight)
                {
                renderer.setFrame(-4,3,1);
                }
                else
                {
                renderer.setFrame(0,3,1);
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
                        setOffset(29, height);
                    }
                    
                    // set the frame sequence
                    setSequence(hitPowerSeq2);
                    
                    // set the hit stun 
                    setFrameDelay(1);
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
            
            case 12:
                if (oldAction != 12) {
                    setAnimation(onTheGroundImage, 1, 1);
                    setOffset(0, height - 20);
                    setSequence(groundSeq);
                    setFrameDelay(3);
                }
                renderer.setFrame(0, 3, 2);
                break;
                
            case 23:  
                if (oldAction != 23) {
                    
                    // start a new hit animation
                    if (facingRight) {
                        setAnimation(comboHitImage, 3, 1);
                        setOffset(0, height);
                    } else {
                        setAnimation(comboHitImage, 3, 1);
                        setOffset(33, height);
                    }
                    
                    // set the frame sequence
                    setSequence(comboSeq);
                    
                    // set the hit stun 
                    setFrameDelay(1);
                }
                
                if(!facingRight)
                {
                    renderer.setFrame(6,3,1);
                }
                else
                {
                    renderer.setFrame(-17,3,1);
                }
                
                break;    
            case 28: 
                if (oldAction != 28) {
                    
                    // start a new animation
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + 7);
                    
                    // set the frame sequence
                    setSequence(hurtSeq2);
                    
                    // set the hit stun 
                    setFrameDelay(3);
                    
                }      
                if(!facingRight)
                renderer.setFrame(-14,3,1);
                else
                renderer.setFrame(-1,3,1);
                
                
                break;
                
            case 29:
                if (oldAction != 29) {
                    
                    // start a new animation
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + 20);
                    
                    // set the frame sequence
                    setSequence(hurtSeq3);
                    
                    // set the hit stun 
                    setFrameDelay(3);
                    
                }
                if(!facingRight)
                renderer.setFrame(-14,3,1);
                else
                renderer.setFrame(-1,3,1);
                
                break;
                
            case 30:
                if (oldAction != 30) {
                    
                    // start a new animation
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + 20);
                    
                    // set the frame sequence
                    setSequence(hurtSeq4);
                    
                    // set the hit stun 
                    setFrameDelay(3);
                    
                }
                if(!facingRight)
                renderer.setFrame(-14,3,1);
                else
                renderer.setFrame(-1,3,1);                
                break;
        }
        
        super.changeState(oldAction, oldFrame, newAction, newFrame);
    }
    
    /**
     * Starts the first attack stage
     */
    protected boolean canSkip() {
        // Always allowed. It starts the attack chain at stage 1, which plays action 1.
        setStep(1);
        return true;
    }
    
    protected boolean canDefend()
    {
        // Morale drops by 500 before the base check, so the cost is paid even when
        // super.canDefend() returns false. At one point per update, it takes 500 ticks to win it
        // back.
        morale -= 500;
        return super.canDefend();
    }

    /**
     * Sends event 6 on the first tick of a frame of type 4
     */
    protected boolean isDoneWaiting() {
        // ticks is 0 only on a frame's first tick, so event 6 is sent once per frame of type 4,
        // not on every tick.
        if (frameSequence[frame] == 4 && tick == 0) {
            events.fire(this, 6);
        }
        return isAnimationDone();
    }
    
    /**
     * Called every frame
     */
    public void update() {
        // Morale rises by one each tick before the base update runs.
        morale++;
        super.update();
    }
    
    protected boolean isWaitingDone() {
        // Stage order is 1 (action 1) -> 3 (action 2) -> 2 (action 23) -> 4 (action 5). Only stage
        // 4 ends the wait, by returning true. Any other state, including the initial 0, returns
        // false.
        switch (stage) {
            case 1:
                // after the first hit, go to the third stage
                if (isAnimationDone()) {
                    setStep(3);
                }
                break;
            case 2:
                // Moving 20 here plus 7 from stage 3 puts the unit 27 pixels further along its
                // facing by the final stage.
                if (isAnimationDone()) {
                    // if the character is facing right, move to right
                    if (facingRight)
                        moveBy(20, 0);
                    // if it's facing left, move to left
                    else
                        moveBy(-20, 0);
                    // go to the final stage
                    setStep(4);
                }
                break;
            case 3:
                // Waits for the last tick of frame 0 of the stand pose before the second hit.
                if (frame == 0 && tick == frameDelay) {
                    if (facingRight) // if character is facing right, move to right slowly
                        moveBy(7, 0); 
                    else // if it's facing left, move to left slowly
                        moveBy(-7, 0);                        
                    // set second hit state
                    setStep(2);
                }
                break;
            case 4:
                if (isAnimationDone()) {
                    return true;
                }
                break;
        }
        return false;
    }
    
    /**
     * Called on collision with an object
     */
    public void onCollide(Sprite other) {
        super.onCollide(other);
        
        // only characters are hit, on the first tick of action 10
        if (state == 10 && canHit(other) && tick == 0) {
            
            // Kind 3 is the only kind cast to BattleUnit. Every other kind leaves without a hit.
            BattleUnit target;
            
            switch (other.getSpriteType()) {
                case 3:
                    target = (BattleUnit)other;
                    break;
                default:
                    return;
            }
            
            // what attack stage are we in?
            switch (stage) {
                // State 3 has no case here, so nothing lands between the first and second hits.
                case 1:
                    
                    // first attack stage
                    if (canMoveForward()) {
                        
                        // move the target back
                        if (facingRight) {
                            target.moveBy(7, 0);
                        } else {
                            target.moveBy(-7, 0);
                        }
                        
                        // damage the target
                        if (!target.takeDamage(attack, facingRight)) {
                            // This runs only when takeDamage returns false. The hit is logged as
                            // stage 1 either way.
                            target.setState(4);
                        }
                        
                        // remember this hit
                        events.record(this, other, 1);
                    }
                    break;
                
                case 2:
                    
                    // second attack stage
                    if (canHitAgain()) {
                        
                        // move the target back
                        if (facingRight) {
                            target.moveBy(7, 0);
                        } else {
                            target.moveBy(-7, 0);
                        }

                        // damage the target and push it away
                        if (!target.takeDamage(attack, facingRight)) {
                            // The push and action 22 happen only when takeDamage returns false.
                            target.mover.setTarget(facingRight);
                            target.setState(22);
                        }
                        
                        // remember this hit
                        events.record(this, other, 2);
                    }
                    break;
                
                case 4:
                    
                    // final attack stage
                    if (canAdvance()) {
                        
                        // With the attack of 90 set by reset this is 180. The return value is
                        // ignored, so actions 6 and onHit always follow.
                        target.takeDamage(attack*2, facingRight); // deal double damage
                        target.setState(6);
                        target.onHit(direction, facingRight);
                        
                        // remember this hit
                        events.record(this, other, 2);
                    }
                    break;
            }
        }
    }
    
    /**
     * True on frames of type 2
     */
    protected boolean canAdvance() {
        // frame must be a valid index into frameSequence.
        if (frameSequence[frame] == 2) {
            return true;
        }
        return false;
    }
    
    /**
     * True on frames of type 1
     */
    protected boolean canHitAgain() {
        // This is the same check as canMoveForward: frames of type 1.
        if (frameSequence[frame] == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * True on frames of type 1
     */
    protected boolean canMoveForward() {
        if (frameSequence[frame] == 1) {
            return true;
        }
        return false;
    }
    
    /**
     * Set the attack stage of the character
     */
    private void setStep(int state) {
        // This calls changeState directly, passing the current action and frame as the old
        // ones.
        this.stage = state;
        
        // switch to the action of the new stage
        switch (this.stage) {
            case 1:
                changeState(state, frame, 1, frame);
                break;
                
            case 2:
                changeState(state, frame, 23, frame);
                break;
                
            case 3:
                changeState(state, frame, 2, frame);
                // This comes after changeState so that it replaces the stand action's hit stun
                // of 4 with 2.
                setFrameDelay(2);
                break;
            case 4:
                changeState(state, frame, 5, frame);
                break;
        }
    }
    
    /**
     * Get a portrait for KianFighter
     */
    public Image getPortrait() {
        return walkImage;
    }    
    
    public int getOffsetY() {
        return 4;
    }
    
    public int writeState(byte[] state, int p) {
        p = super.writeState(state, p);
        // The four state bytes go after everything super.writeState wrote. readState must read
        // them in the same place.
        byte[] b = ByteUtil.toBytes(this.stage);
        System.arraycopy(b, 0, state, p, 4);
        p += 4;
        
        return p;
    }
        
    public int readState(byte[] state, int p) {
        p = super.readState(state, p);
        int newState = ByteUtil.readInt(state, p);
        p += 4;
        // setStep replays the action change, so reading the state also restores the matching
        // animation.
        setStep(newState);

        return p;
    }
}
