/*
 * Plays the practice tutorial through the emulator, starting from a wiped save and the main menu.
 * One test presses keys step by step and checks the tutorial's state, its hint text, the fighter's
 * state and the pointer arrow. The other checks where the right soft key leads. The tutorial's
 * private fields are read by reflection, so renaming them breaks these tests.
 */
package unnamed;

import static org.junit.Assert.*;

import gamelogic.SaveData;
import java.lang.reflect.Field;
import javax.microedition.lcdui.Canvas;
import org.junit.Before;
import org.junit.Test;

/** Practice: the tutorial's steps, played from the main menu. */
public class TutorialTest {
	/**
	 * Numeric keypad keys 4, 6 and 5 serve as left, right and fire.
	 */
	static final int LEFT = Canvas.KEY_NUM4, RIGHT = Canvas.KEY_NUM6, FIRE = Canvas.KEY_NUM5;

	MainGameCanvas canvas;
	TutorialScreen tutorial;

	@Before
	public void practice() {
		Emulator.wipe();
		Emulator.startToMenu();
		canvas = Game.getInstance().canvas;
		Emulator.choose(canvas, 1); // Practice: the second entry while Continue is hidden
		tutorial = (TutorialScreen) canvas.top();
	}

	@Test
	public void eachStepsKeysMakeTheFighterActAndTheStepAdvance() throws Exception {
		BattleUnit actor = (BattleUnit) get(tutorial, "actor");
		SelectArrow arrow = (SelectArrow) get(tutorial, "dialogBox");
		assertStep(2, 1);
		hold(RIGHT);
		assertStep(3, 2);
		assertEquals(3, actor.getState());
		canvas.keyReleased(RIGHT);
		hold(FIRE);
		assertStep(4, 3);
		assertEquals(1, actor.getState());
		canvas.keyReleased(FIRE);
		Emulator.frames(canvas, 10);
		Emulator.press(canvas, LEFT);
		hold(LEFT);
		assertStep(5, 4);
		assertEquals(9, actor.getState());
		Emulator.press(canvas, FIRE);
		assertStep(8, 5);
		assertEquals(24, actor.getState());
		canvas.keyReleased(LEFT);
		assertTrue(arrow.isVisible() && arrow.getY() < 23);
		Emulator.press(canvas, FIRE);
		assertStep(9, 6);
		assertTrue(arrow.isVisible() && arrow.getY() >= 23);
		Emulator.press(canvas, FIRE);
		assertStep(10, 9);
		assertTrue(arrow.isVisible() && arrow.getX() > Config.screenWidth / 2);
		Emulator.press(canvas, FIRE);
		assertStep(6, 7);
		Emulator.frames(canvas, 20);
		hold(Canvas.KEY_POUND);
		assertEquals(11, actor.getState());
		canvas.keyReleased(Canvas.KEY_POUND);
		assertTrue(burstWithin(60));
		assertStep(7, 8);
		hold(Canvas.KEY_STAR);
		assertStep(11, 10);
		assertEquals(10, actor.getState());
		Emulator.press(canvas, FIRE);
		// After the last step the tutorial starts over at step 2 with the first hint, and the
		// fighter's morale is back to 0.
		assertStep(2, 1);
		assertEquals(0, actor.getMorale());
	}

	@Test
	public void exitMarksTheTutorialDoneAndReturnsToTheMenuOrAfterANewGameGoesOnToTheMap() {
		assertFalse(SaveData.isSoundEnabled());
		Emulator.press(canvas, MainGameCanvas.SOFT_RIGHT);
		assertTrue(SaveData.isSoundEnabled());
		assertTrue(canvas.top() instanceof MainMenuScreen);
		Emulator.choose(canvas, 0);
		Emulator.press(canvas, MainGameCanvas.SOFT_LEFT);
		assertTrue(canvas.top() instanceof TutorialScreen);
		Emulator.press(canvas, MainGameCanvas.SOFT_RIGHT);
		assertTrue(canvas.top() instanceof StageMapScreen);
	}

	/**
	 * Presses without releasing and runs two frames so the update sees the held key; each caller
	 * releases it afterwards.
	 */
	void hold(int key) {
		canvas.keyPressed(key);
		Emulator.frames(canvas, 2);
	}

	boolean burstWithin(int frames) throws Exception {
		MoveEffect2[] effects = (MoveEffect2[]) get(tutorial, "effects");
		boolean shown = false;
		// Runs one frame every effects.length passes and checks each effect after it, so 60 frames
		// with 4 effects make 240 checks.
		for (int i = 0; i < frames * effects.length; i++) {
			if (i % effects.length == 0)
				canvas.frame();
			shown |= effects[i % effects.length].isVisible();
		}
		return shown;
	}

	void assertStep(int state, int hint) throws Exception {
		assertEquals(state, ((Integer) get(tutorial, "state")).intValue());
		String[] lines = (String[]) get(get(tutorial, "hintPanel"), "lines");
		// Compares only the first 12 characters, so both strings need at least 12 or substring
		// throws.
		assertEquals(GameText.helpTexts[hint].substring(0, 12), lines[0].substring(0, 12));
	}

	static Object get(Object o, String name) throws Exception {
		// getDeclaredField finds fields of the runtime class itself only, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
