/*
 * Keeps the choice in soundOn, drawn as a frame around Có or Không. The arrow keys fire the choice
 * commands through fire, and handleCommand applies them to the shared Audio instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The sound question at start: LEFT/UP choose sound on (command -3), RIGHT/DOWN sound off (-2),
 * and Start (-1) goes on through proceedAfterSound. A subclass may add one more command.
 */
public class BaseDialogScreen extends BaseScreen {
	/**
	 * Starts from the current Audio setting, so the framed choice matches what is already in
	 * force.
	 */
	private boolean soundOn = Audio.getInstance().enabled;

	public BaseDialogScreen() {
		setLeftCommand(new Command2("Bắt đầu", -1));
	}

	public void paint(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		int cx = Config.screenWidth / 2, y = Config.offsetY + 120;
		Fonts.largeFont.drawString(g, "Bạn có muốn bật âm thanh?", cx, y, Graphics.HCENTER);
		paintChoice(g, "Có", cx - 40, y + 40, soundOn);
		paintChoice(g, "Không", cx + 40, y + 40, !soundOn);
	}

	private void paintChoice(Graphics g, String label, int x, int y, boolean chosen) {
		Font font = Fonts.normal;
		int w = font.getStringWidth(label) + 12;
		if (chosen) {
			g.setColor(0xFFFFFF);
			// The frame is 12 pixels wider than the label, centred on x.
			g.drawRect(x - w / 2, y - 2, w, font.getHeight() + 3);
		}
		font.drawString(g, label, x, y, Graphics.HCENTER);
	}

	public void handleKey(int keyCode) {
		boolean on = soundOn;
		if (keyCode == MainGameCanvas.KEY_LEFT || keyCode == MainGameCanvas.KEY_UP)
			on = true;
		else if (keyCode == MainGameCanvas.KEY_RIGHT || keyCode == MainGameCanvas.KEY_DOWN)
			on = false;
		// Fires only when the choice changes, so pressing the same side again sends nothing. When
		// a listener is set, fire hands the command to it, and soundOn and Audio change only if
		// the command reaches handleCommand.
		if (on != soundOn)
			fire(on ? -3 : -2);
	}

	public void handleCommand(int group, int commandId) {
		if (commandId == -3 || commandId == -2) {
			soundOn = commandId == -3;
			Audio.getInstance().setEnabled(soundOn);
		} else if (commandId == -1) {
			proceedAfterSound();
		}
	}

	/** What follows the question. */
	public void proceedAfterSound() {
	}
}
