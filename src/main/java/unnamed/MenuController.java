package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical menu: UP and DOWN move the focus, FIRE chooses the focused entry. When its listener
 * is a screen, the menu takes that screen's keys.
 */
public class MenuController {
	private boolean wrap;
	private MenuListener listener;
	private MenuItem[] items = new MenuItem[0];
	private int focus;
	private int offsetX, offsetY;

	/** With wrap, the focus goes round from the last entry to the first and back. */
	public MenuController(boolean wrap) {
		this.wrap = wrap;
	}

	public void setListener(MenuListener listener) {
		this.listener = listener;
		if (listener instanceof BaseScreen)
			((BaseScreen) listener).menuController = this;
	}

	public void setItems(MenuItem[] items, int focus) {
		this.items = items;
		setFocusIndex(focus);
	}

	public void setFocusIndex(int index) {
		focus = index;
		for (int i = 0; i < items.length; i++)
			items[i].setFocused(i == focus);
	}

	public void setPosition(int x, int y) {
		offsetX = x;
		offsetY = y;
	}

	public boolean isEmpty() {
		return items.length == 0;
	}

	public MenuItem getFocusedItem() {
		return items[focus];
	}

	public void update() {
		for (int i = 0; i < items.length; i++)
			items[i].update();
	}

	public void draw(Graphics g) {
		for (int i = 0; i < items.length; i++)
			items[i].paint(g, offsetX, offsetY);
	}

	void handleKey(int code) {
		if (items.length == 0)
			return;
		int n = items.length;
		if (code == MainGameCanvas.KEY_UP && (wrap || focus > 0))
			setFocusIndex((focus + n - 1) % n);
		else if (code == MainGameCanvas.KEY_DOWN && (wrap || focus < n - 1))
			setFocusIndex((focus + 1) % n);
		else if (code == MainGameCanvas.KEY_FIRE && listener != null)
			listener.handleItemSelect(null, focus);
	}
}
