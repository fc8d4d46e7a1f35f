/*
 * Tests SpriteManager and Camera on their own, with sprites that only count their update and draw
 * calls and a camera over a 100 by 100 view. The emulator is started once before any test runs.
 */
package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class SpriteManagerTest {
	@BeforeClass
	public static void device() {
		Emulator.start();
	}

	static class Counting extends Sprite {
		int updates, draws;

		Counting(int x, int y) {
			super(Image.createImage(10, 10));
			setPosition(x, y);
		}

		public void update() {
			updates++;
		}

		public void draw(Graphics g) {
			draws++;
		}
	}

	static class View extends Camera {
		View() {
			super(new Rect(0, 0, 100, 100), 0, 0);
		}
	}

	@Test
	public void updatesActiveSpritesAndDrawsThoseInView() {
		SpriteManager scene = new SpriteManager();
		scene.setCamera(new View());
		// far sits at x 300, beyond the 100 px view, and hidden is inside the view but invisible;
		// near and far are both updated, and only near is drawn.
		Counting near = new Counting(20, 20), far = new Counting(300, 20), hidden = new Counting(30, 30);
		hidden.setVisible(false);
		scene.addSprite(near);
		scene.addSprite(far);
		scene.addSprite(hidden);
		scene.updateSprites();
		scene.paintSprites(Image.createImage(100, 100).getGraphics());
		assertEquals(1, near.updates);
		assertEquals(1, far.updates);
		assertEquals(1, near.draws);
		assertEquals(0, far.draws);
		assertEquals(0, hidden.draws);

		// A removed sprite is no longer updated, and two sprites remain.
		scene.removeSprite(near);
		scene.updateSprites();
		assertEquals(1, near.updates);
		assertEquals(2, scene.getSpriteCount());
	}

	@Test
	public void cameraFollowsItsTargetWithinTheLimits() {
		View view = new View();
		view.limitWidth = 400;
		view.limitHeight = 100;
		SpriteManager scene = new SpriteManager();
		scene.setCamera(view);
		Counting hero = new Counting(250, 40);
		scene.addSprite(hero);
		view.setTarget(hero);
		scene.updateSprites();
		// The 10 px hero at 250 has its centre at 255; taking half the 100 px view gives view x
		// 205 and screen x 45. At 390 the centre of 395 would give 345, which is held at 300 so
		// the view stays within the 400 px limit.
		assertEquals(205, view.view.x);
		assertEquals(45, hero.getScreenX());
		hero.setPosition(390, 40);
		scene.updateSprites();
		assertEquals(300, view.view.x);
	}
}
