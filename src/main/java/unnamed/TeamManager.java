package unnamed;

import gamelogic.GameSprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The spark of a hit, light (kind 1) or heavy (kind 2): shown for a few updates where the attacker
 * meets the victim. getX and getY give that point on the screen.
 */
public class TeamManager {
	private static final int DURATION = 4;

	private int kind;
	private Camera camera;
	private Image spark = Sprites.getCollisionEffect();
	/** The point of the last hit on the stage. */
	private int x, y;
	private int remaining;

	public TeamManager(int kind) {
		this.kind = kind;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	/** Places the spark at the victim's middle, on the side the attacker strikes from. */
	public void onEvent(GameSprite attacker, GameSprite victim, int attackerTypeId) {
		int side = victim.getWidth() >> 2;
		x = victim.getCenterX() + (attacker.getX() < victim.getX() ? -side : side);
		y = victim.getY() - (victim.getHeight() >> 1);
		remaining = DURATION;
	}

	public void update() {
		if (remaining > 0)
			remaining--;
	}

	public int getX() {
		return camera == null ? x : x - camera.view.x + camera.offsetX;
	}

	public int getY() {
		return camera == null ? y : y - camera.view.y + camera.offsetY;
	}

	public void draw(Graphics g) {
		if (remaining <= 0)
			return;
		int w = spark.getWidth() >> 1, h = spark.getHeight();
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.drawRegion(spark, (kind - 1) * w, 0, w, h, 0, getX() - (w >> 1), getY() - (h >> 1), Graphics.TOP | Graphics.LEFT);
	}
}
