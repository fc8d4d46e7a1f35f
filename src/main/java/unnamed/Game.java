package unnamed;

import com.mg.smsgame.main.MGMIDlet;

/**
 * The game's MIDlet. On start it makes its canvas current and opens the logo screen; pop-ups
 * (dialogs, info pages, overlays) open over the root screen and close on top.
 */
public class Game extends MGMIDlet {
	public MainGameCanvas canvas;

	public static Game getInstance() {
		return (Game) MGMIDlet.getInstance();
	}

	protected void startApp() {
		super.startApp();
		if (canvas == null) {
			canvas = new MainGameCanvas();
			display.setCurrent(canvas);
			canvas.start();
			canvas.showScreen(new MicroGameScreen(), true, true);
		} else {
			canvas.setPaused(false);
		}
	}

	protected void pauseApp() {
		canvas.setPaused(true);
	}

	protected void destroyApp(boolean unconditional) {
		if (canvas != null)
			canvas.stop();
		Audio.getInstance().stop();
	}

	public static AlertDialog createDialog(String title, String text, String yes, int yesId, String no, int noId, int type) {
		return new AlertDialog(title, text, yes, yesId, no, noId, type);
	}

	/** A message with one button. */
	public static Screen createMessage(String title, String text, String ok, int okId, int type) {
		return new AlertDialog(title, text, ok, okId, null, 0, type);
	}

	public void show(BaseScreen s) {
		canvas.show(s);
	}

	public void showDialog(AlertDialog dialog, boolean modal) {
		canvas.show(dialog);
	}

	/** Closes the top pop-up. */
	public void dismiss(boolean animate) {
		canvas.closeTop();
	}

	/** Replaces the root screen. */
	public void setScreen(BaseScreen s, boolean replace) {
		canvas.showScreen(s, replace, replace);
	}

	/** Stops or resumes ticking the root screen. */
	public void setPaused(boolean paused) {
		canvas.setPaused(paused);
	}

	public void navigate(int from, int to, boolean replace) {
		canvas.navigate(from, to, replace);
	}

	/** Plays the sound effect of that id from the effect bank. */
	public void startEffect(int id) {
		SoundHub.getInstance().play(id);
	}
}
