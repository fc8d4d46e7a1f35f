package unnamed;

import com.mg.smsgame.main.GameListener;
import com.mg.smsgame.main.SmsGateway;
import gamelogic.SaveData;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The game's one canvas. Its thread runs the frame loop: each frame hands the keys pressed since
 * the last one to the top screen, ticks the top pop-up, or the root screen when no pop-up is up
 * and it is not paused, and paints the root, the pop-ups over it and the top screen's soft keys.
 * Screens are opened by id with navigate (the ids of the game's screens are in createScreen).
 */
public class MainGameCanvas extends GameCanvas implements Runnable, GameListener {
	/** The key codes screens get: FIRE/5, RIGHT/6, LEFT/4, UP/2, DOWN/8; other keys 100 + their code ('#' 135, '*' 142). */
	public static final int KEY_FIRE = 95, KEY_RIGHT = 96, KEY_LEFT = 97, KEY_UP = 99, KEY_DOWN = 98;
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7;
	public static final int FRAME_TIME = 50;
	private static final int CMD_BACK = 1, CMD_ACTIVATE = 2;

	/** Held by the loop while it runs a frame. */
	final Object lock = new Object();
	private volatile boolean running;
	private BaseScreen root;
	private ObjectList popups = new ObjectList();
	private boolean paused;
	/** The id of the screen shown. */
	private int state;
	/** Where the framework's own screens go back to. */
	private int backId;
	/** Keys pressed or released since the last frame, in order. */
	private int[] keys = new int[32], frameKeys = new int[32];
	private boolean[] released = new boolean[32], frameReleased = new boolean[32];
	private int keyCount;

	public MainGameCanvas() {
		super(false);
		setFullScreenMode(true);
	}

	/** Takes the screen size and starts the frame loop. */
	public void start() {
		Config.setScreenSize(getWidth(), getHeight());
		running = true;
		new Thread(this).start();
	}

	/** Ends the frame loop; no screen is shown after it. */
	public void stop() {
		running = false;
		showScreen(null, true, true);
	}

	public void run() {
		while (running) {
			long start = System.currentTimeMillis();
			synchronized (lock) {
				if (running)
					frame();
			}
			long rest = FRAME_TIME - (System.currentTimeMillis() - start);
			try {
				Thread.sleep(rest > 5 ? rest : 5);
			} catch (InterruptedException e) {
			}
		}
	}

	/** One frame: keys, tick, paint. */
	void frame() {
		int n;
		synchronized (keys) {
			n = keyCount;
			System.arraycopy(keys, 0, frameKeys, 0, n);
			System.arraycopy(released, 0, frameReleased, 0, n);
			keyCount = 0;
		}
		for (int i = 0; i < n && top() != null; i++) {
			if (frameReleased[i])
				top().recordKey(toGameKey(frameKeys[i]));
			else
				pressed(top(), frameKeys[i]);
		}
		BaseScreen s = top();
		if (s == null)
			return;
		if (s != root || !paused) {
			s.tick();
			if (s == top())
				s.update();
		}
		Graphics g = getGraphics();
		paintScreen(g, root);
		for (int i = 0; i < popups.size(); i++)
			paintScreen(g, (BaseScreen) popups.get(i));
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		if (top() != null)
			top().paintCommands(g);
		flushGraphics();
	}

	private void paintScreen(Graphics g, BaseScreen s) {
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		if (s.callback != null)
			s.callback.paintLoading(g);
		s.paint(g);
	}

	BaseScreen top() {
		return popups.size() > 0 ? (BaseScreen) popups.get(popups.size() - 1) : root;
	}

	private void pressed(BaseScreen s, int keyCode) {
		if (keyCode == SOFT_LEFT || keyCode == SOFT_RIGHT) {
			CommandBase c = keyCode == SOFT_LEFT ? s.leftCommand : s.rightCommand;
			if (c != null)
				s.fire(c.getId());
		} else {
			s.keyPressed(toGameKey(keyCode));
		}
	}

	int toGameKey(int keyCode) {
		switch (keyCode) {
		case KEY_NUM2:
			return KEY_UP;
		case KEY_NUM8:
			return KEY_DOWN;
		case KEY_NUM4:
			return KEY_LEFT;
		case KEY_NUM6:
			return KEY_RIGHT;
		case KEY_NUM5:
			return KEY_FIRE;
		}
		if (keyCode >= 0)
			return 100 + keyCode;
		int action = 0;
		try {
			action = getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
		}
		switch (action) {
		case UP:
			return KEY_UP;
		case DOWN:
			return KEY_DOWN;
		case LEFT:
			return KEY_LEFT;
		case RIGHT:
			return KEY_RIGHT;
		case FIRE:
			return KEY_FIRE;
		}
		return keyCode;
	}

	protected void keyPressed(int keyCode) {
		queue(keyCode, false);
	}

	protected void keyReleased(int keyCode) {
		queue(keyCode, true);
	}

	private void queue(int keyCode, boolean release) {
		synchronized (keys) {
			if (keyCount < keys.length) {
				keys[keyCount] = keyCode;
				released[keyCount++] = release;
			}
		}
	}

	/** Replaces the root screen with the screen of id to; from is the caller's own id. */
	public void navigate(int from, int to, boolean replace) {
		navigate(from, to, replace, false);
	}

	public void navigate(int from, int to, boolean replace, boolean fresh) {
		BaseScreen s = createScreen(from, to);
		if (s == null) {
			Log.log("navigate " + from + " -> " + to + ": no such screen yet");
			return;
		}
		state = to;
		showScreen(s, replace, fresh);
	}

	public void selectState(int id) {
		state = id;
	}

	/** Makes s the root screen; pop-ups close. */
	public void showScreen(BaseScreen s, boolean replace, boolean fresh) {
		while (popups.size() > 0)
			popups.remove(top());
		paused = false;
		root = s;
	}

	/** Opens a pop-up over the screens shown. */
	public void show(BaseScreen s) {
		popups.add(s);
	}

	/** Closes the pop-up s if it is open; when the last one closes, the root goes on. */
	public void close(BaseScreen s) {
		if (popups.remove(s) && popups.size() == 0)
			paused = false;
	}

	public void closeTop() {
		if (popups.size() > 0)
			close(top());
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	/** Another display covers the game: it stops until it is shown again. */
	protected void hideNotify() {
		setPaused(true);
	}

	protected void showNotify() {
		setPaused(false);
	}

	/** The screen of a navigation id, or null where there is none (yet). */
	private BaseScreen createScreen(int from, int to) {
		switch (to) {
		case 5:
			return new GameplayScreen();
		case 6:
			return new StageMapScreen();
		case 11:
			return new EndingScreen();
		case 14:
			return new CharacterSelectScreen();
		case 16: // from the menu back to it; after a new game's fighter choice on to the stage map
			return new TutorialScreen(from == -100003 ? from : 6);
		case 8:
			return new SplashScreen();
		case -100003:
			return new MainMenuScreen();
		case -100004: {
			backId = from;
			InfoScreen s = new InfoScreen("Kỷ lục", new InfoItem[] {
					new InfoItem(new String[] { "Điểm cao nhất", String.valueOf(SaveData.loadHighScore()) }, true, 1) });
			s.setLeftCommand(new Command2("Trở về", CMD_BACK));
			s.setListener(this);
			return s;
		}
		case 12: {
			backId = from;
			InfoScreen s = new InfoScreen("Kích hoạt", new InfoItem[] {
					new InfoItem(new String[] { "Trò chơi chưa được kích hoạt. Hãy kích hoạt để chơi tiếp." }, true, 0) });
			s.setLeftCommand(new Command2("Kích hoạt", CMD_ACTIVATE));
			s.setRightCommand(new Command2("Trở về", CMD_BACK));
			s.setListener(this);
			return s;
		}
		}
		return null;
	}

	/** Commands of the records and activation screens. */
	public void handleCommand(int group, int commandId) {
		if (commandId == CMD_BACK) {
			navigate(state, backId, true);
		} else if (commandId == CMD_ACTIVATE && !SmsGateway.charge(302)) {
			show(Game.createMessage("Thông báo", "Chưa thanh toán: trò chơi chưa được kích hoạt.", "OK", 0, 0));
		}
	}
}
