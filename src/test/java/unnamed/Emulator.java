package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Sets up MicroEmulator's headless device once per test run, with the arguments of the README's
 * headless start, so that images and record stores work in tests; and starts the game's MIDlet
 * in it and drives it as a player does.
 */
public class Emulator {
	private static Common common;

	public static synchronized Common start() {
		if (common == null) {
			try {
				Headless headless = new Headless();
				Field f = Headless.class.getDeclaredField("emulator");
				f.setAccessible(true);
				common = (Common) f.get(headless);
				common.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory",
						"--appclassloader", "system", "--resizableDevice", "240", "320", "unnamed.Game" })),
						new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true,
								false), J2SEDevice.class);
			} catch (Exception e) {
				throw new RuntimeException(e.toString());
			}
		}
		return common;
	}

	/**
	 * Starts unnamed.Game, quitting the one running, and holds its frame loop: the test then runs
	 * the frames itself. Saved records stay from one start to the next.
	 */
	public static MainGameCanvas startGame() {
		start();
		if (Game.getInstance() != null)
			Game.getInstance().quit();
		common.initMIDlet(true);
		final MainGameCanvas canvas = Game.getInstance().canvas;
		final CountDownLatch held = new CountDownLatch(1);
		Thread holder = new Thread() {
			public void run() {
				synchronized (canvas.lock) {
					held.countDown();
					try {
						Thread.sleep(Long.MAX_VALUE);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		holder.setDaemon(true);
		holder.start();
		try {
			held.await();
		} catch (InterruptedException e) {
			throw new RuntimeException(e.toString());
		}
		return canvas;
	}

	/** Deletes the saved records and forgets what the game holds of them, as on a new phone. */
	public static void wipe() {
		start();
		String[] stores = javax.microedition.rms.RecordStore.listRecordStores();
		for (int i = 0; stores != null && i < stores.length; i++) {
			try {
				javax.microedition.rms.RecordStore.deleteRecordStore(stores[i]);
			} catch (Exception e) {
				throw new RuntimeException(e.toString());
			}
		}
		Hotkeys.clearCache();
		Audio.getInstance().setEnabled(true);
	}

	/** Starts the game and goes through the sound question, with sound on, to the main menu. */
	public static MainMenuScreen startToMenu() {
		MainGameCanvas canvas = startGame();
		runUntil(canvas, SoundEffectScreen.class, 200);
		press(canvas, MainGameCanvas.SOFT_LEFT);
		return (MainMenuScreen) runUntil(canvas, MainMenuScreen.class, 100);
	}

	/** Runs n frames. */
	public static void frames(MainGameCanvas canvas, int n) {
		for (int i = 0; i < n; i++)
			canvas.frame();
	}

	/** Presses and releases keys (Canvas key codes), each followed by a frame. */
	public static void press(MainGameCanvas canvas, int... keyCodes) {
		for (int i = 0; i < keyCodes.length; i++) {
			canvas.keyPressed(keyCodes[i]);
			canvas.keyReleased(keyCodes[i]);
			canvas.frame();
		}
	}

	/** Moves the menu focus n entries down and chooses the entry. */
	public static void choose(MainGameCanvas canvas, int n) {
		for (int i = 0; i < n; i++)
			press(canvas, javax.microedition.lcdui.Canvas.KEY_NUM8);
		press(canvas, javax.microedition.lcdui.Canvas.KEY_NUM5);
	}

	/** Runs frames until the top screen is of class c, at most max. */
	public static BaseScreen runUntil(MainGameCanvas canvas, Class c, int max) {
		for (int i = 0; i < max && !c.isInstance(canvas.top()); i++)
			canvas.frame();
		return canvas.top();
	}
}
