package gamelogic;

/**
 * The ballistic mover of a sprite: each step adds the accelerations to the velocity and moves the
 * sprite by it. ax slows vx down and stops it at 0; ay is gravity, so a hop started with vy0 < 0
 * is back at its start height when vy == -ay - vy0. Example: (0, 5, 2, -14) is a knock flight
 * that lands when vy reaches 12; (-2, 14, 0, 0) a lunge that ends when vx reaches 0.
 */
public class Motion {
	private int ax, vx, ay, vy, vy0;

	public void start(int accelX, int velocityX, int accelY, int velocityY) {
		ax = accelX;
		vx = velocityX;
		ay = accelY;
		vy = velocityY;
		vy0 = velocityY;
	}

	public void step(Sprite sprite) {
		if (vx != 0) {
			int next = vx + ax;
			vx = (next > 0) == (vx > 0) ? next : 0;
		}
		vy += ay;
		sprite.moveBy(vx, vy);
	}

	/** The horizontal velocity; its sign is the direction of travel, 0 when a push is over. */
	public int getVelocityX() {
		return vx;
	}

	/** The horizontal velocity a push ends at. */
	public int getEndVelocityX() {
		return 0;
	}

	/** The vertical velocity. */
	public int getVelocityY() {
		return vy;
	}

	public int getAcceleration() {
		return ay;
	}

	public int getStartSpeed() {
		return vy0;
	}

	public void reset() {
		ax = vx = ay = vy = vy0 = 0;
	}
}
