package unnamed;

import gamelogic.GameSprite;
import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

/**
 * A burst of power thrown by a special move: it hurts every fighter of another team it touches
 * once, knocking it away, and is gone after a short while. Kind 3 travels to a point and is gone
 * there. When it is over it posts event 5, which returns it to the scene's pool.
 */
public class MoveEffect2 extends Sprite {
	private static final int DURATION = 12, TRAVEL_SPEED = 8, DAMAGE = 150;

	private int remaining;
	private int destX, destY;
	private boolean travelling;
	/** The fighters hurt by this burst. */
	private ObjectList struck = new ObjectList(4);

	public MoveEffect2(int kind) {
		super(2, image(kind), 1, 1);
		this.kind = kind;
		setVisible(false);
	}

	private static Image image(int kind) {
		switch (kind) {
		case 1:
			return Sprites.getPower1();
		case 3:
			return Sprites.getPower3();
		case 4:
			return Sprites.getPower2Recolored();
		default:
			return Sprites.getPower2();
		}
	}

	public void setKind(int aKind) {
		kind = aKind;
		setAnimation(image(aKind), 1, 1);
		travelling = false;
	}

	public int getTypeId() {
		return kind;
	}

	/** Shows the burst anew. */
	public void reset() {
		remaining = DURATION;
		struck = new ObjectList(4);
		setFrame(0);
		setVisible(true);
		setActive(true);
	}

	public void start() {
		reset();
	}

	/** Places the burst for a team; its middle is on (x, y). */
	public void setPosition(int aTeam, int aX, int aY) {
		setTeam(aTeam);
		setPosition(aX, aY);
		setOffset(width >> 1, height >> 1);
		setBodyBox(0, 0, 0, 0);
		setAttackBox(-(width >> 1), (height >> 1) - height, width, height);
	}

	public void setup(int aTeam, int aX, int aY) {
		setPosition(aTeam, aX, aY);
	}

	public void setFlip(boolean towardRight) {
		setFacing(towardRight);
	}

	public void setFacingRight(boolean towardRight) {
		setFacing(towardRight);
	}

	/** The point a kind-3 burst travels to. */
	public void setDestination(int aX, int aY) {
		destX = aX;
		destY = aY;
		travelling = true;
	}

	public boolean isFinished() {
		return remaining <= 0;
	}

	public void update() {
		super.update();
		if (remaining <= 0)
			return;
		if (travelling) {
			int dx = destX - x, dy = destY - y;
			moveBy(Math.max(-TRAVEL_SPEED, Math.min(TRAVEL_SPEED, dx)), Math.max(-TRAVEL_SPEED, Math.min(TRAVEL_SPEED, dy)));
			if (x == destX && y == destY)
				remaining = 0;
		} else {
			remaining--;
		}
		if (remaining <= 0) {
			setVisible(false);
			events.fire(this, 5);
		}
	}

	public void onCollide(GameSprite other) {
		if (remaining <= 0 || other.getSpriteType() != 3 || !overlaps((Sprite) other))
			return;
		BattleUnit unit = (BattleUnit) other;
		if (!unit.isTargetable())
			return;
		for (int i = 0; i < struck.size(); i++) {
			if (struck.get(i) == unit)
				return;
		}
		struck.add(unit);
		boolean fromLeft = unit.getX() > x;
		if (!unit.takeDamage(DAMAGE, fromLeft)) {
			unit.setState(19);
			unit.getMotion().start(0, fromLeft ? 5 : -5, 2, -14);
		}
		events.record(this, unit, 5);
	}

	public int writeState(byte[] data, int offset) {
		offset = super.writeState(data, offset);
		offset = putInt(data, offset, kind);
		offset = putInt(data, offset, remaining);
		offset = putInt(data, offset, destX);
		offset = putInt(data, offset, destY);
		data[offset++] = toByte(travelling);
		return offset;
	}

	public int readState(byte[] data, int offset) {
		offset = super.readState(data, offset);
		setKind(ByteUtil.toInt(data, offset));
		remaining = ByteUtil.toInt(data, offset + 4);
		destX = ByteUtil.toInt(data, offset + 8);
		destY = ByteUtil.toInt(data, offset + 12);
		travelling = toBoolean(data[offset + 16]);
		setPosition(team, x, y);
		return offset + 17;
	}
}
