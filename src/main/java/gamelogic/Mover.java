package gamelogic;

/**
 * The push-back of a unit kicked into state 22: a slide that starts at 6 pixels a tick and slows
 * by one each tick, toward +x when pushed right.
 */
public class Mover {
	private int speed;

	public void setTarget(boolean towardRight) {
		speed = towardRight ? 6 : -6;
	}

	public void syncPosition(Sprite unit) {
		if (speed != 0) {
			unit.moveBy(speed, 0);
			speed -= speed > 0 ? 1 : -1;
		}
	}
}
