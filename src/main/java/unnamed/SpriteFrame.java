package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image of a layered map, placed at offsetX, offsetY in map coordinates.
 */
public class SpriteFrame {
	public int offsetX, offsetY, width;
	public Image image;

	public void draw(Graphics g, int dx, int dy) {
		g.drawImage(image, offsetX + dx, offsetY + dy, 0);
	}
}
