package unnamed;

import gamelogic.Bounds;
import javax.microedition.lcdui.Graphics;

/**
 * A short message ("+1 mạng", "+100 hp") floating up from a point of the stage, then gone.
 */
public class MessageBox {
	private static final int DURATION = 20;

	private String text;
	private Font font;
	private int x, y;
	private int remaining;

	public void show(String text, Font font) {
		this.text = text;
		this.font = font;
		remaining = DURATION;
	}

	/** Puts the message at a point of the stage. */
	public void place(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void update() {
		if (remaining > 0) {
			remaining--;
			y--;
		}
	}

	public void draw(Graphics g) {
		if (remaining > 0) {
			g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
			font.drawString(g, text, Bounds.toScreenX(x), Bounds.toScreenY(y), Graphics.HCENTER | Graphics.BOTTOM);
		}
	}
}
