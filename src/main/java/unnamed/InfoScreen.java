package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A pop-up page of text: a title over its entries, scrolled with UP and DOWN. Any of its commands
 * tells the listener, then the page closes.
 */
public class InfoScreen extends Screen {
	String title;
	private Font titleFont = Fonts.largeFont;
	String[] lines;
	private Font[] fonts;
	private int textHeight;
	private int scroll;

	public InfoScreen(String title, InfoItem[] items) {
		this(title, items, null, null, Fonts.largeFont, Fonts.normal);
	}

	/** A heading is set in bold above its value; the images are not shown. */
	public InfoScreen(String title, InfoItem[] items, Image icon, Image banner, Font titleFont, Font bodyFont) {
		super(DEFAULT_STYLE);
		this.title = title;
		this.titleFont = titleFont;
		ObjectList text = new ObjectList(), style = new ObjectList();
		for (int i = 0; i < items.length; i++) {
			String[] row = items[i].row;
			for (int j = 0; j < row.length; j++) {
				Font f = row.length > 1 && j == 0 ? Fonts.bold : bodyFont;
				String[] wrapped = Fonts.wrap(row[j], Config.screenWidth - 16, f);
				for (int k = 0; k < wrapped.length; k++) {
					text.add(wrapped[k]);
					style.add(f);
				}
			}
			text.add("");
			style.add(bodyFont);
		}
		lines = new String[text.size()];
		fonts = new Font[lines.length];
		for (int i = 0; i < lines.length; i++) {
			lines[i] = (String) text.get(i);
			fonts[i] = (Font) style.get(i);
			textHeight += fonts[i].getHeight();
		}
	}

	/**
	 * Splits "007#sfl- one#sfl- two" at each "#sfl" into one paragraph entry per piece; the
	 * leading code is dropped.
	 */
	public static InfoItem[] parseSections(String text) {
		ObjectList pieces = new ObjectList();
		int start = text.indexOf("#sfl");
		while (start >= 0) {
			int end = text.indexOf("#sfl", start + 4);
			pieces.add(text.substring(start + 4, end < 0 ? text.length() : end));
			start = end;
		}
		InfoItem[] items = new InfoItem[pieces.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = new InfoItem(new String[] { (String) pieces.get(i) }, false, 0);
		return items;
	}

	public void paint(Graphics g) {
		if (callback == null) {
			g.setColor(0);
			g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		}
		titleFont.drawString(g, title, Config.screenWidth / 2, 6, Graphics.HCENTER);
		int top = titleFont.getHeight() + 12;
		int bottom = Config.screenHeight - Fonts.bold.getHeight() - 6;
		g.setClip(0, top, Config.screenWidth, bottom - top);
		int y = top - scroll;
		for (int i = 0; i < lines.length; i++) {
			fonts[i].drawString(g, lines[i], 8, y, 0);
			y += fonts[i].getHeight();
		}
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	}

	public void handleKey(int keyCode) {
		if (keyCode == MainGameCanvas.KEY_UP && scroll > 0)
			scroll -= 10;
		else if (keyCode == MainGameCanvas.KEY_DOWN && scroll < textHeight - 40)
			scroll += 10;
	}

	void fire(int commandId) {
		super.fire(commandId);
		Game.getInstance().canvas.close(this);
	}
}
