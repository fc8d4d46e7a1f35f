package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The backdrop of loading and information screens: dark bands that lighten towards the bottom.
 */
public class LoadingScreen implements MenuCallback {
	public void paintLoading(Graphics g) {
		int band = (Config.screenHeight + 7) / 8;
		for (int i = 0; i < 8; i++) {
			g.setColor(i * 0x040608);
			g.fillRect(0, i * band, Config.screenWidth, band);
		}
	}
}
