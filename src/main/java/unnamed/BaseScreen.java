package unnamed;

import com.mg.smsgame.main.CommandListener;
import com.mg.smsgame.main.GameListener;
import javax.microedition.lcdui.Graphics;

/**
 * A screen painted on the game's one canvas, as its root screen or as a pop-up over it. Each
 * frame the canvas calls tick and update, paints the background callback and then the screen,
 * and hands it the keys in the game's codes (see MainGameCanvas). Its left, right and centre
 * soft keys fire commands; a fired command goes to the command listener if one is set, else to
 * the listener, else to handleCommand, exactly once.
 */
public class BaseScreen {
	protected int width = Config.screenWidth, height = Config.screenHeight;
	/** The id this screen passes as the first argument when it navigates. */
	public int returnScreen;
	CommandBase leftCommand, rightCommand, centerCommand;
	MenuCallback callback;
	/** The menu that takes this screen's keys; set when the menu gets this screen as listener. */
	MenuController menuController;
	private GameListener listener;
	private CommandListener commandListener;

	public void paint(Graphics g) {
	}

	public void tick() {
	}

	protected void update() {
	}

	/** A key press. */
	public void handleKey(int keyCode) {
	}

	/** A key release. */
	public void recordKey(int keyCode) {
	}

	/** A key press, for screens that take keys under this name. */
	public void onKey(int keyCode) {
	}

	public void handleCommand(int group, int commandId) {
	}

	public void setLeftCommand(CommandBase c) {
		leftCommand = c;
	}

	public void setRightCommand(CommandBase c) {
		rightCommand = c;
	}

	/** The command of the centre key (FIRE); null removes it. */
	public void setCenterCommand(CommandBase c) {
		centerCommand = c;
	}

	public void setMenu(Menu menu) {
	}

	public void setCallback(MenuCallback callback) {
		this.callback = callback;
	}

	public void setListener(GameListener listener) {
		this.listener = listener;
	}

	public void setCommandListener(CommandListener listener) {
		commandListener = listener;
	}

	/** Screens here have no title bar, so there is nothing to hide. */
	public void setHeaderVisible(boolean visible) {
	}

	public int getWidth() {
		return Config.screenWidth;
	}

	public int getHeight() {
		return Config.screenHeight;
	}

	/** A key press in the game's codes: FIRE fires the centre command if there is one. */
	void keyPressed(int code) {
		if (code == MainGameCanvas.KEY_FIRE && centerCommand != null) {
			fire(centerCommand.getId());
			return;
		}
		if (menuController != null)
			menuController.handleKey(code);
		handleKey(code);
		onKey(code);
	}

	void fire(int commandId) {
		if (commandListener != null)
			commandListener.onCommand(0, commandId);
		else if (listener != null)
			listener.handleCommand(0, commandId);
		else
			handleCommand(0, commandId);
	}

	/** Paints the labels of the soft-key commands along the bottom edge. */
	void paintCommands(Graphics g) {
		paintLabel(g, leftCommand, Graphics.LEFT, 2);
		paintLabel(g, centerCommand, Graphics.HCENTER, Config.screenWidth / 2);
		paintLabel(g, rightCommand, Graphics.RIGHT, Config.screenWidth - 2);
	}

	private void paintLabel(Graphics g, CommandBase c, int anchor, int x) {
		if (c == null)
			return;
		Font font = Fonts.bold;
		int w = font.getStringWidth(c.getLabel()) + 6, h = font.getHeight() + 2;
		int left = anchor == Graphics.LEFT ? x : anchor == Graphics.RIGHT ? x - w : x - w / 2;
		int y = Config.screenHeight - h - 1;
		g.setColor(0x202040);
		g.fillRect(left, y, w, h);
		g.setColor(0xFFFFFF);
		g.drawRect(left, y, w - 1, h - 1);
		font.drawString(g, c.getLabel(), left + 3, y + 1, 0);
	}
}
