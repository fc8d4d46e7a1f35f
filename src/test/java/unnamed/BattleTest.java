/*
 * Drives the fighters through a small scene. Scene extends SpriteManager, and every sprite it adds
 * reports to it. Each step updates all sprites, then collides every ordered pair of distinct
 * visible sprites, and appends each event id and collision kind to two space-separated logs.
 * BeforeClass starts the emulator once and sets an empty MIDlet, so image loading finds a current
 * MIDlet. Before builds a fresh scene with the player on team 1 at 100,250, and enemy() adds
 * factory units on team 2 on the player's row. Each check issues startAction commands, steps
 * frames, and then compares states, positions, health, morale and the logs.
 */
package unnamed;

import static org.junit.Assert.*;

import gamelogic.Bounds;
import gamelogic.GameSprite;
import gamelogic.SaveData;
import javax.microedition.midlet.MIDlet;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * The fighters as MissionScene runs them: updated, then every pair of drawn sprites collided (other
 * team: onCollide, same team: onAllyCollide), with the scene hearing events and hits.
 */
public class BattleTest {
	static class Scene extends SpriteManager implements ObjectListener, CollisionListener {
		final StringBuffer events = new StringBuffer(), hits = new StringBuffer();

		Scene() {
			camera = new Bounds(1);
		}

		<T extends GameSprite> T add(T s, int team, int x, int y) {
			// Returns the same sprite with its own type, so callers can keep using subclass
			// methods such as Player's.
			addSprite(s);
			s.setListener(this);
			s.setCollisionListener(this);
			s.setTeam(team);
			s.setPosition(x, y);
			return s;
		}

		void step(int n) {
			for (; n > 0; n--) {
				updateSprites();
				// Both orders of each pair are visited, so a.onCollide(b) and b.onCollide(a) each
				// run once per step. A sprite never meets itself, and invisible sprites are
				// skipped.
				for (int i = 0; i < sprites.size(); i++)
					for (int j = 0; j < sprites.size(); j++) {
						GameSprite a = (GameSprite) sprites.get(i), b = (GameSprite) sprites.get(j);
						if (a == null || b == null || a == b || !a.isVisible() || !b.isVisible())
							continue;
						if (a.getTeam() != b.getTeam())
							a.onCollide(b);
						else
							a.onAllyCollide(b);
					}
			}
		}

		/** Steps until the unit is ready for a command, at most 100 updates. */
		void until(BattleUnit u, int state) {
			// Gives up after 100 single steps even if the unit is not ready. A negative state
			// accepts any state once the unit is ready, so callers still assert what they expect.
			for (int n = 0; n < 100 && !(u.isReady() && (state < 0 || u.getState() == state)); n++)
				step(1);
		}

		public void onObjectEvent(GameSprite s, int id) {
			events.append(id).append(' ');
			// Event 5 asks for removal, and the scene does it. This is what lets getSpriteCount
			// drop back to 1 in pickupsItemsAndBarrels.
			if (id == 5)
				removeSprite(s);
		}

		public void onCollision(GameSprite a, GameSprite b, int kind) {
			hits.append(kind).append(' ');
		}
	}

	Scene scene;
	Player player;

	@BeforeClass
	public static void device() {
		Emulator.start();
		// Images are read through the current MIDlet's class.
		if (MIDletBridge.getCurrentMIDlet() == null)
			MIDletBridge.setCurrentMIDlet(new MIDlet() {
				protected void startApp() {
				}

				protected void pauseApp() {
				}

				protected void destroyApp(boolean unconditional) {
				}
			});
		SaveData.saveCoins(17);
	}

	@Before
	public void stage() {
		scene = new Scene();
		player = scene.add(new Player(), 1, 100, 250);
		// The player stands in state 2 with animation 96, and the camera follows it.
		player.setState(2);
		player.setAnimation(96);
		scene.camera.setTarget(player);
	}

	BattleUnit enemy(int id, int tier, int x) {
		BattleUnit e = new EntityFactory().create(id);
		e.reset();
		e.setTier(tier);
		scene.add(e, 2, x, player.getY());
		e.setState(2);
		return e;
	}

	@Test
	public void walksAndRunsInsideTheStage() {
		javax.microedition.lcdui.Image stand = player.getImage();
		// Action 1990 walks 5 per step: argument 96 goes right from 100 to 105, 97 goes left over
		// two steps to 95, and 99 moves up from 250 to 245. Action 1991 runs in state 9, going
		// from 95 to 101 in one step.
		player.startAction(1990, 96);
		scene.step(1);
		assertEquals(3, player.getState());
		assertTrue(player.isFacingRight());
		assertNotSame(stand, player.getImage());
		assertEquals(105, player.getX());
		player.startAction(1990, 97);
		scene.step(2);
		assertFalse(player.isFacingRight());
		assertEquals(95, player.getX());
		player.startAction(1990, 99);
		scene.step(1);
		assertEquals(245, player.getY());
		player.startAction(1991, 96);
		scene.step(1);
		assertEquals(9, player.getState());
		assertEquals(101, player.getX());
		// The stage keeps the player in the cell (x 0..320) and the ground band.
		player.startAction(1990, 97);
		// Thirty steps of 5 is 150, more than the 95 left to x 0, so reaching exactly 0 shows the
		// stage clamps.
		scene.step(30);
		assertEquals(0, player.getX());
		player.startAction(1990, 99);
		scene.step(30);
		assertEquals(Bounds.minY, player.getY());
	}

	@Test
	public void comboEndsInKnockout() {
		BattleUnit e = enemy(7, 1, 125);
		// Each index is one blow of the four-hit combo: the player's state, the enemy's reaction
		// state and its health afterwards. The health values show losses of 75, 150 and 375
		// between blows.
		int[] states = { 1, 23, 21, 5 }, victim = { 4, 4, 22, 6 }, health = { 725, 650, 500, 125 };
		for (int i = 0; i < 4; i++) {
			// Each startAction(95) is given only to a ready player facing an enemy that is back in
			// state 2.
			scene.until(e, 2);
			scene.until(player, -1);
			player.startAction(95, 0);
			assertEquals(states[i], player.getState());
			for (int n = 0; n < 20 && e.getState() == 2; n++)
				scene.step(1);
			assertEquals(victim[i], e.getState());
			assertEquals(health[i], e.getHealth());
		}
		assertEquals(150, player.getMorale());
		assertEquals("1 1 2 2 ", scene.hits.toString());
		scene.step(1);
		// After the knockout the enemy passes through states 6, 7 and 8, each allowed up to 100
		// steps, and ends standing in state 2.
		int[] down = { 6, 7, 8 };
		for (int i = 0; i < 3; i++) {
			assertEquals(down[i], e.getState());
			for (int n = 0; n < 100 && e.getState() == down[i]; n++)
				scene.step(1);
		}
		assertEquals(2, e.getState());
	}

	@Test
	public void grabsAndThrowsIntoAnother() {
		BattleUnit caught = enemy(7, 1, 125);
		BattleUnit other = enemy(7, 1, 190);
		player.startAction(1990, 96);
		scene.step(1);
		// Walking into the enemy at 125 grabs it: the player goes to state 25 and the victim to
		// 28. An attack then throws it (29) until it lands in 30, and the thrown body puts the
		// enemy at 190 into state 20.
		assertEquals(25, player.getState());
		assertEquals(28, caught.getState());
		player.startAction(95, 0);
		scene.step(1);
		assertEquals(29, caught.getState());
		for (int n = 0; n < 50 && caught.getState() == 29; n++)
			scene.step(1);
		assertEquals(30, caught.getState());
		assertEquals(650, caught.getHealth());
		assertTrue(scene.hits.toString().startsWith("0 "));
		for (int n = 0; n < 30 && other.getState() == 2; n++)
			scene.step(1);
		assertEquals(20, other.getState());
	}

	@Test
	public void specialsNeedAndSpendMorale() {
		// Special 135 is refused at 999 morale and accepted at 1000, which it spends down to 0.
		player.setMorale(999);
		assertFalse(player.startAction(135, 0));
		player.setMorale(1000);
		assertTrue(player.startAction(135, 0));
		assertEquals(11, player.getState());
		assertEquals(0, player.getMorale());
		scene.until(player, 2);
		assertEquals("7 12 23 24 25 ", scene.events.toString());

		// Special 142 needs 3000 and turns the shield on. While shielded, morale drops by 50 over
		// ten steps, and addMorale leaves it unchanged.
		player.setMorale(2999);
		assertFalse(player.startAction(142, 0));
		player.setMorale(3000);
		assertTrue(player.startAction(142, 0));
		assertEquals(10, player.getState());
		scene.until(player, 2);
		assertTrue(player.shielded);
		assertTrue(scene.events.toString().endsWith("20 12 "));
		int morale = player.getMorale();
		scene.step(10);
		assertEquals(morale - 50, player.getMorale());
		player.addMorale(500);
		assertEquals(morale - 50, player.getMorale());
	}

	@Test
	public void deathEndsOnTheGroundWithEvent1() {
		// 500 damage against 100 health kills the enemy: state 17, then 12, then 0 on the ground.
		// The logged events are 15, then 1, which is the done-dying event.
		BattleUnit e = enemy(9, 3, 300);
		e.setHealth(100);
		assertTrue(e.takeDamage(500, true));
		assertEquals(17, e.getState());
		for (int n = 0; n < 10 && e.getState() == 17; n++)
			scene.step(1);
		assertEquals(12, e.getState());
		for (int n = 0; n < 100 && e.getState() == 12; n++)
			scene.step(1);
		assertEquals(0, e.getState());
		assertEquals("15 1 ", scene.events.toString());
	}

	@Test
	public void aRunningFighterIsDrawnOnEveryUpdateAndALyingOneHasTheBigShadow() {
		BattleUnit f = enemy(9, 3, 20);
		f.startAction(1991, 96);
		javax.microedition.lcdui.Image screen = javax.microedition.lcdui.Image.createImage(240, 320);
		int[] px = new int[240 * 320];
		// Each of the 21 updates in state 9 is painted on a white 240x320 image, and at least one
		// non-white pixel is required every time.
		for (int n = 0; n < 21; n++) {
			scene.step(1);
			assertEquals(9, f.getState());
			javax.microedition.lcdui.Graphics g = screen.getGraphics();
			g.setColor(0xFFFFFF);
			g.fillRect(0, 0, 240, 320);
			f.paint(g);
			screen.getRGB(px, 0, 240, 0, 0, 240, 320);
			int drawn = 0;
			for (int i = 0; i < px.length; i++)
				if ((px[i] & 0xFFFFFF) != 0xFFFFFF)
					drawn++;
			assertTrue("update " + n, drawn > 0);
		}
		BattleUnit kian = enemy(21, 0, 200);
		// In state 7 the renderer must show the big shadow image.
		kian.setState(7);
		assertSame(gamelogic.Sprites.getBigShadow(), kian.renderer.getImage());
	}

	@Test
	public void everyFactoryIdFights() {
		// ids and tiers pair by index. Each keys row is an action and its argument, each followed
		// by 15 steps.
		int[] ids = { 7, 8, 9, 10, 11, 12, 14, 15, 16, 17, 18, 19, 21, 22, 23, 24, 25, 26, 27, 28, 29 };
		int[] tiers = { 2, 0, 4, 8, 7, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		int[][] keys = { { 0, 0 }, { 1990, 97 }, { 1990, 98 }, { 95, 0 }, { 95, 0 }, { 1991, 96 }, { 1992, 0 } };
		// With the player gone, each enemy acts alone and is removed before the next one is added.
		scene.removeSprite(player);
		for (int i = 0; i < ids.length; i++) {
			BattleUnit e = enemy(ids[i], tiers[i], 200);
			assertEquals(ids[i], e.getTypeId());
			scene.step(20);
			for (int k = 0; k < keys.length; k++) {
				e.startAction(keys[k][0], keys[k][1]);
				scene.step(15);
			}
			e.takeDamage(100, true);
			e.setState(4);
			scene.step(30);
			e.setState(6);
			scene.step(60);
			byte[] data = new byte[200];
			// save must fit in 200 bytes. A fresh unit's load must consume the same byte count and
			// restore the state, health and x.
			int end = e.save(data, 0);
			BattleUnit copy = new EntityFactory().create(ids[i]);
			assertEquals(end, copy.load(data, 0));
			assertEquals(e.getState(), copy.getState());
			assertEquals(e.getHealth(), copy.getHealth());
			assertEquals(e.getX(), copy.getX());
			scene.removeSprite(e);
		}
	}

	@Test
	public void pickupsItemsAndBarrels() {
		// Food of kind 3 raises the player's health from 950 to 1000 and logs collision kind 3,
		// after which only the player remains.
		Collectible food = scene.add(new Collectible(3), 0, 140, 250);
		player.setHealth(950);
		food.spawnAt(140, 250);
		scene.step(20);
		assertEquals(1000, player.getHealth());
		assertTrue(scene.hits.toString().startsWith("3 "));
		assertEquals(1, scene.getSpriteCount());

		// A star launched on team 2 costs the player 100 health, and then it is gone.
		BonusItem star = scene.add(new BonusItem(), 2, 180, 250);
		star.setType(1);
		star.launch(180, 250, false);
		scene.step(10);
		assertEquals(900, player.getHealth());
		assertEquals(1, scene.getSpriteCount());

		PatrolEnemy barrel = scene.add(new PatrolEnemy(), 2, 0, 0);
		// The barrel starts at 300 and is at 297 after one step. Placed beside the player, a punch
		// logs kind 4, and 60 steps later the barrel has been removed.
		barrel.start(300, 250, 100);
		scene.step(1);
		assertEquals(297, barrel.getX());
		barrel.setPosition(130, 250);
		player.setState(2);
		player.startAction(95, 0);
		scene.step(1);
		assertTrue(scene.hits.toString().endsWith("4 "));
		scene.step(60);
		assertEquals(1, scene.getSpriteCount());
	}
}
