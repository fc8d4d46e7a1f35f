package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Drawing helpers: part of an image, and a half-transparent overlay that dims what is under it.
 */
public class Painter2 {
	/** Colour of the overlay, with its alpha: half-transparent black. */
	public static final int OVERLAY = 0x80000000;

	private static Image overlay;
	private static int overlayColor;

	public static void drawRegion(Graphics g, Image img, int sx, int sy, int w, int h, int x, int y, int anchor) {
		g.drawRegion(img, sx, sy, w, h, Sprite.TRANS_NONE, x, y, anchor == 0 ? Graphics.TOP | Graphics.LEFT : anchor);
	}

	/** Starts an overlay of the given ARGB colour. */
	public static void beginOverlay(Graphics g, int argb) {
		if (overlay == null || overlayColor != argb) {
			int[] rgb = new int[32 * 32];
			for (int i = 0; i < rgb.length; i++)
				rgb[i] = argb;
			overlay = Image.createRGBImage(rgb, 32, 32, true);
			overlayColor = argb;
		}
	}

	public static void fillOverlay(Graphics g, int x, int y, int w, int h) {
		int cx = g.getClipX(), cy = g.getClipY(), cw = g.getClipWidth(), ch = g.getClipHeight();
		g.clipRect(x, y, w, h);
		for (int ty = y; ty < y + h; ty += 32)
			for (int tx = x; tx < x + w; tx += 32)
				g.drawImage(overlay, tx, ty, Graphics.TOP | Graphics.LEFT);
		g.setClip(cx, cy, cw, ch);
	}

	public static void endOverlay(Graphics g, int argb) {
	}
}
