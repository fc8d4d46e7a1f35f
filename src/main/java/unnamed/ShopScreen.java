/*
 * Shows a three-slot item screen over the mission scene. Left/right keys move a wrapping
 * selection, the left command buys, the center command uses and the right command closes. Hotkeys
 * counts are indexed by slot 0–2, while ShopItem and the listener's canUse check use slotItemIds
 * 1–3. A purchase goes through Hotkeys.buy with a ShopBuyCallback, which calls back through
 * buyConfirmed into buySelected to raise the count and refresh the label. Every change of
 * selection or count calls refreshUseCommand, which hides the use command while the selected count
 * is 0.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import gamelogic.MissionScene;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ShopScreen extends Screen implements CommandListener {

	/**
	 * The command is kept in a field so refreshUseCommand can show it again after hiding it.
	 */
	private Command2 useCommand = new Command2("D\u00f9ng", 2);
	/**
	 * Item ids are the slot index plus one, so slot 0 holds item 1.
	 */
	private int[] slotItemIds = { 1, 2, 3 };
	private ShopItem[] slots;
	private String[] slotLabels;
	private Font font = Fonts.normal;
	private int selected;
	private ShopListener listener;
	private Image guiImage;
	private Image slotImage;
	private Image focusImage;
	private TextBlock description = new TextBlock();
	private MissionScene canvas;

	public ShopScreen(MissionScene canvas) {
		super(Screen.DEFAULT_STYLE);

		guiImage = ImageLoader.load("/shop/gui");
		slotImage = ImageLoader.load("/shop/slot");
		focusImage = ImageLoader.load("/shop/focus");
		setMenu((Menu) null);
		setLeftCommand(new Command2("Mua", 3));
		setRightCommand(new Command2("Tr\u1edf v\u1ec1", 1));
		setCommandListener((CommandListener) this);

		slots = new ShopItem[3];
		slots[0] = new ShopItem(slotItemIds[0]);
		slots[1] = new ShopItem(slotItemIds[1]);
		slots[2] = new ShopItem(slotItemIds[2]);

		slotLabels = new String[3];
		slotLabels[0] = "x" + Hotkeys.getCount(0);
		slotLabels[1] = "x" + Hotkeys.getCount(1);
		slotLabels[2] = "x" + Hotkeys.getCount(2);

		// The selection starts at 0, so the first item's description is laid out at 6 lines by 140
		// px.
		description.layout(Fonts.normal, GameText.itemDescriptions[selected],
				6, 140);
		refreshUseCommand();
		this.canvas = canvas;
	}

	public void paint(Graphics g) {
		canvas.paintSprites(g);

		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		// Centers a 165x200 panel: on a 240x320 screen the origin is (37, 60).
		int originX = (Config.screenWidth - 165) >> 1;
		int originY = (Config.screenHeight - 200) >> 1;
		g.drawImage(guiImage, originX, originY, 0);

		drawSlotFrames(g, originX, originY);
		drawPreview(g, originX + 10, originY + 75);
		drawSlots(g, originX, originY);
		drawFocus(g, originX, originY);
	}

	/**
	 * Slot frames sit 12 px right and 22 px down from the origin, 50 px apart.
	 */
	private void drawSlotFrames(Graphics g, int x, int y) {
		y += 22;
		x += 12;
		g.drawImage(slotImage, x, y, 0);
		x += 50;
		g.drawImage(slotImage, x, y, 0);
		x += 50;
		g.drawImage(slotImage, x, y, 0);
	}

	private void drawSlots(Graphics g, int x, int y) {
		// Exceptions from the description are printed and swallowed, so the slots are still drawn.
		try {
			description.draw(g, x + 15, y + 105);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int fontHeight = font.getHeight();
		int pad = 4;

		y += 22;
		x += 12;

		slots[0].setPosition(x + pad, y + pad);
		slots[0].draw(g);
		// Each item sits 4 px inside its frame. The count label is centered in a 38 px cell and
		// bottom-aligned: a 14 px label goes at x + ((38 - 14) >> 1) = x + 12.
		font.drawString(g, slotLabels[0], x + (38 - font.getStringWidth(slotLabels[0]) >> 1), y + (38 - fontHeight), 0);

		x += 50;

		slots[1].setPosition(x + pad, y + pad);
		slots[1].draw(g);
		font.drawString(g, slotLabels[1], x + (38 - font.getStringWidth(slotLabels[1]) >> 1), y + (38 - fontHeight), 0);

		x += 50;

		slots[2].setPosition(x + pad, y + pad);
		slots[2].draw(g);
		font.drawString(g, slotLabels[2], x + (38 - font.getStringWidth(slotLabels[2]) >> 1), y + (38 - fontHeight), 0);
	}

	private void drawPreview(Graphics g, int x, int y) {
		Fonts.bold.drawString(g, GameText.itemKinds[selected], x, y, 0);
	}

	/**
	 * The focus image sits 4 px up and left of the selected frame.
	 */
	private void drawFocus(Graphics g, int x, int y) {
		x += 8;
		y += 18;
		g.drawImage(focusImage, x + selected * 50, y, 0);
	}

	public void setListener(ShopListener listener) {
		this.listener = listener;
	}

	/**
	 * Any other key still refreshes the use command and lays out the description again.
	 */
	public void onKey(int keyCode) {
		// 97 moves the selection left, 96 moves it right
		if (keyCode == 97) {
			selected--;

			if (selected < 0) {
				selected = 2;
			}
		} else if (keyCode == 96) {
			selected++;
			if (selected > 2) {
				selected = 0;
			}
		}
		refreshUseCommand();
		description.layout(Fonts.normal, GameText.itemDescriptions[selected], 6, 140);
	}

	private void refreshUseCommand() {
		if (Hotkeys.getCount(selected) == 0)
			setCenterCommand((BaseCommand) null);
		else
			setCenterCommand(useCommand);
	}

	/**
	 * Refreshing the label and command lets the use command appear after the first purchase.
	 */
	private void buySelected() {
		Hotkeys.addCount(selected, 3, 3);
		slotLabels[selected] = "x" + Hotkeys.getCount(selected);
		refreshUseCommand();
	}

	/**
	 * Ids 1 and 4 both dismiss the top screen. Id 4 is the message box's button, which reports
	 * back here. Use requires setListener to have been called first.
	 */
	public void onCommand(int index, int commandId) {
		if (commandId == 1) {
			Game.getInstance().dismiss(false);
		} else if (commandId == 2) {
			if (listener.canUse(slotItemIds[selected])) {
				Hotkeys.consume(selected);
				slotLabels[selected] = "x" + Hotkeys.getCount(selected);
				refreshUseCommand();
			} else {
				Screen s = Game.createMessage("Th\u00f4ng b\u00e1o",
						"B\u1ea1n kh\u00f4ng th\u1ec3 s\u1eed d\u1ee5ng v\u1eadt ph\u1ea9m trong l\u00fac ch\u1ebft! ", "OK", 4, 0);
				s.setCommandListener(this);
				Game.getInstance().show(s);
			}
		} else if (commandId == 3) {
			Hotkeys.buy(selected, new ShopBuyCallback(this));
		} else if (commandId == 4) {
			Game.getInstance().dismiss(false);
		}

	}

	/**
	 * Lets ShopBuyCallback reach the private buySelected.
	 */
	static void buyConfirmed(ShopScreen shop) {
		shop.buySelected();
	}

}
