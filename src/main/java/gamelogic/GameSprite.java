package gamelogic;

import javax.microedition.lcdui.Image;
import unnamed.ByteUtil;
import unnamed.CollisionListener;
import unnamed.ObjectListener;

/**
 * What the scene knows of every sprite it holds: its team, the relay its events and hits go
 * through, its facing, the collision entry points and save/load.
 * <p>
 * The facing is one flag, facingRight: true means the sprite faces +x. The art faces -x, so a sprite facing +x is drawn mirrored.
 */
public abstract class GameSprite extends unnamed.Sprite {
	protected boolean facingRight;
	protected int team;
	/** One relay for object events and hits. */
	protected final EventDispatcher events = new EventDispatcher();

	public GameSprite(Image image) {
		super(image);
	}

	public void setListener(ObjectListener listener) {
		events.setListener(listener);
	}

	public void setCollisionListener(CollisionListener listener) {
		events.setCollisionListener(listener);
	}

	public int getTeam() {
		return team;
	}

	public void setTeam(int aTeam) {
		team = aTeam;
	}

	/** Called by the scene for a sprite of another team. */
	public void onCollide(GameSprite other) {
	}

	/** Called by the scene for a sprite of the same team. */
	public void onAllyCollide(GameSprite other) {
	}

	/** What the scene saves and pools the sprite by. */
	public int getTypeId() {
		return 0;
	}

	protected void setFacing(boolean towardRight) {
		facingRight = towardRight;
	}

	public boolean isFacingRight() {
		return facingRight;
	}

	/** The middle of the sprite's footprint: x + width / 2 on its ground line y. */
	public int getCenterX() {
		return x + (width >> 1);
	}

	public int getCenterY() {
		return y;
	}

	public static byte toByte(boolean value) {
		return (byte) (value ? 1 : 0);
	}

	public static boolean toBoolean(byte value) {
		return value != 0;
	}

	/** Writes the base state and returns the offset past it. */
	public int writeState(byte[] data, int offset) {
		offset = putInt(data, offset, x);
		offset = putInt(data, offset, y);
		offset = putInt(data, offset, state);
		offset = putInt(data, offset, direction);
		offset = putInt(data, offset, team);
		data[offset++] = toByte(facingRight);
		data[offset++] = toByte(visible);
		data[offset++] = toByte(active);
		return offset;
	}

	public int readState(byte[] data, int offset) {
		x = ByteUtil.toInt(data, offset);
		y = ByteUtil.toInt(data, offset + 4);
		state = ByteUtil.toInt(data, offset + 8);
		direction = ByteUtil.toInt(data, offset + 12);
		team = ByteUtil.toInt(data, offset + 16);
		offset += 20;
		setFacing(toBoolean(data[offset++]));
		visible = toBoolean(data[offset++]);
		active = toBoolean(data[offset++]);
		return offset;
	}

	public int save(byte[] data, int offset) {
		return writeState(data, offset);
	}

	public int load(byte[] data, int offset) {
		return readState(data, offset);
	}

	protected static int putInt(byte[] data, int offset, int value) {
		System.arraycopy(ByteUtil.toBytes(value), 0, data, offset, 4);
		return offset + 4;
	}
}
