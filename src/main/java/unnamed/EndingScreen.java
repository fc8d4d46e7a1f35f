/*
 * Turns each credits entry into three lines, its two strings and a blank spacer, and scrolls them
 * one step per tick. When the scroll ends, or on Trở về, it navigates from 11 to -100003.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The end of the game (id 11), once mission 16 is won: the credits scroll up, then the main menu
 * comes back.
 */
public class EndingScreen extends BaseScreen {
	private static final int CMD_BACK = 1;

	private ScrollingTextItem credits;

	public EndingScreen() {
		// Three lines per entry, so two entries give six lines.
		String[] lines = new String[GameText.credits.length * 3];
		for (int i = 0; i < GameText.credits.length; i++) {
			lines[i * 3] = GameText.credits[i][0];
			lines[i * 3 + 1] = GameText.credits[i][1];
			lines[i * 3 + 2] = "";
		}
		// The scrolling area leaves 40 pixels free at the top and at the bottom.
		credits = new ScrollingTextItem(Fonts.normal, lines, new Rect(0, 40, Config.screenWidth, Config.screenHeight - 80));
		setRightCommand(new Command2("Trở về", CMD_BACK));
	}

	public void tick() {
		credits.scroll();
		// Navigation happens through handleCommand directly, without going through any listener.
		if (credits.isFinished())
			handleCommand(0, CMD_BACK);
	}

	public void handleCommand(int group, int commandId) {
		if (commandId == CMD_BACK)
			Game.getInstance().canvas.navigate(11, -100003, true);
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		credits.paint(g, 0, 0);
	}
}
