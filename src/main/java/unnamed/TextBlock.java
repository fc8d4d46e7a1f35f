/*
 * Wraps text with Fonts.wrap to a given width and draws up to linesPerPage lines starting at
 * scrollIndex, each spaced one font height plus 1 px.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextBlock {

	private Font font;
	private String[] lines;
	private int scrollIndex;
	private int linesPerPage;
	private int width;
	private int height;

	public TextBlock() {
	}

	public TextBlock(String text, int linesPerPage, int width) {
		layout(Fonts.normal, text, linesPerPage, width);
	}

	public void layout(Font font, String text, int linesPerPage, int width) {
		scrollIndex = 0;
		this.linesPerPage = linesPerPage;
		this.font = font;
		this.width = width;
		// The height covers a full page even when fewer lines exist: 3 lines with a 12 px font
		// give 39.
		height = linesPerPage * (font.getHeight() + 1);
		lines = null;
		lines = Fonts.wrap(text, this.width, font);
	}

	/**
	 * Draws nothing before layout has run, and stops at the last wrapped line. The first line
	 * starts 1 px down.
	 */
	public void draw(Graphics g, int x, int y) {
		if (lines == null)
			return;
		int first = scrollIndex;
		int last = scrollIndex + (linesPerPage - 1);

		if (last >= lines.length)
			last = lines.length - 1;
		y += 1;

		for (int i = first; i <= last; i++) {
			if (lines != null && i < lines.length && lines[i] != null)
				font.drawString(g, lines[i], x, y, 0);
			y += font.getHeight() + 1;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
