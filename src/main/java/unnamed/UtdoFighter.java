/*
 * Drives the Utdo support unit and its skill. canSkip spends 400 energy, sets skillPhase 2 and
 * starts a motion. Each isWaitingDone call then steps that motion, steers toward the point stored
 * by setSkillTarget and picks a frame from the vertical velocity. At the first landing it starts
 * effect 10 and a second, shorter motion as phase 1, and the skill ends when that one lands. In
 * action 10, onCollide deals triple damage to a team-3 opponent only in phase 2 with positive
 * vertical velocity. Energy grows in tick, isPrepared and takeDamage, more at low health.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class UtdoFighter extends SupportUnit {

    private Image standImage;
    private Image walkImage;
    private Image knockoutImage;
    private Image hurtImage;
    private Image wakeupImage;
    private Image fallImage;
    private Image groundImage;
    private Image skillImage;

    private static final byte[] standFrames = { 0, 1};
    private static final byte[] walkFrames = { 0, 1, 2, 3};
    private static final byte[] knockoutFrames = { 0, 1};
    private static final byte[] skillFrames = { 0, 1, 1};
    private static final byte[] hurtFrames = {0};
    private static final byte[] wakeupFrames = { 1, 0};
    private static final byte[] fallFrames = { 0};
    private static final byte[] groundFrames = { 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] groundFrames2 = { 0, 0, 0, 0, 0, 0, 0, 0};
    private static final byte[] hurtFrames2 = { 0};
    private static final byte[] hurtFrames3 = {0};
    private static final byte[] hurtFrames4 = {0};

    /**
     * 0 when idle, 2 from canSkip until the first landing, 1 until the second landing, then 0
     * again; saved and restored with x and y.
     */
    private int skillPhase;

    public UtdoFighter() {
        super(Sprites.getStage(), 1, 1);
        standImage = ImageLoader.load("/utdo/stand");
        walkImage = ImageLoader.load("/utdo/walk");
        knockoutImage = ImageLoader.load("/utdo/knockout");
        hurtImage = ImageLoader.load("/utdo/hurt");
        wakeupImage = ImageLoader.load("/utdo/wakeup");
        fallImage = ImageLoader.load("/utdo/fallaway");
        groundImage = ImageLoader.load("/utdo/ontheground");
        skillImage = ImageLoader.load("/utdo/skill");
        setSpeed(3);
        setDirection(12);
    }

    /**
     * Attack 150 and level 7 are set after super.reset, so they replace any values the base reset
     * assigns.
     */
    public void reset() {
        super.reset();
        setAttack(150);
        setLevel(7);
    }

    protected void changeState(int prevState, int frames, int currentAction, int actionFrames) {
        int hw = 35;
        int hh = 50;

        // Same body box as the Trucanh unit (x 6, 23 wide). The attack box is 50 wide, starting at
        // 30 facing right or at -46 facing left, where it ends at x 4.
        setBodyBox(6, 0, hw - 12, hh);
        if(facingRight) {
            setAttackBox(hw - 5, 0, 50, hh);
        } else {
            setAttackBox(-46, 0, 50, hh);
        }

        switch(currentAction) {
            case 2:
                if(prevState != 2) {
                    setAnimation(standImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(standFrames);
                    setFrameDelay(4);
                }
                if(facingRight)
                    renderer.setFrame(-5, 3, 1);
                else
                    renderer.setFrame(-8, 3, 1);
                break;

            case 3:
                if(prevState != 3) {
                    setAnimation(walkImage, 4, 1);
                    setOffset(0, frameHeight);
                    setSequence(walkFrames);
                    // Health is read only on entry: at 2000 or below the walk uses speed 4 and
                    // delay 1, otherwise speed 3 and delay 2. A unit that drops below 2000
                    // mid-walk keeps the slower pace until it enters action 3 again.
                    if(health <= 2000) {
                        setSpeed(4);
                        setFrameDelay(1);
                    } else {
                        setSpeed(3);
                        setFrameDelay(2);
                    }
                }
                renderer.setFrame(-6, 3, 1);
                break;
                
            case 4:
                if(prevState != 4) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight);
                    setSequence(hurtFrames);
                    setFrameDelay(1);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 2);
                else
                    renderer.setFrame(-15, 3, 2);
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
                if(facingRight)
                    renderer.setFrame(0, 3, 2);
                else
                    renderer.setFrame(-12, 3, 2);
                break;

            // wakeupFrames shows column 1 before column 0. The anchor x is 22 facing right and 0
            // facing left.
            case 8:
                if(prevState != 8) {
                    setAnimation(wakeupImage, 2, 1);
                    if(facingRight)
                        setOffset(22, frameHeight - 10);
                    else
                        setOffset(0, frameHeight - 10);
                    setSequence(wakeupFrames);
                    setFrameDelay(1);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 1);
                else
                    renderer.setFrame(-2, 3, 1);
                break;
                
            // On entry the unit stops being collidable, its body box is emptied and the attack box
            // is set to the full frame; the frames shown are then chosen by isWaitingDone through
            // setFrame.
            case 10:
                if(prevState != 10) {
                    this.setCollidable(false);
                    setAnimation(skillImage, 2, 1);
                    setOffset(0, frameHeight);
                    setSequence(skillFrames);
                    setFrameDelay(10);
                    setBodyBox(0, 0, 0, 0);
                    setAttackBox(0, 0, frameWidth, frameHeight);
                }
                if(facingRight)
                    renderer.setFrame(-5, 3, 2);
                else
                    renderer.setFrame(0, 3, 2);
                break;

            // Same strip and anchor as action 7, but groundFrames2 is one entry longer at the same
            // delay.
            case 12:
                if(prevState != 12) {
                    setAnimation(groundImage, 1, 1);
                    setOffset(0, frameHeight - 10);
                    setSequence(groundFrames2);
                    setFrameDelay(2);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 2);
                else
                    renderer.setFrame(-12, 3, 2);
                break;

            case 21:
                if(prevState != 21) {
                    if(facingRight) {
                        setAnimation(knockoutImage, 2, 1);
                        setOffset(0, frameHeight);
                    } else {
                        // tmpOx keeps frameWidth from before setAnimation, so the left-facing x
                        // anchor is the width after that call minus the width before it. Health at
                        // or below 2000 shortens the delay from 3 to 2, read on entry only.
                        int tmpOx = frameWidth;
                        setAnimation(knockoutImage, 2, 1);
                        setOffset(frameWidth - tmpOx, frameHeight);
                    }
                    setSequence(knockoutFrames);
                    if(health <= 2000) {
                        setFrameDelay(2);
                    } else {
                        setFrameDelay(3);
                    }
                }
                if(facingRight)
                    renderer.setFrame(-10, 3, 1);
                else
                    renderer.setFrame(-2, 3, 1);
                break;

            // Actions 28, 29 and 30 all show the single hurt column with delay 3. Only action 28
            // shifts x by 10 when facing left, and it sits 5 below frameHeight where the other two
            // sit 20 below.
            case 28:
                if(prevState != 28) {
                    setAnimation(hurtImage, 1, 1);
                    if(facingRight) {
                        setOffset(0, frameHeight + 5);
                    } else
                        setOffset(10, frameHeight + 5);
                    setSequence(hurtFrames2);
                    setFrameDelay(3);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 2);
                else
                    renderer.setFrame(-15, 3, 2);
                break;
                
            case 29:
                if(prevState != 29) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hurtFrames3);
                    setFrameDelay(3);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 2);
                else
                    renderer.setFrame(-15, 3, 2);
                break;
                
            case 30:{
                if(prevState != 30) {
                    setAnimation(hurtImage, 1, 1);
                    setOffset(0, frameHeight + 20);
                    setSequence(hurtFrames4);
                    setFrameDelay(3);
                }
                if(facingRight)
                    renderer.setFrame(0, 3, 2);
                else
                    renderer.setFrame(-15, 3, 2);
            }
                break;
        }
        super.changeState(prevState, frames, currentAction, actionFrames);
    }

    /**
     * Stores the point in the x and y fields, the same fields that phase 2 of isWaitingDone passes
     * to MoveUtil.nudgeToward and that writeState saves.
     */
    public void setSkillTarget(int x, int y) {
        this.x = x;
        this.y = y;
        MathUtil.update(getOffsetX() - x);
    }

    public void onCollide(Sprite other) {
        // Every condition must hold; otherwise the superclass handles the contact. The cast below
        // means a team-3 sprite that is not a BattleUnit would throw ClassCastException here.
        if(state == 10 && other.getTeam() == 3 && overlaps(other) && skillPhase == 2 && motion.getVelocityY() > 0) {
            BattleUnit opponent = (BattleUnit)other;
            events.record(this, opponent, 2);
            // Three times attack, then action 19 and a knock away in the direction this unit
            // faces.
            opponent.takeDamage(attack * 3, facingRight);
            opponent.setState(19);
            // The knock-away arguments differ only in the sign of the second one: 5 facing right,
            // -5 facing left.
            if(facingRight)
                opponent.getMotion().start(0, 5, 2, -14);
            else
                opponent.getMotion().start(0, -5, 2, -14);
        } else {
            super.onCollide(other);
        }
    }

    /**
     * The superclass applies the hit first, so the health test sees the value after damage: at
     * 1500 or below the hit adds 50 energy, above it 10. The superclass's result is returned
     * unchanged.
     */
    public boolean takeDamage(int dmg, boolean inflictedFromLeft) {
        boolean ret = super.takeDamage(dmg, inflictedFromLeft);
        if(health <= 1500) {
            energy += 50;//fast recharge on hp damage
        } else
            energy += 10;
        return ret;
    }

    /**
     * Always returns true. It spends 400 energy, starts phase 2 and its motion, and raises speed
     * to 5 and frameDivider to 5; nothing in this class lowers either again.
     */
    protected boolean canSkip() {
        energy -= 400;
        skillPhase = 2;
        skillActive = true;
        if(facingRight)
            motion.start(0, 0, 2, -22);
        else
            motion.start(0, 0, 2, -22);
        setSpeed(5);
        frameDivider = 5;
        return true;
    }

    public void tick() {
        energy++;
        super.tick();
    }

    /**
     * Adds 5 energy per call at 1500 health or below, before deferring to the superclass; if
     * called once per tick, such a unit gains 6 energy per tick counting tick's own increment.
     */
    protected boolean isPrepared() {
        if(health <= 1500) {
            energy += 5;
        }

        return super.isPrepared();
    }

    /**
     * While skillActive is set, each call steps the motion once and returns false. Only a call
     * with skillActive cleared and tick equal to frameDelay returns true.
     */
    protected boolean isWaitingDone() {
        if(skillActive) {
            motion.step(this);
            switch(skillPhase) {
                case 1: {
                        // Phase 1 holds frame 2 for the whole second motion and ends the skill
                        // when the landing velocity is reached.
                        setFrame(2);
                        if(motion.getVelocityY() == -motion.getStartSpeed() - motion.getAcceleration()) {
                            // Placing tick two short of frameDelay lets the tick == frameDelay
                            // branch end the wait soon after landing.
                            tick = frameDelay - 2;
                            skillActive = false;
                            skillPhase = 0;
                        }
                    }
                    break;

                case 2: {
                        // Each call nudges the unit toward the target stored by setSkillTarget.
                        MoveUtil.nudgeToward(this, x, y);
                        // Positive vertical velocity shows frame 1 and zero shows frame 0; while
                        // it is negative, the frame is left as it was.
                        if(motion.getVelocityY() > 0) {
                            setFrame(1);
                        } else if(motion.getVelocityY() == 0) {
                            setFrame(0);
                        }
                        // landing: trigger the ground effect and bounce once more
                        if(motion.getVelocityY() == -motion.getStartSpeed() - motion.getAcceleration()) {
                            Game.getInstance().startEffect(10);
                            setFrame(2);
                            skillPhase = 1;
                            // Starts the second motion with -10 in place of canSkip's -22, so
                            // phase 1 runs under a different last argument.
                            if(facingRight) 
                                motion.start(0, 0, 2, -10);
                            else
                                motion.start(0, 0, 2, -10);
                        }
                    }
                    break;
            }
        } else if(tick == frameDelay) {
            return true;
        }
        return false;
    }

    public Image getPortrait() {
        return walkImage;
    }

    /**
     * Returns a fixed 4 whatever the action or anchor.
     */
    public int getOffsetY() {
        return 4;
    }

    /**
     * True only on the last tick (tick equal to frameDelay) of the last frame of the current
     * sequence.
     */
    protected boolean isReadyToAct() {
        if(frame == lastFrame && tick == frameDelay) {
            return true;
        }
        return false;
    }

    /**
     * knockoutFrames and skillFrames are the sequences here that contain column 1; skillFrames
     * holds it for two entries.
     */
    protected boolean canStrike() {
        if(frameSequence[frame] == 1)
            return true;

        return false;
    }

    /**
     * The superclass data comes first here, followed by skillPhase, x and y as 4-byte values: 12
     * bytes past the superclass's end. readState must consume them in the same order.
     */
    public int writeState(byte buffer[], int pos) {
        pos = super.writeState(buffer, pos);
        System.arraycopy(ByteUtil.toBytes(skillPhase), 0, buffer, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(x), 0, buffer, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(y), 0, buffer, pos, 4);
        pos += 4;
        return pos;
    }

    public int readState(byte buffer[], int pos) {
        pos = super.readState(buffer, pos);
        skillPhase = ByteUtil.toInt(buffer, pos);
        pos += 4;
        x = ByteUtil.toInt(buffer, pos);
        pos += 4;
        y = ByteUtil.toInt(buffer, pos);
        pos += 4;
        return pos;
    }
}
