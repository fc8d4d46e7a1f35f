package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * An entry of a menu, placed at a point by an anchor (as Graphics anchors: HCENTER | TOP puts
 * the point at the top centre). getX and getY give its top-left corner.
 */
public class MenuItem {
	protected int x, y, width, height;
	protected int anchor = Graphics.TOP | Graphics.LEFT;

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void setAnchor(int anchor) {
		this.anchor = anchor;
	}

	public void setPlaying(boolean playing) {
	}

	/** Shows the entry as focused or not. */
	public void setFocused(boolean focused) {
	}

	public void update() {
	}

	public int getX() {
		if ((anchor & Graphics.HCENTER) != 0)
			return x - width / 2;
		return (anchor & Graphics.RIGHT) != 0 ? x - width : x;
	}

	public int getY() {
		if ((anchor & Graphics.VCENTER) != 0)
			return y - height / 2;
		return (anchor & Graphics.BOTTOM) != 0 ? y - height : y;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public void paint(Graphics g, int offsetX, int offsetY) {
	}
}
