/*
 * Shown before play to offer a toggle for effect sound. The state is read from
 * SaveData.isMusicEnabled and drawn as a checkbox. Commands from this screen and its confirm
 * dialog change the state. proceedAfterSound writes the state back, selects canvas state 5 and
 * shows the main menu or the splash screen.
 */
package unnamed;

import com.mg.smsgame.main.GameListener;

import javax.microedition.lcdui.Graphics;
import gamelogic.SaveData;

public class SoundEffectScreen extends BaseDialogScreen implements GameListener {

    private boolean toggleAvailable = false;
    private boolean soundOn;
    private boolean goMainMenu;

    public SoundEffectScreen(boolean goMainMenu) {
        super();
        // Returning here leaves toggleAvailable and goMainMenu false and sets no commands or
        // listener. In that case paint draws only the base, the handler ignores ids, and
        // proceedAfterSound saves nothing and shows the splash screen.
        if (!Config.skillsUnlocked) {
            return;
        }
        if (Config.debugMode) {
            return;
        }
        toggleAvailable = true;
        soundOn = SaveData.isMusicEnabled();
        this.goMainMenu = goMainMenu;
        setLeftCommand(new Command2("Bắt đầu", -1));
        setRightCommand(new Command2("H.ứng", 99));
        setListener(this);
    }

    public void paint(Graphics g) {
        super.paint(g);
        if (!toggleAvailable) {
            return;
        }
        Font largeFont = Fonts.largeFont;
        int offsetX = Config.offsetX;
        int offsetY = Config.offsetY;
        // The checkbox is a 10x10 outline at (offsetX + 71, offsetY + 235) with a 9x9 fill one
        // pixel inside it, and the label sits 20 px to the right.
        int h = 235;
        largeFont.drawString(g, "Hiệu ứng", offsetX + 71 + 20, offsetY + h, 0);
        drawFrame(g, offsetX + 71, offsetY + h, 10, 10);
        fillIndicator(g, offsetX + 71 + 1, offsetY + h + 1, 9, 9);
    }

    public void proceedAfterSound() {
        if (toggleAvailable) {
            // Only a screen whose toggle was offered writes the setting back.
            SaveData.setMusicEnabled(soundOn);
        }
        MainGameCanvas canvas = (MainGameCanvas) Game.getInstance().canvas;
        canvas.selectState(5);
        if (goMainMenu) {
            canvas.showScreen(new MainMenuScreen(), true, true);
        } else {
            canvas.showScreen(new SplashScreen(), true, true);
        }
    }

    private void drawFrame(Graphics g, int x, int y, int w, int h) {
        // Both helpers restore the caller's colour after drawing.
        int tmp = g.getColor();
        g.setColor(255);
        g.drawRect(x, y, w, h);
        g.setColor(tmp);
    }

    private void fillIndicator(Graphics g, int x, int y, int w, int h) {
        // When the sound is off only the empty outline remains.
        if (!soundOn) {
            return;
        }
        int tmp = g.getColor();
        g.setColor(7064097);
        g.fillRect(x, y, w, h);
        g.setColor(tmp);
    }

    public void handleCommand(int group, int commandId) {
        // The base class handles the id first; this screen's own ids are checked only when the
        // toggle is offered.
        super.handleCommand(group, commandId);
        if (!toggleAvailable) {
            return;
        }
        if (commandId == -2) {
            soundOn = false;
            // Id -2 turns the sound off and removes the effects command; -3 turns it on and adds
            // the command back.
            setRightCommand(null);
        } else if (commandId == -3) {
            soundOn = true;
            setRightCommand(new Command2("H.ứng", 99));
        } else if (commandId == 99) {
            // Either dialog sends 100 for yes, which flips soundOn, or 101 for no; both ids also
            // unpause the game.
            AlertDialog dialog = null;
            if (soundOn) {
                dialog = Game.createDialog("Thông báo", "Bạn có muốn tắt âm thanh hiệu ứng không? ", "Có", 100, "Không", 101, AlertDialog.TYPE_CONFIRM);
            } else {
                dialog = Game.createDialog("Thông báo", "Bạn có muốn bật âm thanh hiệu ứng không? ", "Có", 100, "Không", 101, AlertDialog.TYPE_CONFIRM);
            }
            dialog.setListener(this);
            Game.getInstance().show(dialog);
        } else if (commandId == 100) {
            soundOn = !soundOn;
            Game.getInstance().setPaused(false);
        } else if (commandId == 101) {
            Game.getInstance().setPaused(false);
        }
    }
}
