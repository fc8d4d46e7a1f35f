package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Paints a screen's background before the screen itself.
 */
public interface MenuCallback {
	void paintLoading(Graphics g);
}
