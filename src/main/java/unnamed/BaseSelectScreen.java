package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A grid of hidden slots: the arrows move the focus through the neighbours (up, right, down,
 * left; -1 where it can't move) and FIRE turns the focused slot over, showing one of the numbered
 * pictures with its label. After the allowed number of picks the message shows, and Continue goes
 * on to the screen of the next id. Subclasses load the pictures and lay out the slots.
 */
public abstract class BaseSelectScreen extends BaseScreen {
	private static final int CMD_NEXT = 1;

	protected Image[] numberImages;
	protected Image questionImage, messageImage;
	protected int[][] neighbors;
	protected int[] slotX, slotY;
	/** The screen the selection is shown on. */
	protected BaseScreen host = this;

	private int nextId;
	private String[] labels;
	private int picksLeft;
	private int focus;
	/** The picture shown by each slot, -1 while it is hidden. */
	private int[] shown;
	private SelectArrow arrow = new SelectArrow();

	public BaseSelectScreen(int nextId, String[] labels, int picks) {
		this.nextId = nextId;
		this.labels = labels;
		this.picksLeft = picks;
		loadImages();
		initLayout();
		shown = new int[slotX.length];
		for (int i = 0; i < shown.length; i++)
			shown[i] = -1;
		arrow.setVisible(true);
		placeArrow();
	}

	protected abstract void loadImages();

	protected abstract void initLayout();

	private void placeArrow() {
		arrow.setPosition(slotX[focus] - arrow.getWidth() - 2, slotY[focus] + (questionImage.getHeight() >> 1));
	}

	public void handleKey(int keyCode) {
		int side = keyCode == MainGameCanvas.KEY_UP ? 0 : keyCode == MainGameCanvas.KEY_RIGHT ? 1
				: keyCode == MainGameCanvas.KEY_DOWN ? 2 : keyCode == MainGameCanvas.KEY_LEFT ? 3 : -1;
		if (side >= 0 && neighbors[focus][side] >= 0) {
			focus = neighbors[focus][side];
			placeArrow();
		} else if (keyCode == 95 && picksLeft > 0 && shown[focus] < 0) {
			shown[focus] = RandomUtil.nextInt(numberImages.length);
			if (--picksLeft == 0)
				setLeftCommand(new Command2("Tiếp tục", CMD_NEXT));
		}
	}

	public void handleCommand(int group, int commandId) {
		if (commandId == CMD_NEXT) {
			Audio.getInstance().stop();
			Game.getInstance().canvas.navigate(returnScreen, nextId, true);
		}
	}

	public void tick() {
		arrow.update();
	}

	public void paint(Graphics g) {
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		for (int i = 0; i < shown.length; i++) {
			if (shown[i] < 0) {
				g.drawImage(questionImage, slotX[i], slotY[i], 0);
			} else {
				g.drawImage(numberImages[shown[i]], slotX[i], slotY[i], 0);
				Fonts.normal.drawString(g, labels[shown[i]], slotX[i] + (questionImage.getWidth() >> 1),
						slotY[i] + questionImage.getHeight(), Graphics.HCENTER | Graphics.BOTTOM);
			}
		}
		if (picksLeft == 0) {
			g.drawImage(messageImage, Config.screenWidth >> 1, Config.screenHeight - 40, Graphics.HCENTER | Graphics.BOTTOM);
		} else {
			arrow.draw(g);
		}
	}
}
