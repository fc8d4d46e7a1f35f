package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image strip tiled across the screen width that scrolls by its speed each update, wrapping
 * at the image width. A shake makes it jitter sideways.
 */
public class Effect2 {
	private Image image;
	private int speed = 1;
	private int scroll;
	private int shake;
	private int ticks;

	public Effect2(Image image) {
		this.image = image;
	}

	public void update() {
		ticks++;
		int w = image.getWidth();
		scroll = ((scroll + speed) % w + w) % w;
	}

	/** Pixels scrolled per update; 0 keeps the strip still. */
	public void setOffset(int speed) {
		this.speed = speed;
	}

	public void setFrame(int scroll) {
		this.scroll = scroll;
	}

	public void setShake(int amount) {
		shake = amount;
	}

	public void draw(Graphics g, int x, int y) {
		int w = image.getWidth();
		int left = x - scroll + ((ticks & 1) == 0 ? shake : -shake);
		while (left > x)
			left -= w;
		for (int tx = left; tx < x + Config.screenWidth; tx += w)
			g.drawImage(image, tx, y, Graphics.TOP | Graphics.LEFT);
	}
}
