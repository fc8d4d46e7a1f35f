package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The publisher's logo screen at start. It counts its frames and after 100 hands over to the
 * sound question.
 */
public class BaseMicroScreen extends BaseScreen {
	protected int frameCounter;

	public void tick() {
		frameCounter++;
		if (frameCounter >= 100)
			Game.getInstance().canvas.showScreen(new SoundEffectScreen(false), true, true);
	}

	protected void paintFrame(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
	}
}
