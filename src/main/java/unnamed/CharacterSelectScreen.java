/*
 * Shows the two fighter pictures side by side, with a bobbing arrow under the focused one. Key
 * codes 96 and 97 flip the focus. Key 95 or the left soft key saves the focused fighter's id and
 * navigates from 14 to 16.
 */
package unnamed;

import gamelogic.SaveData;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The start of a new game (id 14): the player picks one of the two fighters, 17 or 8, which is
 * saved; then the tutorial runs, and the stage map after it.
 */
public class CharacterSelectScreen extends BaseScreen {
	private static final int CMD_CHOOSE = 1;
	private static final int[] FIGHTERS = { 17, 8 };

	private Image[] pictures = { ImageLoader.load("/select/nguyenlong"), ImageLoader.load("/select/trucanh") };
	private SelectArrow arrow = new SelectArrow();
	private int focus;

	public CharacterSelectScreen() {
		setLeftCommand(new Command2("Chọn", CMD_CHOOSE));
		arrow.setVisible(true);
		placeArrow();
	}

	private int pictureX(int i) {
		// Centres picture i on the first or third quarter of the width: at 240 wide, picture 0 is
		// centred at 60 and picture 1 at 180.
		return (Config.screenWidth >> 2) * (1 + 2 * i) - (pictures[i].getWidth() >> 1);
	}

	private int pictureY() {
		// Both pictures are centred vertically by the height of picture 0.
		return (Config.screenHeight - pictures[0].getHeight()) >> 1;
	}

	private void placeArrow() {
		// The arrow is centred under the focused picture, with a gap of one arrow height below the
		// picture's bottom edge.
		arrow.setPosition(pictureX(focus) + (pictures[focus].getWidth() >> 1) - (arrow.getWidth() >> 1),
				pictureY() + pictures[focus].getHeight() + arrow.getHeight());
	}

	public void handleKey(int keyCode) {
		if (keyCode == 96 || keyCode == 97) {
			// With exactly two fighters, 1 - focus toggles between 0 and 1.
			focus = 1 - focus;
			placeArrow();
		} else if (keyCode == 95) {
			handleCommand(0, CMD_CHOOSE);
		}
	}

	public void handleCommand(int group, int commandId) {
		if (commandId == CMD_CHOOSE) {
			// Stores fighter id 17 or 8 according to focus.
			SaveData.saveCoins(FIGHTERS[focus]);
			Game.getInstance().canvas.navigate(14, 16, true);
		}
	}

	public void tick() {
		arrow.update();
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		for (int i = 0; i < pictures.length; i++)
			g.drawImage(pictures[i], pictureX(i), pictureY(), 0);
		arrow.draw(g);
	}
}
