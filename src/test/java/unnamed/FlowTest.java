/*
 * Drives the game from the main menu with the emulator's key presses and frames, then checks which
 * screen is on top of the canvas and what SaveData and Hotkeys hold. Each test starts from a wiped
 * store with the menu shown. The canvas's root screen and its mission scene are private, so field,
 * root and scene read them by reflection. play stores a fighter and a level, opens the mission and
 * runs frames until the scene is in mode 1. playerTurn steers the player from the scene's sprite
 * list, pressing and releasing keys and remembering the key down in held.
 */
package unnamed;

import static org.junit.Assert.*;

import gamelogic.GameSprite;
import gamelogic.MissionScene;
import gamelogic.SaveData;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

/** From the menu into the game and back, played from the start. */
public class FlowTest {
	/**
	 * Key codes the tests press: keypad 5 as fire, and the canvas's two soft keys.
	 */
	static final int FIRE = Canvas.KEY_NUM5, LEFT_SOFT = MainGameCanvas.SOFT_LEFT, RIGHT_SOFT = MainGameCanvas.SOFT_RIGHT;

	MainGameCanvas canvas;

	@Before
	public void newPhone() {
		Emulator.wipe();
		Emulator.startToMenu();
		canvas = Game.getInstance().canvas;
	}

	/**
	 * Reads a field declared on class c itself, private or not; a field inherited from a
	 * superclass of c is not found, and getDeclaredField throws NoSuchFieldException.
	 */
	static Object field(Object o, Class c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	BaseScreen root() throws Exception {
		// The canvas's current root screen, which changes when one mission screen replaces
		// another.
		return (BaseScreen) field(canvas, MainGameCanvas.class, "root");
	}

	MissionScene scene() throws Exception {
		// Reads the scene as a GameplayScreen field, so the reflective get throws if another kind
		// of screen is the root.
		return (MissionScene) field(root(), GameplayScreen.class, "scene");
	}

	/** Opens mission `level` for the fighter `coin` as the stage map does, and plays to its fight. */
	MissionScene play(int coin, int level) throws Exception {
		// The coin value picks the fighter: MissionTest opens 17 as Player and 8 as
		// TrucanhFighter, and picking the second fighter on a new game saves 8.
		SaveData.saveCoins(coin);
		SaveData.saveProgress(level);
		// Each turn either answers a speech bubble with FIRE or runs one frame; if mode 1 has not
		// come after 1000 turns, the assertion below fails.
		canvas.navigate(6, 5, true);
		for (int i = 0; i < 1000 && scene().mode != 1; i++) {
			if (canvas.top() instanceof CharacterPicker)
				Emulator.press(canvas, FIRE);
			else
				canvas.frame();
		}
		assertEquals(1, scene().mode);
		return scene();
	}

	@Test
	public void newGameAsksThenWipesThenThePickedFighterIsSavedAndTheTutorialFollows() {
		// Progress and coins are stored before launch, so the new-game path has to wipe them:
		// progress is back to 1 once the alert is confirmed.
		SaveData.saveProgress(7);
		SaveData.saveCoins(17);
		Emulator.startToMenu();
		canvas = Game.getInstance().canvas;
		Emulator.choose(canvas, 1);
		assertTrue(canvas.top() instanceof AlertDialog);
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof CharacterSelectScreen);
		assertEquals(1, SaveData.loadProgress());
		// 6 moves to the second fighter and FIRE picks it, which stores 8 as the coin value.
		Emulator.press(canvas, Canvas.KEY_NUM6, FIRE);
		assertEquals(8, SaveData.loadCoins());
		assertTrue(canvas.top() instanceof TutorialScreen);
	}

	@Test
	public void theStageMapMarksTheStageAndStartsItsMissionOrGoesBack() throws Exception {
		SaveData.saveCoins(17);
		SaveData.saveProgress(14);
		// With progress 14 stored, the map opens at stageIndex 5.
		canvas.navigate(-100003, 6, true);
		StageMapScreen map = (StageMapScreen) canvas.top();
		assertEquals(5, field(map, StageMapScreen.class, "stageIndex"));
		// The 315 px map scrolls to its right end to show the fifth marker at 270.
		AnimatedSprite marker = (AnimatedSprite) field(map, StageMapScreen.class, "missionSprite");
		// For example, if the screen were 240 px wide, the map would scroll by 75 and the marker
		// would be drawn at 195.
		assertEquals(270 - (315 - Config.screenWidth), marker.getScreenX());
		Emulator.press(canvas, RIGHT_SOFT);
		assertTrue(canvas.top() instanceof MainMenuScreen);
		// The map is reopened after going back, and its FIRE starts the mission on a
		// GameplayScreen.
		canvas.navigate(-100003, 6, true);
		Emulator.press(canvas, FIRE);
		assertTrue(canvas.top() instanceof GameplayScreen);
	}

	/** A player who walks to the nearest enemy and strikes, and throws what it catches. */
	void playerTurn(MissionScene m, int i) throws Exception {
		// Only a living unit of sprite type 3 on team 2 counts as an enemy, and the nearest one is
		// chosen by horizontal distance alone.
		BattleUnit p = m.getPlayer();
		ObjectList sprites = (ObjectList) field(m, SpriteManager.class, "sprites");
		GameSprite near = null;
		for (int k = 0; k < sprites.size(); k++) {
			GameSprite s = (GameSprite) sprites.get(k);
			if (s.getSpriteType() == 3 && s.getTeam() == 2 && ((BattleUnit) s).getHealth() > 0
					&& (near == null || Math.abs(s.getX() - p.getX()) < Math.abs(near.getX() - p.getX())))
				near = s;
		}
		int key = Canvas.KEY_NUM6;
		// The player strikes when in state 25, or when the enemy is within 4 px vertically and 30
		// px horizontally and in front of it. On even turns it presses '#' if morale is at least
		// 1000, otherwise FIRE; on odd turns it releases everything, so each strike is a fresh
		// press.
		if (p.getState() == 25 || near != null && Math.abs(near.getY() - p.getY()) <= 4
				&& Math.abs(near.getX() - p.getX()) <= 30 && p.isFacingRight() == near.getX() > p.getX()) {
			key = i % 2 == 0 ? (p.getMorale() >= 1000 ? '#' : FIRE) : 0;
		} else if (near != null) {
			// Otherwise the player first lines up vertically (8 when the enemy's y is larger, 2
			// when smaller, beyond 4 px) and then walks toward the enemy; with no enemy left the
			// default 6 keeps it walking right.
			int dy = near.getY() - p.getY();
			key = Math.abs(dy) > 4 ? (dy > 0 ? Canvas.KEY_NUM8 : Canvas.KEY_NUM2)
					: near.getX() > p.getX() ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4;
		}
		// A key is released and the next one pressed only when the choice changes, so a direction
		// stays held across turns.
		if (key != held) {
			if (held != 0)
				canvas.keyReleased(held);
			if (key != 0)
				canvas.keyPressed(key);
			held = key;
		}
	}

	/**
	 * The key the player holds down between playerTurn calls, 0 for none.
	 */
	int held;

	@Test
	public void aMissionIsPlayedWithTheKeysToItsEndAndTheNextOneStarts() throws Exception {
		// From the stage map LEFT_SOFT opens the mission. The loop runs until the canvas root is
		// no longer that mission's screen, at most 20000 turns, and steers the player only while
		// the scene is in mode 1.
		SaveData.saveCoins(8);
		canvas.navigate(-100003, 6, true);
		Emulator.press(canvas, LEFT_SOFT);
		BaseScreen mission = canvas.top();
		boolean talked = false;
		for (int i = 0; i < 20000 && root() == mission; i++) {
			if (canvas.top() instanceof CharacterPicker) {
				talked = true;
				Emulator.press(canvas, FIRE);
				continue;
			}
			if (scene().mode == 1)
				playerTurn(scene(), i);
			canvas.frame();
		}
		// At least one bubble must have been answered, and the next mission must be a new
		// GameplayScreen with progress saved as 2.
		assertTrue(talked);
		assertTrue(root() instanceof GameplayScreen);
		assertNotSame(mission, root());
		assertEquals(2, SaveData.loadProgress());
	}

	@Test
	public void theResultSavesTheRewardsThenThePickThenTheNextStageOrTheEnding() throws Exception {
		Hotkeys.resetState();
		play(17, 3);
		((GameplayScreen) root()).showOverlay(3, 50, 1000, 12000);
		// showOverlay brings up the result screen; FIRE is pressed until it leaves, at most 300
		// times.
		for (int i = 0; i < 300 && canvas.top() instanceof ResultScreen; i++)
			Emulator.press(canvas, FIRE);
		assertEquals(4, Hotkeys.getMultiplier());
		assertEquals(4, SaveData.loadProgress());
		// Worked value: 50 × 100 = 5000, plus 20000, plus the 12000 passed last, plus 10000, gives
		// 47000.
		assertEquals(50 * 100 + 20000 + 12000 + 10000, SaveData.loadHighScore());
		// The same stored value sets the mission timer's seconds in MissionTest.
		assertEquals(100, SaveData.loadMaxHealth());
		assertTrue(canvas.top() instanceof CharacterSelectScreen2);
		// This key sequence on the second select screen, played after level 3, ends on the stage
		// map at stageIndex 2.
		Emulator.press(canvas, FIRE, Canvas.KEY_NUM6, FIRE, Canvas.KEY_NUM8, FIRE, LEFT_SOFT);
		assertTrue(canvas.top() instanceof StageMapScreen);
		assertEquals(2, field(canvas.top(), StageMapScreen.class, "stageIndex"));

		// Level 16 goes through the same result and select keys to the ending, which must hand
		// back to the main menu within 3000 frames.
		play(17, 16);
		((GameplayScreen) root()).showOverlay(16, 0, 10, 0);
		for (int i = 0; i < 300 && canvas.top() instanceof ResultScreen; i++)
			Emulator.press(canvas, FIRE);
		Emulator.press(canvas, FIRE, Canvas.KEY_NUM6, FIRE, Canvas.KEY_NUM8, FIRE, LEFT_SOFT);
		assertTrue(canvas.top() instanceof EndingScreen);
		Emulator.runUntil(canvas, MainMenuScreen.class, 3000);
		assertTrue(canvas.top() instanceof MainMenuScreen);
	}

	@Test
	public void theShopSellsNothingUnpaidAndUsesWhatIsInStockButNotWhenDead() throws Exception {
		// Three of item 0 are in stock before the mission, and the player is set to 100 health so
		// that using the item shows.
		Hotkeys.addCount(0, 3, 3);
		MissionScene m = play(17, 1);
		m.getPlayer().setHealth(100);
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof ShopScreen);
		// LEFT_SOFT on the shop tries a purchase; it goes unpaid, raises an alert and leaves the
		// stock at 3.
		Emulator.press(canvas, LEFT_SOFT);
		assertTrue(canvas.top() instanceof AlertDialog);
		assertEquals(3, Hotkeys.getCount(0));
		// After the alert is closed, FIRE uses one item from stock: health becomes 1000 and the
		// count 2.
		Emulator.press(canvas, LEFT_SOFT);
		Emulator.press(canvas, FIRE);
		assertEquals(1000, m.getPlayer().getHealth());
		assertEquals(2, Hotkeys.getCount(0));
		// In state 12, which the test treats as dead, the same FIRE raises an alert and uses
		// nothing.
		m.getPlayer().setState(12);
		Emulator.press(canvas, FIRE);
		assertTrue(canvas.top() instanceof AlertDialog);
		assertEquals(2, Hotkeys.getCount(0));
	}
}
