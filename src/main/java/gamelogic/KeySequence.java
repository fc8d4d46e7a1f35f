package gamelogic;

import unnamed.MainGameCanvas;

/**
 * The player's keys as the controller reads them: the direction keys held now, whether the
 * left or right key was tapped twice in quick succession (a run), and the action keys (95 fire,
 * 135 '#', 142 '*') pressed since the controller last took one.
 */
public class KeySequence {
	/** Two taps of the same side key within this many milliseconds make a run. */
	private static final long DOUBLE_TAP = 300;

	private int horizontal, vertical;
	private int lastTap;
	private long lastTapTime;
	private boolean doubleTap;
	private int action;
	private boolean fireHeld;

	public void press(int key) {
		if (key == MainGameCanvas.KEY_RIGHT || key == MainGameCanvas.KEY_LEFT) {
			long now = System.currentTimeMillis();
			doubleTap = key == lastTap && now - lastTapTime <= DOUBLE_TAP;
			lastTap = key;
			lastTapTime = now;
			horizontal = key;
		} else if (key == MainGameCanvas.KEY_DOWN || key == MainGameCanvas.KEY_UP) {
			vertical = key;
		} else {
			action = key;
			if (key == MainGameCanvas.KEY_FIRE)
				fireHeld = true;
		}
	}

	public void release(int key) {
		if (key == horizontal) {
			horizontal = 0;
			doubleTap = false;
		} else if (key == vertical) {
			vertical = 0;
		} else if (key == MainGameCanvas.KEY_FIRE) {
			fireHeld = false;
		}
	}

	/**
	 * 1991 while a double-tapped side key is held, 1990 while any direction is held, else 0.
	 */
	public int getMatch() {
		if (horizontal == 0 && vertical == 0)
			return 0;
		return doubleTap ? 1991 : 1990;
	}

	/**
	 * The direction code of the held keys: 96 right, 97 left, 98 down, 99 up, and the diagonals
	 * 149 up-left, 151 up-right, 155 down-left, 157 down-right.
	 */
	public int getDirection() {
		if (vertical == 0)
			return horizontal;
		if (horizontal == 0)
			return vertical;
		if (horizontal == MainGameCanvas.KEY_LEFT)
			return vertical == MainGameCanvas.KEY_UP ? 149 : 155;
		return vertical == MainGameCanvas.KEY_UP ? 151 : 157;
	}

	/**
	 * Takes the action key pressed since the last call, or fire while it is held; 0 when none.
	 */
	public int takeAction() {
		int taken = action != 0 ? action : (fireHeld ? MainGameCanvas.KEY_FIRE : 0);
		action = 0;
		return taken;
	}
}
