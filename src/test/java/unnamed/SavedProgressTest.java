/*
 * Checks what SaveData and Hotkeys keep across emulator restarts and a new game, the floor of zero
 * on lives and stock, an unpaid purchase, and the continue entry's activation screen. Each test
 * begins from a wiped store; the first two restart with Emulator.startGame before reading the
 * values back.
 */
package unnamed;

import static org.junit.Assert.*;

import com.mg.smsgame.main.Callback;
import gamelogic.SaveData;
import org.junit.Before;
import org.junit.Test;

/** Saved progress, lives and item stock, billing and the licence check. */
public class SavedProgressTest {
	@Before
	public void newPhone() {
		Emulator.wipe();
	}

	@Test
	public void progressAndSettingsAreReadBackAfterARestart() {
		Emulator.startGame();
		SaveData.saveProgress(5);
		SaveData.saveHighScore(123400);
		SaveData.saveMaxHealth(77);
		SaveData.saveCoins(17);
		SaveData.setSoundEnabled(true);
		SaveData.setMusicEnabled(false);
		SaveData.saveRecord(new byte[3000]);
		// grant(2) on the starting multiplier of 3 is expected back as 5 after the restart.
		Hotkeys.grant(2);
		Hotkeys.addCount(1, 3, 3);
		Emulator.startGame();
		Hotkeys.clearCache();
		assertEquals(5, SaveData.loadProgress());
		assertEquals(123400, SaveData.loadHighScore());
		assertEquals(77, SaveData.loadMaxHealth());
		assertEquals(17, SaveData.loadCoins());
		assertTrue(SaveData.isSoundEnabled());
		assertFalse(SaveData.isMusicEnabled());
		assertEquals(3000, SaveData.loadRecord().length);
		assertEquals(5, Hotkeys.getMultiplier());
		assertEquals(3, Hotkeys.getCount(1));
		assertTrue(Hotkeys.isFirstRun());
	}

	@Test
	public void newGameWipesEverythingForGood() {
		SaveData.saveProgress(9);
		SaveData.saveRecord(new byte[3000]);
		SaveData.saveCoins(8);
		Hotkeys.grant(4);
		MainMenuScreen menu = Emulator.startToMenu();
		MainGameCanvas canvas = Game.getInstance().canvas;
		// With progress stored the menu shows five entries, one more than the four after a fresh
		// launch.
		assertEquals(5, menu.visibleItems.length);
		Emulator.choose(canvas, 1);
		assertTrue(canvas.top() instanceof AlertDialog);
		Emulator.press(canvas, MainGameCanvas.SOFT_LEFT);
		assertTrue(canvas.top() instanceof CharacterSelectScreen);
		Emulator.startGame();
		Hotkeys.clearCache();
		assertFalse(SaveData.hasRecord());
		assertEquals(1, SaveData.loadProgress());
		assertEquals(0, SaveData.loadCoins());
		assertEquals(3, Hotkeys.getMultiplier());
		assertFalse(Hotkeys.isFirstRun());
	}

	@Test
	public void livesAndStockNeverGoBelowZero() {
		Hotkeys.grant(1);
		assertEquals("x4", Hotkeys.getLabel());
		// grant(1) gives x4, so five advances would pass zero, but the label stops at x0; four
		// uses of a stock of 3 likewise end at 0, and item 0 was never stocked.
		for (int i = 0; i < 5; i++)
			Hotkeys.advance();
		assertEquals("x0", Hotkeys.getLabel());
		Hotkeys.addCount(2, 3, 3);
		for (int i = 0; i < 4; i++)
			Hotkeys.consume(2);
		assertEquals(0, Hotkeys.getCount(2));
		assertEquals(0, Hotkeys.getCount(0));
	}

	@Test
	public void anUnpaidPurchaseLeavesTheStockAndSaysSo() {
		Emulator.startToMenu();
		MainGameCanvas canvas = Game.getInstance().canvas;
		final int[] runs = new int[1];
		// The purchase goes unpaid, so the callback never runs and the stock stays 0; the alert it
		// raises closes back to the menu.
		Hotkeys.buy(0, new Callback() {
			public void execute() {
				runs[0]++;
			}
		});
		assertEquals(0, runs[0]);
		assertEquals(0, Hotkeys.getCount(0));
		assertTrue(canvas.top() instanceof AlertDialog);
		Emulator.press(canvas, MainGameCanvas.SOFT_LEFT);
		assertTrue(canvas.top() instanceof MainMenuScreen);
	}

	@Test
	public void continueIsRefusedByTheLicenceAndLeadsToActivation() {
		SaveData.saveProgress(3);
		Emulator.startToMenu();
		MainGameCanvas canvas = Game.getInstance().canvas;
		// Entry 0 with progress stored is refused by the licence and shows the activation screen.
		// Its left soft key leads to an alert, and the two soft keys back out to the menu with
		// progress untouched.
		Emulator.choose(canvas, 0);
		InfoScreen activation = (InfoScreen) canvas.top();
		assertEquals("Kích hoạt", activation.title);
		Emulator.press(canvas, MainGameCanvas.SOFT_LEFT);
		assertTrue(canvas.top() instanceof AlertDialog);
		Emulator.press(canvas, MainGameCanvas.SOFT_LEFT, MainGameCanvas.SOFT_RIGHT);
		assertTrue(canvas.top() instanceof MainMenuScreen);
		assertEquals(3, SaveData.loadProgress());
	}
}
