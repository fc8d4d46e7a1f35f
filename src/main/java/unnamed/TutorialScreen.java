/*
 * Runs an interactive controls tutorial as a state machine over steps STATE_COMMAND_1 to 11.
 * setState() is called by the constructor, handleKey(), update() and onCommand(). It decides which
 * key prompts blink, which hint bubble is shown, which flags arm which keys, and whether a centre
 * command exists. Pressed keys go into a KeySequence that the fighter's controller reads, and the
 * fighter's events return through onObjectEvent() to launch effects from a fixed pool. paint()
 * layers the background, fighter, effects, status panel, guide image, prompts and hint bubble.
 */
package unnamed;

import com.mg.smsgame.main.CommandHandler;
import com.mg.smsgame.main.CommandListener;
import gamelogic.Bounds;
import gamelogic.GameSprite;
import gamelogic.KeySequence;
import gamelogic.SaveData;
import gamelogic.Sprite;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TutorialScreen extends BaseScreen implements CommandHandler, CommandListener, ObjectListener {
    private Image guideImage = ImageLoader.load("/guide/guidescreen");

    /**
     * Key prompt sprites. Each is placed relative to the guide image origin and, while visible,
     * cycles through its own frame map.
     */
    private AnimatedSprite keyStar = new AnimatedSprite(ImageLoader.load("/guide/keystar"), 1, 1);
    private AnimatedSprite keyBound = new AnimatedSprite(ImageLoader.load("/guide/keybound"), 1, 1);
    private AnimatedSprite keyFire = new AnimatedSprite(ImageLoader.load("/guide/keyfire"), 1, 1);
    private AnimatedSprite keyLeft = new AnimatedSprite(ImageLoader.load("/guide/keyleft"), 1, 1);
    private AnimatedSprite keyUp = new AnimatedSprite(ImageLoader.load("/guide/keyup"), 1, 1);
    private AnimatedSprite keyRight = new AnimatedSprite(ImageLoader.load("/guide/keyright"), 1, 1);
    private AnimatedSprite keyDown = new AnimatedSprite(ImageLoader.load("/guide/keydown"), 1, 1);
    /**
     * Pointer box that is shown only in steps 8-10; setState hides it on every call before
     * choosing.
     */
    private SelectArrow dialogBox = new SelectArrow();
    private TextBlock hintPanel;
    /**
     * Hint bubble placement, written by showHint and read by paint.
     */
    private int hintX;
    private int hintY;
    private int hintDirection;

    private int originX;
    private int originY;

    private BattleUnit actor;
    private Effect2 background;
    /**
     * Text renderer passed to hintPanel.layout. It is built with the same 16777215 value that
     * paint passes to drawBubble.
     */
    private ColorTextRenderer backgroundColor = new ColorTextRenderer(16777215);

    /**
     * Shared key state. handleKey presses keys into it, recordKey and step 7 release them, and the
     * actor's CheatListener controller reads it.
     */
    private KeySequence keyHistory = new KeySequence();

    /**
     * Effect pool of 11 = 1 + 4 + 6. Slot 0 serves actions 23 and 21, slots 1-4 serve action 24,
     * and slots 5-10 serve action 25.
     */
    private MoveEffect2 effects[] = new MoveEffect2[11];

    /**
     * Used to centre the timer and to place the pointer in step 10; it becomes 20 on small
     * screens.
     */
    private int panelWidth = 32;
    private PlayerPanel playerPanel;

    private int missionId; 
    private CountdownTimer counter = new CountdownTimer(99);

    private int state;

    // when keyArmed is true, arrow key is avaiable
    private boolean keyArmed;
    /**
     * These flags gate which keys handleKey and update react to. They are set step by step in
     * setState, and step 11 clears all of them.
     */
    private boolean firedArmed;
    /**
     * Set on entering step 4; it changes how an arrow press that leaves the match at 1991 is
     * handled.
     */
    private boolean secondStepDone;
    private boolean starArmed;
    private boolean ballArmed;
    private boolean bombArmed;

    public TutorialScreen(int missionId) {
        super();
        this.missionId = missionId;
        // Resets the game manager and stops audio before this screen starts its own track at the
        // end of the constructor.
        GameManager.getInstance().reset();
        AudioManager.getInstance().stop();

        if (!Config.largeScreen) {
            panelWidth = 20;
        }
        // centering image
        originX = ((Config.screenWidth - guideImage.getWidth()) >> 1) + 10;
        // Puts the bottom of the guide image at y = 320. For example, a 200-pixel-high image gives
        // originY 120.
        originY = 320 - guideImage.getHeight();

        // create character
        int charID = SaveData.loadCoins();
        // A saved value of 8 gives a TrucanhFighter; 17 and every other value give a Player.
        if (charID == 17) {
            actor = new Player();
        } else if (charID == 8) {
            actor = new TrucanhFighter();
        } else {
            actor = new Player();
        }

        // create background
        Bounds bg = new Bounds(3);
        // The background is painted once into a 400 x 320 image. After that, update() only shakes
        // and updates the Effect2 that wraps it.
        bg.setBounds(0, 0, 400, 320);

        Image bgImage = Image.createImage(400, 320);
        Graphics pen = bgImage.getGraphics();
        bg.prepare();
        bg.paint(pen);
        background = new Effect2(bgImage);
        background.setOffset(0);

        // init tutorial screen
        keyStar.setPosition(originX + 50 + 21, originY + 189 - 2);
        keyBound.setPosition(originX + 101 + 21, originY + 189 - 2);
        keyFire.setPosition(originX + 76 + 21, originY + 164 - 2);

        keyLeft.setPosition(originX + 72 + 21, originY + 125 - 2);
        keyUp.setPosition(originX + 74 + 21, originY + 125 - 2);
        keyRight.setPosition(originX + 100 + 21, originY + 125 - 2);
        keyDown.setPosition(originX + 72 + 21, originY + 145 - 2);

        keyStar.setFrameMap(new byte[] {0, 1});
        keyBound.setFrameMap(new byte[] {0, 1});
        keyFire.setFrameMap(new byte[] {0, 1});

        // The four arrow maps share one 16-step cycle, and each shows frame 0 only in its own pair
        // of steps: left at 0 and 2, up at 4 and 6, right at 8 and 10, down at 12 and 14. With
        // delay 3 they flash one after another in that order.
        keyLeft.setFrameMap(new byte[] {0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
        keyUp.setFrameMap(new byte[] {1, 1,   1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1});
        keyRight.setFrameMap(new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1});
        keyDown.setFrameMap(new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1});


        keyStar.setFrameDelay(3);
        keyBound.setFrameDelay(3);
        keyFire.setFrameDelay(3);
        keyLeft.setFrameDelay(3);
        keyUp.setFrameDelay(3);
        keyRight.setFrameDelay(3);
        keyDown.setFrameDelay(3);
        
        // Initial spot only; update() repositions the actor every frame to 70 + originX + 21, 107
        // + originY - 2.
        actor.setPosition(70 + originX, 107 + originY);
        actor.setState(2);
        // The listener routes the actor's events to onObjectEvent, and the controller reads the
        // same keyHistory this screen writes.
        actor.setListener(this);
        actor.setController(new CheatListener(keyHistory));

        //set the state
        setState(TutorialScreen.STATE_COMMAND_2);

        // create command
        setRightCommand(new Command2("Thoát", TutorialScreen.CMD_EXIT));

        // create effect
        for (int i = 0; i < effects.length; i++) {
            effects[i] = new MoveEffect2(2);
            effects[i].setListener(this);
        }

        // The panel shows the actor's status with an empty label, and the screen header is hidden.
        playerPanel = new PlayerPanel(actor);
        playerPanel.setLabel("");
        setHeaderVisible(false);

        setCommandListener(this);
        setMenu((Menu) null);

        // play music
        AudioManager.getInstance().play("characterselect", -1);
        AudioManager.getInstance().setDelay(125000);
        AudioManager.getInstance().start();
    }

    /**
     * Handle key when press a key.
     * @param keyCode
     */
    public void handleKey(int keyCode) {

        // Arrow codes 96-99 count only while keyArmed. When not armed they fall through, match
        // none of the later codes, and are ignored.
        if ((keyCode == 98 || keyCode == 99
                || keyCode == 97 || keyCode == 96) && this.keyArmed) {

            this.keyHistory.press(keyCode);
            // In step 2, any first arrow press moves to step 3.
            if (state == STATE_COMMAND_2) {
                setState(STATE_COMMAND_3);
                return;
            }
            // step 1 press arrow key
            if (!this.secondStepDone && keyHistory.getMatch() == 1991) {
                // Before step 4 has been entered, a press that leaves getMatch() at 1991 is
                // released at once, undoing the press recorded above.
                this.keyHistory.release(keyCode);
                return;
            }
            // step 2 press arrow key after fire a ball
            if (state == STATE_COMMAND_4 && this.secondStepDone &&
                   this.keyHistory.getMatch() == 1991) {
                // In step 4, reaching match 1991 advances to step 5.
                setState(STATE_COMMAND_5);
                return;
            }
        } else if (keyCode == 135 && this.ballArmed) {
            // Key 135 counts only after step 6 arms it. Its prompt is hidden on press, and the
            // press stays held until it is released by recordKey or on entering step 7.
            this.keyHistory.press(keyCode);
            this.keyBound.setVisible(false);
        } else if (keyCode == 142 && this.bombArmed) {
            // In step 7, key 142 ends the round at step 11; in any other armed step it is only
            // recorded.
            this.keyHistory.press(keyCode);
            if (state == STATE_COMMAND_7) {
                setState(STATE_COMMAND_11);
                return;
            }

        } else if (keyCode == 95) {
            // Key 95 is always recorded. With the actor in state 9 and starArmed set, it moves
            // step 5 to 8; otherwise, once firedArmed is set, it moves step 3 to 4.
            this.keyHistory.press(keyCode);
            if (this.actor.getState() == 9 && this.starArmed) {
                if (state == STATE_COMMAND_5) {
                    setState(STATE_COMMAND_8);
                    return;
                }
            } else {
                if (this.firedArmed && state == STATE_COMMAND_3) {
                    setState(STATE_COMMAND_4);
                    return;
                }
            }

        }
    }

    /**
     * Releases a key in the shared sequence, pairing with the presses recorded in handleKey.
     */
    public void recordKey(int keyCode) {
        this.keyHistory.release(keyCode);
    }


    private void clearScreen(Graphics g) {
        int color = g.getColor();
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        g.setColor(color);
    }

    public void paint(Graphics graphics) {
        // The drawing order sets the layering: background, actor, live effects, status panel and
        // timer, guide image, pointer box, visible prompts, and finally the hint bubble on top.
        clearScreen(graphics);
        this.background.draw(graphics, 0, 0);
        this.actor.draw(graphics);

        // draw some effects
        int l = this.effects.length;
        for (int i = 0; i < l; i++) {
            if (this.effects[i].isVisible()) {
                this.effects[i].draw(graphics);
            }
        }

        this.playerPanel.draw(graphics, 0, 0);
        // Centres the timer on panelWidth. For example, a screen width of 240 with panelWidth 32
        // gives x = 104.
        counter.paintTimer(graphics, (Config.screenWidth - panelWidth) >> 1, 11);

        graphics.drawImage(this.guideImage, this.originX, this.originY, 0);
        
        if (dialogBox.isVisible()) {
            dialogBox.draw(graphics);
        }

        // draw key
        if (this.keyStar.isVisible()) {
            this.keyStar.draw(graphics);
        }

        if (this.keyBound.isVisible()) {
            this.keyBound.draw(graphics);
        }

        if (this.keyFire.isVisible()) {
            this.keyFire.draw(graphics);
        }

        if (this.keyLeft.isVisible()) {
            this.keyLeft.draw(graphics);
        }

        if (this.keyUp.isVisible()) {
            this.keyUp.draw(graphics);
        }

        if (this.keyRight.isVisible()) {
            this.keyRight.draw(graphics);
        }

        if (this.keyDown.isVisible()) {
            this.keyDown.draw(graphics);
        }
        
        // draw hint text
        CharacterPicker.drawBubble(graphics, hintX, hintY,
                hintPanel.getWidth() + 10, hintPanel.getHeight() + 10,
                hintDirection, 0,   16777215);
        // The bubble is 10 pixels larger than the text in each direction and the text is inset by
        // 5, so the text sits centred in it. hintPanel must exist here, which holds because the
        // constructor's setState call runs showHint first.
        hintPanel.draw(graphics, hintX + 5, hintY + 5);

    }

    public void update() {

        this.dialogBox.update();

        int i = this.actor.getState();
        // Actor states 9, 3 and 24 pass the actor's shake to the background; any other state stops
        // the shake.
        if (i == 9 || i == 3 || i == 24) {
            this.background.setShake(this.actor.getShake());
        } else {
            this.background.setShake(0);
        }

        // if the fireball animation is finished.
        if (this.actor.isFinished()) {

            // When the actor finishes state 11 during step 6 with the ball armed, the tutorial
            // moves to step 7.
            if (i == 11) {
                if (ballArmed && state == STATE_COMMAND_6) {
                    setState(STATE_COMMAND_7);
                }
            }
        }
        this.background.update();

        // Re-pins the actor before its own update on every frame, so it always starts the frame at
        // this spot.
        this.actor.setPosition(70 + originX + 21, 107 + originY - 2);
        this.actor.update();

        int l = this.effects.length;
        for (int j = 0; j < l; j++) {
            if (this.effects[j].isVisible()) {
                this.effects[j].update();
                // Finished effects are hidden, so paint and update skip them until layoutEffects
                // reuses their slot.
                if (this.effects[j].isFinished()) {
                    this.effects[j].setVisible(false);
                }
            }
        }

        // update key
        this.keyStar.update();
        this.keyBound.update();
        this.keyFire.update();
        this.keyLeft.update();
        this.keyUp.update();
        this.keyRight.update();
        this.keyDown.update();
    }

    public void onCommand(int state, int commandId) {
        if (commandId == CMD_SKIP) {
            // The centre command is cleared first, and only steps 1, 8, 9, 10 and 11 install a new
            // one. The skip chain therefore runs 8 -> 9 -> 10 -> 6 and 1 -> 2.
            setCenterCommand((CommandBase) null);
            if (this.state == TutorialScreen.STATE_COMMAND_8) {
                setState(TutorialScreen.STATE_COMMAND_9);
            } else if (this.state == TutorialScreen.STATE_COMMAND_9) {
                setState(TutorialScreen.STATE_COMMAND_10);
            } else if (this.state == TutorialScreen.STATE_COMMAND_10) {
                setState(TutorialScreen.STATE_COMMAND_6);
            } else if (this.state == TutorialScreen.STATE_COMMAND_1) {
                setState(TutorialScreen.STATE_COMMAND_2);
            } else if (this.state == TutorialScreen.STATE_COMMAND_11) {
                // Replay from step 11. The cast requires the actor to be a ShieldedUnit. Morale
                // drops to 0, the shield is removed, and the actor is set to state 3 and then 2
                // before the tutorial returns to step 2.
                ShieldedUnit child = (ShieldedUnit) this.actor;
                child.setMorale(0);
                child.setShielded(false);
                child.setState(3);
                child.setState(2);
                // reset to step again
                setState(TutorialScreen.STATE_COMMAND_2);
            }
        } else if (commandId == CMD_EXIT) {
            // Exit turns sound back on and navigates with code 16, passing the mission id given to
            // the constructor.
            SaveData.setSoundEnabled(true);
            Game.getInstance().navigate(16, missionId, true);
        }
    }

    /**
     * Builds the text block on first use, then lays out helpTexts[id] with arguments 3 and 150.
     * The bubble is placed at y 50 and centred on a 150-pixel span; for example, a screen width of
     * 240 gives hintX 45.
     */
    public void showHint(int id) {
        if (hintPanel == null) {
            hintPanel = new TextBlock(GameText.helpTexts[id], 3, 150);
        }
        hintPanel.layout(backgroundColor, GameText.helpTexts[id], 3, 150);

        hintX = (Config.screenWidth - 150) >> 1;
        hintY = 50;
        hintDirection = -1;
    }
    static final int CMD_SKIP = 1;
    static final int CMD_EXIT = 2;
    /**
     * Step numbers used by setState; the constructor enters step 2.
     */
    static final int STATE_COMMAND_1 = 1;
    static final int STATE_COMMAND_2 = 2;
    static final int STATE_COMMAND_3 = 3;
    static final int STATE_COMMAND_4 = 4;
    static final int STATE_COMMAND_5 = 5;
    static final int STATE_COMMAND_6 = 6;
    static final int STATE_COMMAND_7 = 7;
    static final int STATE_COMMAND_8 = 8;
    static final int STATE_COMMAND_9 = 9;
    static final int STATE_COMMAND_10 = 10;
    static final int STATE_COMMAND_11 = 11;

    /** The fighter's and the effects' events go to layoutEffects. */
    public void onObjectEvent(GameSprite sprite, int id) {
        layoutEffects((Sprite) sprite, id);
    }

    /**
     * Places pooled effects around the sprite's position according to its event id, and each
     * effect takes its animation from the sprite's team. Ids other than 21, 23, 24 and 25 do
     * nothing.
     */
    public void layoutEffects(Sprite sprite, int action) {
        int locaLeft = sprite.getX();
        int top = sprite.getY();

        if (action == 23) {

            MoveEffect2 ef1 = effects[0];
            // For a left-facing sprite the effect origin moves 25 pixels right, here and for
            // actions 24 and 25.
            if (!sprite.isFacingRight()) {
                locaLeft += 25;
            }
            ef1.setup(sprite.getTeam(), locaLeft, top);
            ef1.setFacingRight(sprite.isFacingRight());
            ef1.start();

        } else if (action == 24) {

            if (!sprite.isFacingRight()) {
                locaLeft += 25;
            }

            // Four effects are placed 60 pixels left and right and 30 pixels above and below. The
            // side ones face outward and the vertical ones follow the sprite's facing.
            MoveEffect2 ef1 = effects[1];
            MoveEffect2 ef2 = effects[2];
            MoveEffect2 ef3 = effects[3];
            MoveEffect2 ef4 = effects[4];
            int anim = sprite.getTeam();
            ef1.setup(anim, locaLeft + 60, top);
            ef1.setFacingRight(true);

            ef2.setup(anim, locaLeft - 60, top);
            ef2.setFacingRight(false);

            ef3.setup(anim, locaLeft, top + 30);
            ef3.setFacingRight(sprite.isFacingRight());

            ef4.setup(anim, locaLeft, top - 30);
            ef4.setFacingRight(sprite.isFacingRight());

            ef1.start();
            ef2.start();
            ef3.start();
            ef4.start();

        } else if (action == 25) {

            if (!sprite.isFacingRight()) {
                locaLeft += 25;
            }

            // Six effects form a ring: one 70 pixels to each side and four on 35-pixel diagonals,
            // each facing away horizontally.
            MoveEffect2 ef1 = effects[5];
            MoveEffect2 ef2 = effects[6];
            MoveEffect2 ef3 = effects[7];
            MoveEffect2 ef4 = effects[8];
            MoveEffect2 ef5 = effects[9];
            MoveEffect2 ef6 = effects[10];

            int anim = sprite.getTeam();


            ef1.setup(anim, locaLeft + 70, top);           // center right
            ef1.setFacingRight(true);

            ef2.setup(anim, locaLeft - 70, top);           // center left
            ef2.setFacingRight(false);

            ef3.setup(anim, locaLeft - 35, top + 35);      // bottom left
            ef3.setFacingRight(false);

            ef4.setup(anim, locaLeft + 35, top + 35);      // bottom right
            ef4.setFacingRight(true);

            ef5.setup(anim, locaLeft - 35, top - 35);      // upper left
            ef5.setFacingRight(false);

            ef6.setup(anim, locaLeft + 35, top - 35);      // upper right
            ef6.setFacingRight(true);

            ef1.start();
            ef2.start();
            ef3.start();
            ef4.start();
            ef5.start();
            ef6.start();
        } else if (action == 21) {

            // Reuses slot 0, as action 23 does, so the two cannot show at the same time. Facing
            // right, the origin moves to the sprite's right edge and the destination is 55 pixels
            // left of it; otherwise the destination is 15 pixels left. For example, x 100 and
            // width 40 facing right start at 140 and target 85.
            MoveEffect2 ef1 = this.effects[0];
            if (sprite.isFacingRight()) {
                locaLeft += sprite.getWidth();
            }
            ef1.setup(sprite.getTeam(), locaLeft, top);
            ef1.setFacingRight(sprite.isFacingRight());
            ef1.setKind(3);
            if (ef1.isFacingRight()) {
                ef1.setDestination(locaLeft - 55, top);
            } else {
                ef1.setDestination(locaLeft - 15, top);
            }

            ef1.start();
        }

    }

    private void setState(int param) {
        // Every step first hides the pointer box and records the new step. Each numbered case then
        // sets all seven prompt visibilities and shows one hint.
        this.dialogBox.setVisible(false);
        this.state = param;
        switch (param) {
            case STATE_COMMAND_1:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                showHint(0);

                setCenterCommand(new Command2("Tiếp tục", CMD_SKIP));
                break;

            case STATE_COMMAND_2:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(true);
                keyUp.setVisible(true);
                keyRight.setVisible(true);
                keyDown.setVisible(true);
                // keyArmed set here stays true through all later steps until step 11 clears it.
                this.keyArmed = true;
                showHint(1);
                break;

            case STATE_COMMAND_3:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(true);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                this.firedArmed = true;
                showHint(2);
                break;

            case STATE_COMMAND_4:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(true);
                keyUp.setVisible(false);
                keyRight.setVisible(true);
                keyDown.setVisible(false);
                // Step 4 switches to a 21-step cycle at delay 1: right shows frame 0 at steps 0
                // and 2 and left at steps 10 and 12, so the two alternate faster. Step 11 restores
                // the original maps.
                keyRight.setFrameMap(new byte[] {
                            0 ,1 ,0 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,1,
                            1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
                keyRight.setFrameDelay(1);
                keyLeft.setFrameMap(new byte[] {1 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,1 ,0 ,1, 0, 1, 1, 1, 1, 1, 1, 1, 1});
                keyLeft.setFrameDelay(1);
                secondStepDone = true;
                showHint(3);
                break;

            case STATE_COMMAND_5:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(true);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                this.starArmed = true;
                showHint(4);
                break;

            case STATE_COMMAND_6:
                // Step 6 raises morale to 1000 and prompts for key 135.
                this.actor.setMorale(1000);
                keyStar.setVisible(false);
                keyBound.setVisible(true);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                this.ballArmed = true;
                showHint(7);
                break;

            case STATE_COMMAND_7:
                // Clears the 135 press held since step 6 and raises morale to 3000. It then drops
                // ballArmed, so 135 no longer counts, and arms key 142.
                this.keyHistory.release(135);
                this.actor.setMorale(3000);

                keyStar.setVisible(true);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                this.bombArmed = true;
                this.ballArmed = false;
                showHint(8);
                break;

            case STATE_COMMAND_8:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                // Steps 8 and 9 place the pointer at fixed spots with style 2; step 10 places it
                // beside the timer.
                this.dialogBox.setVisible(true);
                this.dialogBox.setPosition(70, 15);
                this.dialogBox.setStyle(2);
                showHint(5);

                setCenterCommand(new Command2("Tiếp tục", CMD_SKIP));
                break;

            case STATE_COMMAND_9:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                this.dialogBox.setVisible(true);
                this.dialogBox.setPosition(100 + Config.offsetX, 27);
                this.dialogBox.setStyle(2);
                showHint(6);

                setCenterCommand(new Command2("Tiếp tục", CMD_SKIP));
                break;

            case STATE_COMMAND_10:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                this.dialogBox.setVisible(true);
                this.dialogBox.setPosition(((Config.screenWidth - panelWidth) >> 1) + 30, 16);
                showHint(9);

                setCenterCommand(new Command2("Tiếp tục", CMD_SKIP));
                break;

            case STATE_COMMAND_11:
                keyStar.setVisible(false);
                keyBound.setVisible(false);
                keyFire.setVisible(false);
                keyLeft.setVisible(false);
                keyUp.setVisible(false);
                keyRight.setVisible(false);
                keyDown.setVisible(false);
                // reset frame map
                keyStar.setFrameMap(new byte[] {0, 1});
                keyBound.setFrameMap(new byte[] {0, 1});
                keyFire.setFrameMap(new byte[] {0, 1});

                keyLeft.setFrameMap(new byte[] {0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1});
                keyUp.setFrameMap(new byte[] {1, 1,   1, 1, 0, 1, 0, 1, 1, 1, 1, 1, 1, 1, 1, 1});
                keyRight.setFrameMap(new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1, 1, 1, 1, 1});
                keyDown.setFrameMap(new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 0, 1});

                keyStar.setFrameDelay(3);
                keyBound.setFrameDelay(3);
                keyFire.setFrameDelay(3);
                keyLeft.setFrameDelay(3);
                keyUp.setFrameDelay(3);
                keyRight.setFrameDelay(3);
                keyDown.setFrameDelay(3);

                keyStar.resetAnimation();
                keyBound.resetAnimation();
                keyFire.resetAnimation();
                keyLeft.resetAnimation();
                keyUp.resetAnimation();
                keyRight.resetAnimation();
                keyDown.resetAnimation();

                this.keyArmed = false;
                this.firedArmed = false;
                this.secondStepDone = false;
                this.starArmed = false;
                this.ballArmed = false;
                this.bombArmed = false;
                setCenterCommand(new Command2("Lặp lại", CMD_SKIP));
                showHint(10);
                break;

            default:
                break;
        }

    }
}
