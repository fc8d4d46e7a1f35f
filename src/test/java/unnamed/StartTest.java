/*
 * Plays the launch sequence and each main-menu entry on the emulator, checking the top screen,
 * saved settings, the audio and what leaves the game. A static MessageListener adds the text of
 * every emulator message to urls, which is cleared before each test and searched by
 * assertUrlAsked. shown polls the display, whose changes arrive asynchronously, and softKey fires
 * a native screen's commands through reflection. menu starts the game to the menu and keeps the
 * canvas for key presses.
 */
package unnamed;

import static org.junit.Assert.*;

import gamelogic.SaveData;
import java.lang.reflect.Method;
import java.util.Vector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/** The start and the main menu's entries, played from the start. */
public class StartTest {
	static final int UP = Canvas.KEY_NUM2, DOWN = Canvas.KEY_NUM8,
			LEFT_SOFT = MainGameCanvas.SOFT_LEFT, RIGHT_SOFT = MainGameCanvas.SOFT_RIGHT;
	static final Vector urls = new Vector();
	static {
		Message.addListener(new MessageListener() {
			public void showMessage(int level, String title, String text, Throwable t) {
				urls.add(text);
			}
		});
	}

	MainGameCanvas canvas;

	@Before
	public void newPhone() {
		Emulator.wipe();
		urls.clear();
	}

	MainMenuScreen menu() {
		MainMenuScreen menu = Emulator.startToMenu();
		canvas = Game.getInstance().canvas;
		return menu;
	}

	@Test
	public void launchShowsTheLogoTheSoundQuestionTheSplashAndTheMenuWithItsMusic() {
		// startGame leaves the logo screen on top. The sound question must appear within 200
		// frames, then the menu within 60 frames of the splash.
		canvas = Emulator.startGame();
		assertTrue(canvas.top() instanceof MicroGameScreen);
		assertTrue(Emulator.runUntil(canvas, SoundEffectScreen.class, 200) instanceof SoundEffectScreen);
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof SplashScreen);
		MainMenuScreen menu = (MainMenuScreen) Emulator.runUntil(canvas, MainMenuScreen.class, 60);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, menu.visibleItems);
		assertEquals("menu", Audio.getInstance().track);
		assertTrue(Audio.getInstance().playing);
	}

	@Test
	public void theSoundAndEffectsChoiceIsKeptForTheNextLaunch() {
		canvas = Emulator.startGame();
		SoundEffectScreen question = (SoundEffectScreen) Emulator.runUntil(canvas, SoundEffectScreen.class, 200);
		// 6 moves the focus and removes the right soft command; after 4, the right soft key opens
		// an alert whose first line contains the choice's word.
		Emulator.press(canvas, Canvas.KEY_NUM6);
		assertNull(question.rightCommand);
		Emulator.press(canvas, Canvas.KEY_NUM4, RIGHT_SOFT);
		assertTrue(((AlertDialog) canvas.top()).lines[0].indexOf("tắt") > 0);
		// Closing the alert returns to the same question, and LEFT_SOFT then stores music as
		// disabled.
		Emulator.press(canvas, RIGHT_SOFT, RIGHT_SOFT, LEFT_SOFT);
		assertSame(question, canvas.top());
		Emulator.press(canvas, LEFT_SOFT);
		assertFalse(SaveData.isMusicEnabled());

		// The next launch starts from the stored choice: the same right soft key now brings the
		// alert with the other word, and the menu reached afterwards plays nothing.
		canvas = Emulator.startGame();
		Emulator.runUntil(canvas, SoundEffectScreen.class, 200);
		Emulator.press(canvas, RIGHT_SOFT);
		assertTrue(((AlertDialog) canvas.top()).lines[0].indexOf("bật") > 0);
		Emulator.press(canvas, RIGHT_SOFT, Canvas.KEY_NUM6, LEFT_SOFT);
		Emulator.runUntil(canvas, MainMenuScreen.class, 60);
		assertFalse(Audio.getInstance().playing);
	}

	@Test
	public void theFocusMovesAndExitAsksFirst() {
		MainMenuScreen menu = menu();
		// Entries are 24 px apart. From the second entry, two presses of UP wrap round to the
		// fourth, at top + 72.
		int top = menu.menu.getFocusedItem().getY();
		Emulator.press(canvas, DOWN);
		assertEquals(top + 24, menu.menu.getFocusedItem().getY());
		Emulator.press(canvas, UP, UP);
		assertEquals(top + 3 * 24, menu.menu.getFocusedItem().getY());
		// LEFT_SOFT asks before exiting. RIGHT_SOFT cancels, and DOWN from the last entry wraps to
		// the first; two LEFT_SOFT presses confirm, and the game is no longer the current MIDlet.
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof AlertDialog);
		Emulator.press(canvas, RIGHT_SOFT, DOWN);
		assertSame(menu, canvas.top());
		assertEquals(top, menu.menu.getFocusedItem().getY());
		Emulator.press(canvas, LEFT_SOFT, LEFT_SOFT);
		assertNotSame(Game.getInstance(), MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void recordsShowTheHighScore() {
		SaveData.saveHighScore(4560);
		menu();
		// Entry 2 opens the records screen, whose second line is the stored high score.
		Emulator.choose(canvas, 2);
		InfoScreen records = (InfoScreen) canvas.top();
		assertEquals("4560", records.lines[1]);
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof MainMenuScreen);
	}

	@Test
	public void theGuideListsTheOtherEntriesAndBackRestoresTheFirst() {
		MainMenuScreen menu = menu();
		// Entry 3 swaps the guide's entries 5 to 9 into the same menu, and LEFT_SOFT puts 1 to 4
		// back.
		Emulator.choose(canvas, 3);
		assertArrayEquals(new int[] { 5, 6, 7, 8, 9 }, menu.visibleItems);
		Emulator.press(canvas, LEFT_SOFT);
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, menu.visibleItems);
	}

	@Test
	public void authorShowsTheCredits() {
		menu();
		// Guide index 3 shows the first credit's two lines.
		Emulator.choose(canvas, 3);
		Emulator.choose(canvas, 3);
		InfoScreen credits = (InfoScreen) canvas.top();
		assertEquals(GameText.credits[0][0], credits.lines[0]);
		assertEquals(GameText.credits[0][1], credits.lines[1]);
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof MainMenuScreen);
	}

	@Test
	public void chatShowsItsInfoAndDownloadAsksTheBrowser() throws Exception {
		menu();
		Emulator.choose(canvas, 3);
		// Guide index 1 opens the chat info; RIGHT_SOFT sends a request whose message must contain
		// the given part, and the menu comes back.
		Emulator.choose(canvas, 1);
		InfoScreen chat = (InfoScreen) canvas.top();
		assertEquals("- Kết nối Yahoo.", chat.lines[chat.lines.length - 12]);
		Emulator.press(canvas, RIGHT_SOFT);
		assertUrlAsked("mobile");
		assertTrue(canvas.top() instanceof MainMenuScreen);
		Emulator.choose(canvas, 0);
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof MainMenuScreen);
	}

	@Test
	public void otherGamesWarnsThenOpensTheSiteAndTheGameGoesOn() throws Exception {
		MainMenuScreen menu = menu();
		Emulator.choose(canvas, 3);
		// Guide index 2 warns first. RIGHT_SOFT declines back to the same menu; choosing 0 and
		// LEFT_SOFT opens the site, and afterwards keys still reach the menu and the game remains
		// the current MIDlet.
		Emulator.choose(canvas, 2);
		Emulator.press(canvas, RIGHT_SOFT);
		assertSame(menu, canvas.top());
		Emulator.choose(canvas, 0);
		Emulator.press(canvas, LEFT_SOFT);
		assertUrlAsked("game.example");
		Emulator.press(canvas, DOWN);
		assertSame(menu, canvas.top());
		assertSame(Game.getInstance(), MIDletBridge.getCurrentMIDlet());
	}

	@Test
	public void givingTheGameBySmsFailsCleanly() throws Exception {
		menu();
		Emulator.choose(canvas, 3);
		Emulator.choose(canvas, 0);
		// Guide index 0 shows a native TextBox. Sending a number ends in the failure alert,
		// dismissing it returns to the same box, and EXIT hands the display back to the canvas.
		TextBox box = (TextBox) shown(TextBox.class);
		box.setString("0912345678");
		softKey(box, Command.OK);
		Alert alert = (Alert) shown(Alert.class);
		assertEquals("Gửi không thành công.", alert.getString());
		softKey(alert, Alert.DISMISS_COMMAND.getCommandType());
		assertSame(box, shown(TextBox.class));
		softKey(box, Command.EXIT);
		assertSame(canvas, shown(MainGameCanvas.class));
	}

	@Test
	public void telecomDoesNoHarm() {
		MainMenuScreen menu = menu();
		Emulator.choose(canvas, 3);
		// Guide index 4 is chosen, and the menu is still on top after a key press.
		Emulator.choose(canvas, 4);
		Emulator.press(canvas, UP);
		assertSame(menu, canvas.top());
	}

	/** Fires the command of the given type of a native screen, as its soft key does. */
	static void softKey(Displayable d, int type) throws Exception {
		// getCommands and getCommandListener are not public on this Displayable implementation, so
		// reflection opens them. Every command of the given type is fired in order with the screen
		// as its source; if none matches, nothing fires.
		Method commands = Displayable.class.getDeclaredMethod("getCommands");
		Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
		commands.setAccessible(true);
		listener.setAccessible(true);
		Vector v = (Vector) commands.invoke(d);
		for (int i = 0; i < v.size(); i++) {
			Command c = (Command) v.get(i);
			if (c.getCommandType() == type)
				((CommandListener) listener.invoke(d)).commandAction(c, d);
		}
	}

	/** What the display shows once it is of class c (the display changes asynchronously). */
	static Displayable shown(Class c) throws InterruptedException {
		// Polls every 20 ms for at most 50 tries, about a second, then returns whatever is
		// current, matching or not, so the caller's cast or assertion catches a timeout.
		for (int i = 0; i < 50 && !c.isInstance(Game.getInstance().display.getCurrent()); i++)
			Thread.sleep(20);
		return Game.getInstance().display.getCurrent();
	}

	static void assertUrlAsked(String part) throws InterruptedException {
		// Waits up to about a second for the first message. All texts are searched as one joined
		// string, and indexOf > 0 requires the part to come after its first character.
		for (int i = 0; i < 50 && urls.isEmpty(); i++)
			Thread.sleep(20);
		assertTrue(urls.toString(), urls.toString().indexOf(part) > 0);
	}
}
