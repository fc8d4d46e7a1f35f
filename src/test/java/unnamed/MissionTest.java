/*
 * Opens single missions the way a continued game does, then drives MissionScene frame by frame
 * through the canvas. It reads the scene's private counters and sprite list by reflection to check
 * waves, scrolling, scoring, lives, pick-ups, bosses, saving and each enemy AI. Every test starts
 * from a wiped store with RandomUtil's generator reseeded, so enemy choices and drops repeat from
 * run to run. open stores coins and level and keeps the scene in m. run advances frames, answers
 * speech bubbles and records scene modes; the other helpers find enemies, kill them or play a
 * simple fighter on top of run.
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

/** The mission as GameplayScreen (id 5) hosts it: frames tick and paint the scene. */
public class MissionTest {
	MainGameCanvas c;
	MissionScene m;
	/**
	 * Each scene mode that run sees, space-separated; a mode equal to the last one noted is not
	 * added again.
	 */
	String modes = "";

	@Before
	public void newPhone() {
		Emulator.wipe();
		seed(1);
	}

	/** The enemies' choices and the drops follow RandomUtil: the same run each time. */
	static void seed(long seed) {
		((java.util.Random) get(new RandomUtil(), "random")).setSeed(seed);
	}

	static Object get(Object o, String name) {
		// Looks the field up on the object's class and then on each superclass, so inherited
		// private fields are found. A field found nowhere ends in a RuntimeException, and so does
		// an access failure.
		for (Class k = o.getClass(); k != null; k = k.getSuperclass())
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e.toString());
			}
		throw new RuntimeException("no field " + name);
	}

	static int num(Object o, String name) {
		// Any numeric field as an int; a field that is not a Number makes the cast throw.
		return ((Number) get(o, name)).intValue();
	}

	/** Opens the mission as a continued game does from the menu. */
	void open(int coin, int level) {
		Emulator.startToMenu();
		c = Game.getInstance().canvas;
		SaveData.saveCoins(coin);
		SaveData.saveProgress(level);
		c.navigate(-100003, 5, true);
		// m is taken from the new top screen, so it must be read again whenever a different
		// mission screen takes over.
		m = (MissionScene) get(c.top(), "scene");
	}

	/** Runs frames, answering the speech bubbles with OK, and notes each new mode. */
	void run(int n) {
		for (int i = 0; i < n; i++) {
			// A bubble gets only a press, with no release, before that frame runs.
			if (c.top() instanceof CharacterPicker)
				c.keyPressed(Canvas.KEY_NUM5);
			c.frame();
			// For example, frames in modes 7, 7, 6, 6, 8, 1 leave modes as " 7 6 8 1".
			if (!modes.endsWith(" " + m.mode))
				modes += " " + m.mode;
		}
	}

	void runUntilMode(int mode, int max) {
		// Runs one frame at a time until the scene reaches the mode, at most max frames, and then
		// asserts it got there.
		for (int i = 0; i < max && m.mode != mode; i++)
			run(1);
		assertEquals(mode, m.mode);
	}

	/** The fighters of the enemy team. */
	BattleUnit[] enemies() {
		// Collects units of sprite type 3 on team 2 in list order, living or not, and copies them
		// into an array of exact length.
		ObjectList l = (ObjectList) get(m, "sprites");
		int n = 0;
		BattleUnit[] a = new BattleUnit[l.size()];
		for (int i = 0; i < l.size(); i++)
			if (((GameSprite) l.get(i)).getSpriteType() == 3 && ((GameSprite) l.get(i)).getTeam() == 2)
				a[n++] = (BattleUnit) l.get(i);
		BattleUnit[] r = new BattleUnit[n];
		System.arraycopy(a, 0, r, 0, n);
		return r;
	}

	/** Knocks out the enemies one by one until the mission reaches the cell. */
	void clearUntilCell(int cell) {
		// Each frame hits the first enemy in the list with 5000 damage if it still has health,
		// until subMissionId reaches cell or 5000 frames pass. A dead enemy still at the head of
		// the list makes it wait until that enemy is removed.
		for (int i = 0; i < 5000 && num(m, "subMissionId") < cell; i++) {
			BattleUnit[] e = enemies();
			if (e.length > 0 && e[0].getHealth() > 0)
				e[0].takeDamage(5000, true);
			run(1);
		}
		assertEquals(cell, num(m, "subMissionId"));
	}

	@Test
	public void aMissionStartsForEitherFighterAndItsIntroEndsInPlay() {
		// Coins 17 and 8 open the same level with Player and TrucanhFighter; each is checked
		// through the whole intro, which starts in cell 1 with the area limit at 0.
		int[] coins = { 17, 8 };
		Class[] players = { Player.class, TrucanhFighter.class };
		for (int k = 0; k < 2; k++) {
			open(coins[k], 1);
			modes = "";
			assertEquals(7, m.mode);
			assertTrue(players[k].isInstance(m.getPlayer()));
			assertNotNull(get(m, "hud"));
			assertEquals(0, m.getStage().getLimitX());
			assertEquals(1, enemies().length);
			runUntilMode(1, 600);
			assertEquals(" 7 6 8 1", modes);
			assertTrue(m.getPlayer().getController() instanceof SkillEffect);
			assertEquals(2, num(m, "subMissionId"));
			assertEquals(320, m.getStage().getLimitX());
			assertEquals(2, enemies().length);
		}
	}

	@Test
	public void killingAWaveBringsTheNextAndClearingTheAreaOpensTheNextWithTheArrow() {
		open(17, 1);
		runUntilMode(1, 600);
		// The next wave is seen when the first enemy is no longer at the head of the list: one
		// enemy remains, and within 12 frames a second one stands at centre x 640.
		BattleUnit first = enemies()[0];
		first.takeDamage(5000, true);
		for (int i = 0; i < 200 && enemies()[0] == first; i++)
			run(1);
		assertEquals(1, enemies().length);
		run(12);
		assertEquals(2, enemies().length);
		assertEquals(640, enemies()[1].getCenterX());
		assertTrue(enemies()[1].isVisible());
		// Clearing to cell 3 moves the area limit from 320 to 480; the arrow shown then is gone
		// within 100 frames.
		clearUntilCell(3);
		assertEquals(480, m.getStage().getLimitX());
		gamelogic.CameraControl arrow = (gamelogic.CameraControl) get(m, "cameraControl");
		assertTrue(arrow.isActive());
		assertEquals(14, enemies()[0].getState());
		run(100);
		assertFalse(arrow.isActive());
	}

	@Test
	public void theKeysWalkRunAndAttackThePlayer() {
		open(17, 13);
		runUntilMode(1, 600);
		BattleUnit p = m.getPlayer();
		int x = p.getX();
		// Holding 6 for 5 frames walks the player 25 px to the right.
		c.keyPressed(Canvas.KEY_NUM6);
		run(5);
		assertEquals(3, p.getState());
		assertTrue(p.isFacingRight());
		assertEquals(x + 25, p.getX());
		c.keyReleased(Canvas.KEY_NUM6);
		int y = p.getY();
		// 2 moves the player up, so y decreases.
		c.keyPressed(Canvas.KEY_NUM2);
		run(2);
		assertTrue(p.getY() < y);
		c.keyReleased(Canvas.KEY_NUM2);
		run(1);
		assertEquals(2, p.getState());
		x = p.getX();
		// A tap of 4 followed by holding it gives state 9 and covers more than the 25 px a walk
		// makes in 5 frames.
		Emulator.press(c, Canvas.KEY_NUM4);
		c.keyPressed(Canvas.KEY_NUM4);
		run(5);
		assertEquals(9, p.getState());
		assertFalse(p.isFacingRight());
		assertTrue(p.getX() < x - 25);
		c.keyReleased(Canvas.KEY_NUM4);
		run(20);
		int score = num(m, "score");
		boolean attacked = false;
		// FIRE is tapped until a hit raises the score, at most 200 times, and the test notes
		// whether the player was seen in state 1.
		for (int i = 0; i < 200 && num(m, "score") == score; i++) {
			Emulator.press(c, Canvas.KEY_NUM5);
			attacked |= p.getState() == 1;
		}
		assertTrue(attacked);
		assertTrue(num(m, "score") > score);
	}

	int held;

	/** One frame of play: the player walks to the nearest enemy, turns to it and punches (or waits). */
	void fight(boolean punch) {
		// Picks the nearest living enemy by x. The player walks toward it while it is more than 40
		// px away or behind; otherwise it stands and, if punch is set, taps 5. held keeps the
		// walking key down across calls, and each call ends with one frame.
		BattleUnit p = m.getPlayer(), e = null;
		BattleUnit[] all = enemies();
		for (int i = 0; i < all.length; i++)
			if (all[i].getHealth() > 0 && (e == null || Math.abs(all[i].getX() - p.getX()) < Math.abs(e.getX() - p.getX())))
				e = all[i];
		int key = 0;
		if (e != null && Math.abs(e.getX() - p.getX()) > 40 || e != null && (e.getX() > p.getX()) != p.isFacingRight())
			key = e.getX() > p.getX() ? Canvas.KEY_NUM6 : Canvas.KEY_NUM4;
		if (key != held && held != 0)
			c.keyReleased(held);
		if (key != held && key != 0)
			c.keyPressed(key);
		if ((held = key) == 0 && punch) {
			c.keyPressed(Canvas.KEY_NUM5);
			c.keyReleased(Canvas.KEY_NUM5);
		}
		run(1);
	}

	@Test
	public void hitsScoreEveryHundredThousandPointsGivesALifeAndALostLifeRevivesThePlayer() {
		// The stored high score of 99990 is where the scene's score starts, so a first gain of 10
		// reaches exactly 100000, and in that frame the label has to go from x3 to x4.
		SaveData.saveHighScore(99990);
		open(17, 2);
		runUntilMode(1, 600);
		assertEquals("x3", Hotkeys.getLabel());
		String gains = "";
		// gains records each score change as +n; the loop stops at the first +50 or after 3000
		// frames.
		for (int i = 0, s = 99990; i < 3000 && gains.indexOf("+50") < 0; i++) {
			fight(true);
			if (num(m, "score") != s)
				gains += "+" + (num(m, "score") - s);
			if (s < 100000 && num(m, "score") >= 100000)
				assertEquals("x4", Hotkeys.getLabel());
			s = num(m, "score");
		}
		assertTrue(gains, gains.startsWith("+10") && gains.indexOf("+50") > 0);
		String lives = Hotkeys.getLabel();
		BattleUnit p = m.getPlayer();
		// A fatal hit is followed by frames until state 16. The label read beforehand, x and the
		// count, must be one more than the multiplier afterwards.
		p.takeDamage(5000, true);
		for (int i = 0; i < 100 && p.getState() != 16; i++)
			run(1);
		assertEquals(Hotkeys.getMultiplier() + 1, Integer.parseInt(lives.substring(1)));
		assertTrue(p.getHealth() > 0);
		// In state 16 the player has health again at y 0; within 30 frames it leaves that state
		// for state 2 at a y of at least 200.
		assertEquals(0, p.getY());
		for (int i = 0; i < 30 && p.getState() == 16; i++)
			run(1);
		assertEquals(2, p.getState());
		assertTrue(p.getY() >= 200);
	}

	boolean has(Object o) {
		ObjectList l = (ObjectList) get(m, "sprites");
		for (int i = 0; i < l.size(); i++)
			if (l.get(i) == o)
				return true;
		return false;
	}

	/** The pick-up added first or last. */
	Collectible item(boolean last) {
		ObjectList l = (ObjectList) get(m, "sprites");
		Collectible found = null;
		for (int i = 0; i < l.size(); i++)
			if (l.get(i) instanceof Collectible && (found == null || last))
				found = (Collectible) l.get(i);
		return found;
	}

	@Test
	public void pickUpsAndDropsHealOrAddAnItemAndTheTimeRunningOutKnocksThePlayerDown() {
		seed(2);
		// A stored max health of 3 becomes the timer's 3 seconds. When they run out the player
		// reaches state 19 with negative health, and the timer is back at 100.
		SaveData.saveMaxHealth(3);
		open(8, 1);
		runUntilMode(1, 600);
		BattleUnit p = m.getPlayer();
		CountdownTimer timer = (CountdownTimer) get(m, "powerBar");
		assertEquals(3, timer.getSeconds());
		for (int i = 0; i < 80 && p.getState() != 19; i++)
			run(1);
		assertEquals(19, p.getState());
		assertTrue(p.getHealth() < 0);
		assertEquals(100, timer.getSeconds());
		for (int i = 0; i < 100 && p.getState() != 16; i++)
			run(1);
		// After that knock-down the player is revived in state 16, and the label reads x2.
		assertEquals("x2", Hotkeys.getLabel());
		run(10);

		// The first pick-up added is the heal worth 500 and the last is another item that has to
		// stay. Standing on the heal gives min(1000, health + 500) and removes it; for example,
		// 400 becomes 900.
		Collectible other = item(true), heal = item(false);
		assertEquals(500, heal.getPoints());
		p.takeDamage(600, true);
		run(30);
		int health = p.getHealth();
		p.setPosition(heal.getX(), heal.getY());
		run(2);
		assertEquals(Math.min(1000, health + 500), p.getHealth());
		assertSame(other, item(true));
		assertFalse(has(heal));

		GameplayScreen host = (GameplayScreen) c.top();
		int items = host.getItemCount();
		// Enemies are killed until the host's item count grows by one; each drop in state 4 that
		// lies within the area is walked onto and must then be gone.
		for (int i = 0; i < 3000 && host.getItemCount() == items; i++) {
			BattleUnit[] e = enemies();
			if (e.length > 0 && e[0].getHealth() > 0)
				e[0].takeDamage(5000, true);
			run(1);
			Collectible drop = item(true);
			// A drop beyond the area's right edge, where the player can't stand, waits for the next.
			if (drop != other && drop.getState() == 4 && drop.getX() + p.getWidth() <= m.getStage().getLimitX() + m.getStage().limitWidth) {
				p.setPosition(drop.getX(), drop.getY());
				run(3);
				assertFalse(has(drop));
			}
		}
		assertEquals(items + 1, host.getItemCount());
	}

	@Test
	public void aBossLevelShowsTheBossBarLoopsItsWavesAndTheBossFallingEndsTheMission() {
		open(17, 3);
		runUntilMode(1, 600);
		NinjaBarrier bar = (NinjaBarrier) get(m, "ninjaBarrier");
		// The boss has id 12 and rank 2; the wave enemies killed below are the rank 1 units.
		BattleUnit boss = m.findFighterById(12);
		assertEquals(2, boss.getRank());
		assertEquals(Boolean.TRUE, get(bar, "shown"));
		run(1);
		assertTrue(bar.getWidth() > 0);
		int spawned = 0;
		// At most one rank 1 enemy dies per frame, so reaching 8 needs the waves to keep coming
		// back. The boss's fall then sets missionCleared, puts the player under a TimedEffect and
		// puts every living rank 1 enemy under a MoveEffect.
		for (int i = 0; i < 3000 && spawned < 8; i++) {
			BattleUnit[] e = enemies();
			for (int k = 0; k < e.length; k++)
				if (e[k].getRank() == 1 && e[k].getHealth() > 0) {
					e[k].takeDamage(5000, true);
					spawned++;
					break;
				}
			run(1);
		}
		assertEquals(8, spawned);
		boss.takeDamage(5000, true);
		run(1);
		assertEquals(Boolean.TRUE, get(m, "missionCleared"));
		assertTrue(m.getPlayer().getController() instanceof TimedEffect);
		BattleUnit[] e = enemies();
		for (int k = 0; k < e.length; k++)
			if (e[k].getRank() == 1 && e[k].getHealth() > 0)
				assertTrue(e[k].getController() instanceof MoveEffect);
		// The result screen must follow within 1000 frames, with subMissionId still at 2.
		for (int i = 0; i < 1000 && !(c.top() instanceof ResultScreen); i++)
			run(1);
		assertTrue(c.top() instanceof ResultScreen);
		assertEquals(2, num(m, "subMissionId"));
	}

	@Test
	public void afterItsSpecialTheLastBossFallsAndWalksOffAndTheClosingSceneEndsTheGame() {
		open(17, 16);
		runUntilMode(1, 600);
		BattleUnit kian = m.findFighterById(21);
		// Kian's AI comes to its special (hit power), which keeps it on the area from then on.
		for (int i = 0; i < 3000 && get(kian, "needsRemoval") == Boolean.FALSE; i++)
			run(1);
		// Only after needsRemoval turns true is the 50000 hit dealt, and the result screen must
		// still follow within 5000 frames.
		assertEquals(Boolean.TRUE, get(kian, "needsRemoval"));
		kian.takeDamage(50000, true);
		for (int i = 0; i < 5000 && !(c.top() instanceof ResultScreen); i++)
			run(1);
		assertTrue(c.top() instanceof ResultScreen);
	}

	@Test
	public void theEndOfARegularLevelSavesTheProgressAndOpensTheNextMission() {
		// A high score of 1230 and two items are set first. After cell 4, frames run until the
		// host screen is replaced, and the player from the finished scene ends at x 870.
		SaveData.saveHighScore(1230);
		open(17, 1);
		GameplayScreen host = (GameplayScreen) c.top();
		host.setItemCount(2);
		runUntilMode(1, 600);
		clearUntilCell(4);
		MissionScene last = m;
		BattleUnit p = m.getPlayer();
		int lives = Hotkeys.getMultiplier();
		for (int i = 0; i < 1000 && c.top() == host; i++)
			run(1);
		assertEquals(870, p.getX());
		assertEquals(2, SaveData.loadProgress());
		assertEquals(1230, SaveData.loadHighScore());
		// Whatever seconds the finished scene's timer had left are stored as max health, and they
		// must be fewer than 100.
		assertEquals(((CountdownTimer) get(last, "powerBar")).getSeconds(), SaveData.loadMaxHealth());
		assertTrue(SaveData.loadMaxHealth() < 100);
		assertEquals(host.getItemCount(), SaveData.loadItemCount());
		assertTrue(host.getItemCount() >= 2);
		assertEquals(lives + 1, Hotkeys.getMultiplier());
		assertTrue(c.top() instanceof GameplayScreen);
		// The new top screen is another GameplayScreen whose scene has missionId 2; m still points
		// at the finished scene.
		assertEquals(2, num(get(c.top(), "scene"), "missionId"));
	}

	/** What a saved game must bring back: the scene's counters and every sprite with its controller. */
	String snapshot() {
		// The scene's counters and the camera's x come first, then one line per sprite in list
		// order. Units add health, rank, whether they are the player and the controller's class,
		// and a BattleAction adds eight of its fields. Two equal snapshots therefore also mean the
		// same list order.
		String out = num(m, "subMissionId") + " " + m.getStage().getBounds().x + " " + num(m, "scriptIndex") + " "
				+ num(m, "enemyKillCount") + " " + num(m, "bonusTimer") + " " + num(m, "bonusCountdown") + " "
				+ get(m, "hasBarrier") + " " + ((CountdownTimer) get(m, "powerBar")).getSeconds();
		ObjectList l = (ObjectList) get(m, "sprites");
		for (int i = 0; i < l.size(); i++) {
			GameSprite g = (GameSprite) l.get(i);
			out += "\n" + g.getClass().getSimpleName() + " " + g.getX() + "," + g.getY() + " s" + g.getState()
					+ " t" + g.getTeam() + " " + g.isFacingRight() + " " + g.getTypeId() + " " + g.isVisible();
			if (g instanceof BattleUnit) {
				BattleUnit u = (BattleUnit) g;
				Effect e = u.getController();
				out += " h" + u.getHealth() + " r" + u.getRank() + " " + (u == m.getPlayer()) + " "
						+ (e == null ? "-" : e.getClass().getSimpleName());
				if (e instanceof BattleAction)
					for (int k = 0; k < 8; k++)
						out += " " + get(e, new String[] { "lastMode", "mode", "targetX", "targetY", "ticks",
								"waitTicks", "priority", "typeId2" }[k]);
			}
		}
		return out;
	}

	@Test
	public void aSavedGameComesBackWithItsAreaWavesTimerSpritesAndTheirAi() {
		open(17, 1);
		runUntilMode(1, 600);
		enemies()[0].takeDamage(5000, true);
		// One enemy is killed and 45 frames run, then up to 300 more until the second enemy's x is
		// at most 500.
		run(45);
		// A thrower on the screen (units throw through these events), and a burst of the player's.
		BattleUnit e = enemies()[1];
		for (int i = 0; i < 300 && e.getX() > 500; i++)
			run(1);
		m.onObjectEvent(e, 3);
		m.onObjectEvent(e, 4);
		m.onObjectEvent(m.getPlayer(), 23);
		run(1);
		String saved = snapshot();
		// RIGHT_SOFT during play returns to the menu and leaves a saved record. Continuing loads
		// it in mode 1, and after that the record is gone.
		Emulator.press(c, MainGameCanvas.SOFT_RIGHT);
		assertTrue(c.top() instanceof MainMenuScreen);
		assertTrue(SaveData.hasRecord());
		c.navigate(-100003, 5, true);
		m = (MissionScene) get(c.top(), "scene");
		assertEquals(1, m.mode);
		assertEquals(saved, snapshot());
		assertFalse(SaveData.hasRecord());
		c.keyPressed(Canvas.KEY_NUM6);
		// The keys reach the player again: it walks, or grabs the enemy it walks into.
		for (int i = 0; i < 100 && m.getPlayer().getState() != 3 && m.getPlayer().getState() != 25; i++)
			run(1);
		assertTrue(m.getPlayer().getState() == 3 || m.getPlayer().getState() == 25);
		// Once the player is moving again, the state has moved on from the snapshot.
		assertFalse(saved.equals(snapshot()));
	}

	/** Where each enemy AI is in the levels' data: level, cell, AI id (201 is in none). */
	@Test
	public void aHitBurstStaysWhereItIsPlacedUntilItsTimeIsOver() {
		open(17, 1);
		runUntilMode(1, 600);
		BattleUnit p = m.getPlayer();
		ObjectList sprites = (ObjectList) get(m, "sprites");
		// Event 6 on the player adds a MoveEffect2 at the end of the sprite list. It keeps its
		// place for 11 frames and is gone 2 frames later.
		m.onObjectEvent(p, 6);
		MoveEffect2 burst = (MoveEffect2) sprites.get(sprites.size() - 1);
		int x = burst.getX(), y = burst.getY();
		for (int i = 0; i < 11; i++) {
			run(1);
			assertEquals(x, burst.getX());
			assertEquals(y, burst.getY());
		}
		run(2);
		for (int i = 0; i < sprites.size(); i++)
			assertNotSame(burst, sprites.get(i));
	}

	/**
	 * Each row is a level, the cell to clear to before watching, and the controller type id of the
	 * AI under test.
	 */
	static final int[][] AIS = { { 1, 2, 200 }, { 1, 2, 203 }, { 5, 1, 204 }, { 3, 1, 202 }, { 6, 1, 206 },
			{ 9, 1, 205 }, { 12, 1, 207 }, { 15, 1, 208 }, { 16, 1, 209 }, { 10, 2, 211 } };

	@Test
	public void eachEnemyAiApproachesAndHitsThePlayer() {
		String missed = "";
		// Each row runs in a fresh store with seed 1. The first enemy whose controller has the
		// row's id is kept, and every other living enemy takes 5000 damage each frame. A row
		// passes when the kept unit is alive and the player's health drops over one frame; failing
		// ids are collected so one assertion reports them all.
		for (int k = 0; k < AIS.length; k++) {
			int[] ai = AIS[k];
			Emulator.wipe();
			seed(1);
			open(17, ai[0]);
			runUntilMode(1, 800);
			if (ai[1] > 1) {
				clearUntilCell(ai[1]);
				runUntilMode(1, 1500);
			}
			// The player stands still; the enemies but the one with this AI fall as they come.
			BattleUnit unit = null, p = m.getPlayer();
			boolean hit = false;
			for (int i = 0; i < 1500 && !hit; i++) {
				BattleUnit[] e = enemies();
				for (int j = 0; j < e.length; j++)
					if (unit == null && e[j].getController() != null && e[j].getController().getTypeId() == ai[2])
						unit = e[j];
					else if (e[j] != unit && e[j].getHealth() > 0)
						e[j].takeDamage(5000, true);
				int health = p.getHealth();
				run(1);
				hit = unit != null && unit.getHealth() > 0 && p.getHealth() < health;
			}
			if (!hit)
				missed += " " + ai[2];
		}
		assertEquals("", missed);
	}
}
