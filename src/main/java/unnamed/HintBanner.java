package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The banner shown for a while after the player is revived: the lives left, blinking in the
 * middle of the screen.
 */
public class HintBanner {
	private static final int DURATION = 40;

	private int remaining;

	public void trigger() {
		remaining = DURATION;
	}

	public void clear() {
		remaining = 0;
	}

	public void tick() {
		if (remaining > 0)
			remaining--;
	}

	public void paintHint(Graphics g) {
		if (remaining > 0 && (remaining & 4) == 0) {
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			Fonts.largeFont.drawString(g, Hotkeys.getLabel(), Config.screenWidth >> 1, Config.screenHeight >> 1,
					Graphics.HCENTER | Graphics.BASELINE);
		}
	}
}
