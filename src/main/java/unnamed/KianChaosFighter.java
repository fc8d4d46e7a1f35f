/*
 * Defines a SupportUnit that switches between a normal form drawn with the /kian images and a
 * chaos form drawn with the /kianchaos images, tracked by chaosForm. changeState installs the
 * image, offset, sequence and delay for each action, and for actions 2 and 3 the choice depends on
 * the form. update runs two multi-step chains: 101 → 103 → 102 → 2 sets chaosForm and plays
 * skillEffect, and 104 → 105 → 2 clears it. paint draws skillEffect on top of the unit while it is
 * open. isSkillDone fires event 19 five times with an advancing skillOffset. writeState and
 * readState persist chaosForm ahead of the superclass data.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Support unit that switches between the /kian and /kianchaos sprites
 */
public class KianChaosFighter extends SupportUnit {

    // images //
    
    private Image standImage = ImageLoader.load("/kianchaos/stand");
    private Image dashImage = ImageLoader.load("/kianchaos/dash");
    private Image hitPowerImage = ImageLoader.load("/kianchaos/hitpower");
    private Image skillImage = ImageLoader.load("/kianchaos/skill");
    private Image hurtImage = ImageLoader.load("/kianchaos/hurt");
    private Image wakeupImage = ImageLoader.load("/kianchaos/wakeup");
    private Image fallAwayImage = ImageLoader.load("/kianchaos/fallaway");
    private Image normalStandImage = ImageLoader.load("/kian/stand");
    private Image normalWalkImage = ImageLoader.load("/kian/walk");

    // frame sequences //

    private static final byte[] standSeq = {0, 1};
    /**
     * All four entries use column 0 of the single-column chaos stand strip; with the delay of 3
     * set for action 2, the pose stays still.
     */
    private static final byte[] chaosStandSeq = {0, 0, 0, 0};
    private static final byte[] dashSeq = {0, 1, 2, 3, 2, 1, 0};
    private static final byte[] hurtSeq = {0, 1};
    private static final byte[] wakeupSeq = {0, 1};
    private static final byte[] fallSeq = {0};
    /**
     * Shows only column 2 of the 3-column fallaway strip.
     */
    private static final byte[] downSeq = {2, 2, 2, 2, 2, 2};
    private static final byte[] skillSeq = {0, 1, 2, 3, 4, 5, 5, 5, 5, 5, 5, 5};
    /**
     * Twelve entries step once through each column of the 12-column hitpower strip.
     */
    private static final byte[] hitPowerSeq = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
    private static final byte[] groundSeq = {2, 2, 2, 2, 2, 2, 2};
    private static final byte[] hurtSeq2 = {0};
    private static final byte[] hurtSeq3 = {0};
    private static final byte[] hurtSeq4 = {0};
    /**
     * These four arrays are zero-filled, so they always show column 0; they differ only in length
     * (8, 10, 8, 13).
     */
    private static final byte[] transformSeq = new byte[8];
    private static final byte[] riseSeq = new byte[10];
    private static final byte[] revertSeq = new byte[8];
    private static final byte[] landSeq = new byte[13];
    private static final byte[] walkSeq = {0, 1, 2, 3, 4, 5};

    // states //

    private int nextAction = 11;
    /**
     * Set by isSkillDone and read through getSkillOffset; it is positive to the right (from 65)
     * and negative to the left (from -35).
     */
    private int skillOffset;
    /**
     * Chooses the images for actions 2 and 3. update sets it when action 101 ends and clears it
     * when action 105 ends.
     */
    private boolean chaosForm;
    /**
     * Created when action 101 ends, stepped during action 103, painted while open, and set back to
     * null once it finishes.
     */
    protected EffectAnimation skillEffect;

    /**
     * Constructor
     */
    public KianChaosFighter() {
        super(Sprites.getCollisionEffect(), 1, 1);
        setDirection(21);
        setSpeed(8);
        setLevel(7);
        Sprites.getChaosEffect();
        Sprites.getDashEffect();
        Sprites.getSkillEffect();
    }
    
    /**
     * Handle entering new actions
     */
    protected void changeState(int oldAction, int oldFrame, int newAction, int newFrame) {
        // Chaos-form images are drawn 10 further along y than normal-form images (height + 10
        // versus height).
        int yShift = 10;
        
        // The stand shadow for every action, set first so that the lying poses' big shadow below
        // stays.
        if(!facingRight)
        {
            renderer.setFrame(-4,3,1);
        }
        else
        {
            renderer.setFrame(-5,3,1);
        }
        
        switch (newAction) {
            case 2:
                if (oldAction != 2) {
                    if (chaosForm) {
                        setAnimation(standImage, 1, 1);
                        setOffset(0, height + yShift);
                        setSequence(chaosStandSeq);
                    } else {
                        setAnimation(normalStandImage, 2, 1);
                        setOffset(0, height);
                        setSequence(standSeq);
                    }
                    setFrameDelay(3);
                }
                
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
                    if (chaosForm) {
                        setAnimation(dashImage, 3, 1);
                        setOffset(0, height + yShift);
                        setSequence(dashSeq);
                    } else {
                        setAnimation(normalWalkImage, 6, 1);
                        setOffset(0, height);
                        setSequence(walkSeq);
                    }
                    setFrameDelay(2);
                }
                break;
                
            case 4:
                if (oldAction != 4) {
                    
                    // start a new animation
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + yShift);
                    
                    // set the frame sequence
                    setSequence(hurtSeq);
                    
                    // set the hit stun 
                    setFrameDelay(3);
                }
                break;
                
            case 5:
                if (oldAction != 5) {
                    setAnimation(skillImage, 6, 1);
                    if (facingRight) {
                        setOffset(0, height + yShift);
                    } else {
                        // Facing left, the skill strip is shifted 25 along x.
                        setOffset(25, height + yShift);
                    }
                    setSequence(skillSeq);
                    setFrameDelay(1);
                }
                break;
                
            case 6:
                if (oldAction != 6) {
                   // start a new fall animation
                    setAnimation(fallAwayImage, 3, 1);
                    setOffset(0, height - 5);
                    
                    // set the frame sequence
                    setSequence(fallSeq);
                    
                    // set the hit stun 
                    setFrameDelay(1);
                }                
                // Keeps the current y offset but passes 2 as the last argument, so it replaces the
                // call made at the top of the method.
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;
                
            case 7:
                if (oldAction != 7) {
                    setAnimation(fallAwayImage, 3, 1);
                    setOffset(0, height - 15);
                    setSequence(groundSeq);
                    setFrameDelay(3);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;
                
            case 8:
                if (oldAction != 8) {
                    
                    // start a new animation
                    setAnimation(wakeupImage, 2, 1);
                    setOffset(0, height - 15);
                    
                    // set the frame sequence
                    setSequence(wakeupSeq);
                    
                    // set the hit stun 
                    setFrameDelay(4);
                }
                break;
                
            case 10:
                if (oldAction != 10) {
                    setAnimation(dashImage, 3, 1);
                    setOffset(0, height + yShift);
                    setSequence(dashSeq);
                    setFrameDelay(2);
                }
                break;
                
            case 11:
                if (oldAction != 11) {
                    setAnimation(hitPowerImage, 12, 1);
                    setOffset(15, height + yShift);
                    setSequence(hitPowerSeq);
                    setFrameDelay(1);
                    // Setting this on entry to action 11 marks the unit for removal once the flag
                    // is acted on.
                    needsRemoval = true;
                }
                break;
                
            case 12:
                if (oldAction != 12) {
                    setAnimation(fallAwayImage, 3, 1);
                    setOffset(0, height - 15);
                    setSequence(downSeq);
                    setFrameDelay(4);
                }
                renderer.setFrame(0, renderer.getOffsetY(), 2);
                break;
                
            case 28:
                if (oldAction != 28) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + 7);
                    setSequence(hurtSeq2);
                    setFrameDelay(3);
                }
                break;
                
            case 29:
                if (oldAction != 29) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + 20);
                    setSequence(hurtSeq3);
                    setFrameDelay(3);
                }
                break;
                
            case 30:
                if (oldAction != 30) {
                    setAnimation(hurtImage, 2, 1);
                    setOffset(0, height + 20);
                    setSequence(hurtSeq4);
                    setFrameDelay(3);
                }
                break;
                
            case 101:
                if (oldAction != 101) {
                    setAnimation(normalStandImage, 2, 1);
                    setOffset(0, height);
                    setSequence(transformSeq);
                    setFrameDelay(2);
                }
                
                if(!facingRight)
                {
                    renderer.setFrame(-4,3,1);
                }
                else
                {
                    renderer.setFrame(-5,3,1);
                }
                
                break;
                
            case 102:
                if (oldAction != 102) {
                    setAnimation(standImage, 1, 1);
                    setOffset(0, height);
                    setSequence(riseSeq);
                    setFrameDelay(3);
                }
                break;
                
            case 104:
                if (oldAction != 104) {
                    setAnimation(standImage, 1, 1);
                    setOffset(0, height + 13);
                    setSequence(revertSeq);
                    setFrameDelay(2);
                }
                break;
                
            case 105:
                if (oldAction != 105) {
                    setAnimation(normalStandImage, 2, 1);
                    setOffset(0, height + 13);
                    setSequence(landSeq);
                    setFrameDelay(3);
                }
                break;
        }
        
        // These are set after the switch, so every action ends with the same 23×50 body box and an
        // empty attack box.
        setBodyBox(6, 0, 35 - 12, 50); // 6 ,0, 23, 50
        setAttackBox(0, 0, 0, 0);
        
        // The superclass runs last with the unchanged arguments, after this class has finished its
        // animation setup.
        super.changeState(oldAction, oldFrame, newAction, newFrame);
    }
    
    /**
     * Called every frame; drives the transformation actions 101 to 105
     */
    public void update() {
        // Morale rises by 1 on each update; isWaitingDone takes 300 off on entering action 11,
        // which takes 300 updates to recover.
        morale++;
        if (state == 101) {
            // flicker between the two stand images
            if (tick == frameDelay) {
                if (currentImage == normalStandImage) {
                    setAnimation(standImage, 1, 1);
                    setOffset(0, height);
                } else if (currentImage == standImage) {
                    setAnimation(normalStandImage, 2, 1);
                    setOffset(0, height);
                }
            }
            // When the transform sequence reaches its last frame, the chaos image is fixed, the
            // form flag is set and the skill effect starts. changeState has no case for 103, so
            // this image stays during 103.
            if (frame == lastFrame) {
                setAnimation(standImage, 1, 1);
                setOffset(0, height);
                chaosForm = true;
                skillEffect = new EffectAnimation(Sprites.getSkillEffect());
                setState(103);
            }
        } else if (state == 103) {
            // The chain moves on only when the effect exists and is open; otherwise the unit stays
            // in 103.
            if (skillEffect != null && skillEffect.isOpen()) {
                skillEffect.update();
                if (skillEffect.isDone()) {
                    skillEffect.setVisible(false);
                    setState(102);
                    skillEffect = null;
                }
            }
        } else if (state == 102) {
            // On the first tick of each frame the y offset grows by 1, and action 2 follows on the
            // last frame of riseSeq.
            if (tick == 0) {
                setOffset(getDrawOffsetX(), getDrawOffsetY() + 1);
                if (frame == lastFrame) {
                    setState(2);
                }
            }
        } else if (state == 104) {
            // This toggles images like action 101, but uses the y offsets height + 10 for the
            // chaos image and height + 13 for the normal one.
            if (tick == frameDelay) {
                if (currentImage == normalStandImage) {
                    setAnimation(standImage, 1, 1);
                    setOffset(0, height + 10);
                } else if (currentImage == standImage) {
                    setAnimation(normalStandImage, 2, 1);
                    setOffset(0, height + 13);
                }
            }
            if (frame == lastFrame) {
                setState(105);
            }
        } else if (state == 105 && tick == 0) {
            // This is the reverse of action 102: the y offset shrinks by 1 per frame, and only at
            // the end is chaosForm cleared before returning to action 2.
            setOffset(getDrawOffsetX(), getDrawOffsetY() - 1);
            if (frame == lastFrame) {
                chaosForm = false;
                setState(2);
            }
        }
        // The state logic above runs first, so any setState or offset change is in place before
        // the superclass update.
        super.update();
    }
    
    public void paint(Graphics graphics) {
        super.paint(graphics);
        if (skillEffect != null && skillEffect.isOpen()) {
            // The effect is centred on the unit; for example, with width 40 and height 60 it sits
            // at getX() + 20, getY() + 30.
            skillEffect.setPosition(getX() + (width >> 1), getY() + (height >> 1));
            skillEffect.draw(graphics);
        }
    }
    
    /**
     * Bobs up and down while in chaos form
     */
    protected boolean isWalkDone() {
        // In chaos form the first four frames nudge the y offset by -1, +1, +1 and -1, for a net
        // change of 0. Later dash frames (4 to 6) add no nudge.
        if (chaosForm && tick == 0) {
            if (frame == 0) {
                setOffset(getDrawOffsetX(), getDrawOffsetY() - 1);
            } else if (frame == 1) {
                setOffset(getDrawOffsetX(), getDrawOffsetY() + 1);
            } else if (frame == 2) {
                setOffset(getDrawOffsetX(), getDrawOffsetY() + 1);
            } else if (frame == 3) {
                setOffset(getDrawOffsetX(), getDrawOffsetY() - 1);
            }
        }
        return isAnimationDone();
    }
    
    public int getSkillOffset() {
        return skillOffset;
    }
    
    /**
     * Sends event 19 on every second frame from frame 3, moving the skill offset forward by 50 each time
     */
    protected boolean isSkillDone() {
        // Frames 3, 5, 7, 9 and 11 each fire event 19. Facing right, skillOffset becomes 65, 115,
        // 165, 215 and 265; facing left it becomes -35, -85, -135, -185 and -235. Frame 11 is the
        // last index of skillSeq.
        if (tick == 0) {
            int step = 2;
            int first = 3;
            if (frame == first) {
                if (facingRight) {
                    skillOffset = 65;
                } else {
                    skillOffset = -35;
                }
                events.fire(this, 19);
            } else if (frame == first + step) {
                if (facingRight) {
                    skillOffset += 50;
                } else {
                    skillOffset -= 50;
                }
                events.fire(this, 19);
            } else if (frame == first + step * 2) {
                if (facingRight) {
                    skillOffset += 50;
                } else {
                    skillOffset -= 50;
                }
                events.fire(this, 19);
            } else if (frame == first + step * 3) {
                if (facingRight) {
                    skillOffset += 50;
                } else {
                    skillOffset -= 50;
                }
                events.fire(this, 19);
            } else if (frame == first + step * 4) {
                if (facingRight) {
                    skillOffset += 50;
                } else {
                    skillOffset -= 50;
                }
                events.fire(this, 19);
            }
        }
        return isAnimationDone();
    }
    
    protected boolean isWaitingDone() {
        // Applied once, on the first tick of frame 4.
        if (tick == 0 && frame == 4) {
            // Re-applies x and y through setPosition. These pick up values written directly by
            // setSkillTarget.
            setPosition(x, y);
        }
        // The state change happens here, so the return value is not what ends the wait.
        if (isAnimationDone()) {
            setState(nextAction);
            if (nextAction == 11) {
                morale -= 300;
            } else if (nextAction == 2) {
                nextAction = 11;
            }
        }
        // Always false, so the caller is never told the wait is done.
        return false;
    }
    
    /**
     * Sends event 14 on the first tick of frame 8
     */
    protected boolean isDoneWaiting() {
        // Fires only on the first tick, so each pass through frame 8 sends event 14 once.
        if (frame == 8 && tick == 0) {
            events.fire(this, 14);
        }
        return isAnimationDone();
    }
    
    public void setSkillTarget(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * Get a portrait for KianChaosFighter
     */
    public Image getPortrait() {
        return dashImage;
    }    
    
    public int writeState(byte[] state, int p) {
        // chaosForm takes one byte before the superclass block, and readState reads it back in the
        // same order.
        state[p++] = Sprite.toByte(chaosForm);
        return super.writeState(state, p);
    }
    
    public int readState(byte[] state, int p) {
        // This must read the byte that writeState wrote first, before the superclass data.
        chaosForm = Sprite.toBoolean(state[p++]);
        return super.readState(state, p);
    }
}
