package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text style of the game: a device font drawn in one colour. An anchor without a horizontal or
 * vertical part is taken as LEFT or TOP there, so 0 means TOP | LEFT.
 */
public class Font {
	protected javax.microedition.lcdui.Font face;
	protected int color;

	public Font(int style, int size, int color) {
		face = javax.microedition.lcdui.Font.getFont(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
		this.color = color;
	}

	public void drawString(Graphics g, String s, int x, int y, int anchor) {
		if ((anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0)
			anchor |= Graphics.TOP;
		if ((anchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0)
			anchor |= Graphics.LEFT;
		int oldColor = g.getColor();
		javax.microedition.lcdui.Font oldFace = g.getFont();
		g.setFont(face);
		g.setColor(color);
		g.drawString(s, x, y, anchor);
		g.setColor(oldColor);
		g.setFont(oldFace);
	}

	public int getHeight() {
		return face.getHeight();
	}

	public int getStringWidth(String s) {
		return face.stringWidth(s);
	}

}
