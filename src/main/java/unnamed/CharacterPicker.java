/*
 * Steps through a list of code/label pairs, one pair per press of the center command. Each label
 * is shown in a speech bubble that points at the fighter whose id matches the pair's code, drawn
 * over the scene's sprites inside an overlay. The constructor picks the list from the value
 * SaveData.loadCoins returns. loadCurrent recomputes the text layout and bubble position for the
 * current index. onCommand advances the index, and after the last pair it dismisses the screen,
 * resets the index and reports 1 to the listener.
 */
package unnamed;

import com.mg.smsgame.main.CommandListener;
import gamelogic.MissionScene;
import gamelogic.SaveData;
import javax.microedition.lcdui.Graphics;

public class CharacterPicker extends Screen implements CommandListener {

	private TextBlock preview = new TextBlock();
	private CodeLabelPair[] frames;
	private int index;
	private int boxX;
	private int boxY;
	private int pointerX;
	private PickListener listener;
	private MissionScene canvas;

	/**
	 * Throws IllegalArgumentException unless the stored value is 17 or 8. canvas must be assigned
	 * before loadCurrent runs, because loadCurrent looks up the fighter through it.
	 */
	public CharacterPicker(int type, PickListener listener, MissionScene canvas) {
		super(Screen.DEFAULT_STYLE);

		setMenu((Menu) null);
		setCenterCommand(new Command2("Ti\u1ebfp t\u1ee5c", 1));
		setCommandListener(this);
		this.canvas = canvas;
		this.listener = listener;
		int iNV = SaveData.loadCoins();
		if (iNV == 17)
			frames = GameText.alternateDialogueTexts[type];
		else if (iNV == 8)
			frames = GameText.dialogueTexts[type];
		else
			throw new IllegalArgumentException(" error when chose the character .... ");
		loadCurrent();
	}

	public void paint(Graphics g) {
		clearBackground(g);
		canvas.paintSprites(g);
		Painter2.beginOverlay(g, Painter2.OVERLAY);
		Painter2.fillOverlay(g, 0, 0, Config.screenWidth, Config.screenHeight);
		int bgColor = 0x00FFFFFF;
		int code = frames[index].getCode();
		// Pairs whose code is 8 or 17 get a teal color instead of white.
		if (code == 8 || code == 17) {
			bgColor = 0x0048B6B7;
		}

		// The bubble is 10 px larger than the text block each way, and the text sits 5 px in. The
		// fill argument is 0 (black), so the chosen color becomes the border. preview.getWidth()
		// is the layout width 150, so the bubble is 160 wide, matching the 160 px box that
		// loadCurrent centers.
		drawBubble(g, boxX, boxY,
				preview.getWidth() + 10,
				preview.getHeight() + 10,
				pointerX, 0, bgColor);
		preview.draw(g, boxX + 5, boxY + 5);
		Painter2.endOverlay(g, Painter2.OVERLAY);
	}

	/**
	 * Paints a rounded box by overlapping border-colored rectangles, then inset fill rectangles
	 * that leave a border about 1 px wide. A negative pointerX suppresses the pointer. Otherwise a
	 * 10 px-wide triangle hangs from the bottom edge with its tip 7 px below it, outlined on its
	 * two slanted sides.
	 */
	public static final void drawBubble(
			Graphics g,
			int boxX,
			int boxY,
			int w,
			int h,
			int pointerX,
			int fillColor,
			int borderColor) {

		g.setColor(borderColor);
		g.fillRect(boxX + 4, boxY, w - 8, h);
		g.fillRect(boxX, boxY + 4, w, h - 8);
		g.fillRect(boxX + 1, boxY + 2, w - 2, h - 4);
		g.fillRect(boxX + 2, boxY + 1, w - 4, h - 2);
		g.setColor(fillColor);
		g.fillRect(boxX + 2, boxY + 2, w - 4, h - 4);
		g.fillRect(boxX + 4, boxY + 1, w - 8, h - 2);
		g.fillRect(boxX + 1, boxY + 4, w - 2, h - 8);
		if (pointerX >= 0) {
			g.fillTriangle(pointerX - 5, boxY + h - 1,
					pointerX + 5, boxY + h - 1,
					pointerX, boxY + h + 7);
			g.setColor(borderColor);
			g.drawLine(pointerX, boxY + h + 7, pointerX - 5, boxY + h - 1);
			g.drawLine(pointerX, boxY + h + 7, pointerX + 5, boxY + h - 1);
		}
	}

	private void clearBackground(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	private void loadCurrent() {
		BattleUnit fighter;
		int code = frames[index].getCode();
		fighter = canvas.findFighterById(code);

		preview.layout(Fonts.normal, frames[index].getLabel(), 3, 150);
		// Centers a 160 px box: with a 240 px screen, (240 - 160) >> 1 = 40.
		boxX = Config.screenWidth - 160 >> 1;
		pointerX = fighter.getScreenX() + (fighter.getWidth() >> 1);

		// Keeps the pointer at least 20 px inside the box. With boxX 40 and a fighter center at
		// 230, 230 > 200, so the pointer becomes 180.
		if (pointerX < boxX)
			pointerX = boxX + 20;
		if (pointerX > boxX + 160)
			pointerX = boxX + 140;
		// The bubble's bottom edge lands on the fighter's top, so the pointer tip reaches 7 px
		// into it. Code 21 is shifted 20 px lower.
		boxY = fighter.getScreenY() - preview.getHeight() - 10;
		if (code == 21) {
			boxY += 20;
		}
	}

	/**
	 * The index parameter shadows the field, so the field is reached through this.index. Only
	 * command id 1 is handled.
	 */
	public void onCommand(int index, int commandId) {
		if (commandId == 1) {
			this.index++;
			if (this.index >= frames.length) {
				Game.getInstance().dismiss(false);
				this.index = 0;
				listener.onPicked(1);
			} else {
				loadCurrent();
			}
		}
	}
}
