package gamelogic;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import unnamed.ByteUtil;
import unnamed.Camera;
import unnamed.Config;
import unnamed.Rect;

/**
 * The animated battle sprite. Its strip image is cut into cols x rows frames; a sequence lists the
 * frames to play, each shown for frameDelay + 1 updates, and the last one is held unless looping.
 * The ticks of an entry count from 0 on the first update it is shown, so tick == 0 holds once per
 * entry, the first included. (x, y) is the sprite's foot point: y is its ground line, and the frame
 * is drawn with its anchor pixel, which the subclass sets for each facing, on that point. The body
 * and attack boxes are relative to (x, y - height).
 * <p>
 * setState and a change of facing call the change hook, changeState, with (previous state,
 * previous direction, new state, new direction). The scene's onCollide(GameSprite) reaches
 * onCollide(Sprite), then onEncounter.
 */
public abstract class Sprite extends GameSprite {
	/**
	 * Whether the sprite can be hit: the battle states clear it while a unit is hurt, down, thrown
	 * and so on. The drawn flag, which the scene tests, stays unnamed.Sprite's visible.
	 */
	protected boolean visible = true;
	protected boolean collidable = true, controllable, stunned, retreating, enabled = true;
	/** Last direction code (96 right, 97 left, 98 down, 99 up, 149/155 and 151/157 diagonals). */
	protected int target;
	protected int kind, type, side;
	/** Plain state of single families, kept here with the rest. */
	protected boolean jumping, locked, hittable, attackable, blocking, skillActive;
	protected int frameDivider;
	/** Set with looping by setLoop: BaseCharacter clears it while it aims. */
	protected boolean ready = true;
	protected int counter, elapsed;

	protected Image currentImage;
	private int columns = 1, rows = 1;
	protected int frameWidth, frameHeight;

	protected byte[] frameSequence;
	protected int frame;
	protected int lastFrame;
	protected int tick;
	protected int frameDelay;
	protected boolean looping, playing = true;

	private int anchorX, anchorY;
	private int orientation = -1;
	private int shake;

	private final Rect body = new Rect(), reach = new Rect(), box = new Rect();

	/** The ballistic mover. */
	protected final Motion motion = new Motion();

	public Sprite(int aKind, Image strip, int cols, int rows) {
		super(strip);
		spriteType = aKind;
		setAnimation(strip, cols, rows);
		setFrame(0);
		type = speed;
		setAttackBox(0, 0, width, height);
	}

	/* ---- animation ---- */

	public void setAnimation(Image strip, int cols, int aRows) {
		image = currentImage = strip;
		columns = cols;
		rows = aRows;
		width = frameWidth = strip.getWidth() / cols;
		height = frameHeight = strip.getHeight() / aRows;
		lastFrame = (frameSequence != null ? frameSequence.length : cols * aRows) - 1;
		// A new strip goes on where the play is (Kian's and the clones' transformations swap
		// strips at each entry's end); the sequence set next restarts it.
		if (frame > lastFrame)
			setFrame(0);
	}

	public Image getStandImage() {
		return currentImage;
	}

	/** The frames to play, as indexes into the strip; the play restarts. */
	public void setSequence(byte[] sequence) {
		frameSequence = sequence;
		frame = 0;
		tick = -1;
		lastFrame = (sequence != null ? sequence.length : columns * rows) - 1;
	}

	/** Each entry of the sequence is shown for delay + 1 updates. */
	public void setFrameDelay(int delay) {
		frameDelay = delay;
	}

	/** Jumps to an entry of the sequence, at its first tick. */
	public void setFrame(int position) {
		frame = position;
		tick = -1;
	}

	public void setLoop(boolean loop) {
		looping = ready = loop;
	}

	public boolean isGrounded() {
		return ready;
	}

	public void setPlaying(boolean play) {
		playing = play;
	}

	/** True once the last entry has been shown for its full delay. */
	public boolean isAnimationDone() {
		return frame == lastFrame && tick == frameDelay;
	}

	/** The frame pixel that is placed on (x, y); the subclass picks it for each facing. */
	public void setOffset(int dx, int dy) {
		anchorX = dx;
		anchorY = dy;
	}

	public void setOffsetX(int dx) {
		anchorX = dx;
	}

	public int getDrawOffsetX() {
		return anchorX;
	}

	public int getDrawOffsetY() {
		return anchorY;
	}

	/** A MIDP transform that replaces the facing's until the next state change. */
	public void setOrientation(int transform) {
		orientation = transform;
	}

	/** One update of the sprite: tick, which the families extend, advances the animation. */
	public void update() {
		super.update();
		tick();
	}

	public void tick() {
		if (playing) {
			if (tick < frameDelay) {
				tick++;
			} else if (frame < lastFrame) {
				frame++;
				tick = 0;
			} else if (looping) {
				frame = 0;
				tick = 0;
			}
		}
	}

	public void draw(Graphics g) {
		paint(g);
	}

	/** Draws the current frame; Kian's family adds its effect under this name. */
	public void paint(Graphics g) {
		int cell = frameSequence != null ? frameSequence[frame] : frame;
		if (cell < 0 || cell >= columns * rows)
			return;
		int transform = orientation >= 0 ? orientation
				: (facingRight ? javax.microedition.lcdui.game.Sprite.TRANS_MIRROR : 0);
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.drawRegion(currentImage, (cell % columns) * frameWidth, (cell / columns) * frameHeight,
				frameWidth, frameHeight, transform, getScreenX() - anchorX, getScreenY() - anchorY,
				Graphics.TOP | Graphics.LEFT);
	}

	protected boolean isOnScreen() {
		return camera == null
				|| camera.view.intersects(x - anchorX, y - anchorY, frameWidth, frameHeight);
	}

	/** True when the sprite has left the camera's view. */
	public boolean isAtEdge() {
		return !isOnScreen();
	}

	/* ---- state, facing and moves ---- */

	/** Stores the state, then runs the change hook, then onStateChange(state). */
	public void setState(int newState) {
		int previous = state;
		state = newState;
		orientation = -1;
		changeState(previous, target, newState, target);
		onStateChange(newState);
	}

	/** Sets the direction code; the facing follows for the left and right codes. */
	public void setAnimation(int dir) {
		int previous = target;
		target = dir;
		boolean right = facingRight;
		if (dir == 96 || dir == 151 || dir == 157)
			right = true;
		else if (dir == 97 || dir == 149 || dir == 155)
			right = false;
		if (right != facingRight) {
			setFacing(right);
			changeState(state, previous, state, dir);
		}
	}

	/** Faces the direction code; some families add to it. */
	public void face(int dir) {
		setAnimation(dir);
	}

	/** The last direction code. */
	public int getTarget() {
		return target;
	}

	/** Sets the step made each update while walking or running toward a direction code. */
	public void setHeading(int dir) {
		int s = speed, d = type;
		switch (dir) {
		case 96: setTarget(s, 0); break;
		case 97: setTarget(-s, 0); break;
		case 98: setTarget(0, s); break;
		case 99: setTarget(0, -s); break;
		case 149: setTarget(-d, -d); break;
		case 155: setTarget(-d, d); break;
		case 151: setTarget(d, -d); break;
		case 157: setTarget(d, d); break;
		default: break;
		}
	}

	/** Sets the step made each update in the walking states. */
	public void setTarget(int dx, int dy) {
		targetX = dx;
		targetY = dy;
	}

	/** Walking speed in pixels per update; a diagonal step moves as far on each axis. */
	public void setSpeed(int aSpeed) {
		speed = type = aSpeed;
	}

	public void setType(int aType) {
		type = kind = aType;
	}

	public int getTypeId() {
		return type;
	}

	public void moveBy(int dx, int dy) {
		move(dx, dy);
		shake += dx;
	}

	public void setPosition(int aX, int aY) {
		super.setPosition(aX, aY);
		shake = 0;
	}

	/** How far the sprite has moved along x since it was last placed. */
	public int getShake() {
		return shake;
	}

	Camera getCamera() {
		return camera;
	}

	public void setCollidable(boolean value) {
		collidable = value;
	}

	public void setEnabled(boolean value) {
		enabled = value;
	}

	public void setLocked(boolean value) {
		locked = value;
	}

	/* ---- the change hook ---- */

	protected void changeState(int prevState, int prevDir, int newState, int newDir) {
	}

	/** Runs after every state change, once the change hook is done. */
	public void onStateChange(int newState) {
	}

	/* ---- boxes and collisions ---- */

	/** The box that can be hit, relative to (x, y - height). */
	public void setBodyBox(int bx, int by, int bw, int bh) {
		set(body, bx, by, bw, bh);
	}

	/** The box that hits, relative to (x, y - height); a width of 0 hits nothing. */
	public void setAttackBox(int bx, int by, int bw, int bh) {
		set(reach, bx, by, bw, bh);
	}

	private static void set(Rect r, int bx, int by, int bw, int bh) {
		r.x = bx;
		r.y = by;
		r.width = bw;
		r.height = bh;
	}

	/** The attack box in world coordinates; one shared Rect. */
	public Rect getAttackBox() {
		box.x = x + reach.x;
		box.y = y - height + reach.y;
		box.width = reach.width;
		box.height = reach.height;
		return box;
	}

	/** True when this sprite's attack box meets the other's body box. */
	public boolean overlaps(Sprite other) {
		if (reach.width <= 0 || other.body.width <= 0)
			return false;
		Rect a = getAttackBox();
		return a.intersects(other.x + other.body.x, other.y - other.height + other.body.y,
				other.body.width, other.body.height);
	}

	public boolean isTargetable() {
		return visible && collidable;
	}

	/** Whether an attack of the given key from the given x can hit this sprite. */
	public boolean isHittable(int key, int fromX) {
		return isTargetable();
	}

	/** True for a targetable sprite of another team. */
	public boolean canHit(Sprite other) {
		return other.team != team && other.isTargetable();
	}

	/** The teams this sprite fights; see matches. */
	public Sprite getAffinity() {
		return this;
	}

	/** True for a team this sprite fights: any other than its own. */
	public boolean matches(int aTeam) {
		return aTeam != team;
	}

	/**
	 * The sprite's footprint: its width along x and a band of 12 pixels around its ground line.
	 * Two sprites meet in depth when their footprints share a row (Rect.covers). One shared Rect.
	 */
	public Rect getBounds() {
		bounds.x = x;
		bounds.y = y - 6;
		bounds.width = width;
		bounds.height = 12;
		return bounds;
	}

	public Motion getMotion() {
		return motion;
	}

	/** The scene's entry: onCollide(Sprite), then onEncounter, for another battle sprite. */
	public void onCollide(GameSprite other) {
		if (other instanceof Sprite) {
			onCollide((Sprite) other);
			onEncounter((Sprite) other);
		}
	}

	/** For a sprite of the same team only onEncounter runs: a thrown body fells its allies. */
	public void onAllyCollide(GameSprite other) {
		if (other instanceof Sprite)
			onEncounter((Sprite) other);
	}

	public void onCollide(Sprite other) {
	}

	public void onEncounter(Sprite other) {
	}

	/** True when the other's centre lies near this sprite; only barrels answer. */
	public boolean isNear(Sprite other) {
		return false;
	}

	/* ---- save and load ---- */

	public int writeState(byte[] data, int offset) {
		offset = super.writeState(data, offset);
		offset = putInt(data, offset, target);
		offset = putInt(data, offset, frame);
		offset = putInt(data, offset, tick);
		offset = putInt(data, offset, speed);
		offset = putInt(data, offset, type);
		offset = putInt(data, offset, targetX);
		offset = putInt(data, offset, targetY);
		data[offset++] = toByte(visible);
		data[offset++] = toByte(collidable);
		data[offset++] = toByte(controllable);
		data[offset++] = toByte(stunned);
		data[offset++] = toByte(retreating);
		return offset;
	}

	/** Reads the base state back and replays the change hook, so the state's frames return. */
	public int readState(byte[] data, int offset) {
		offset = super.readState(data, offset);
		target = ByteUtil.toInt(data, offset);
		int position = ByteUtil.toInt(data, offset + 4);
		int t = ByteUtil.toInt(data, offset + 8);
		speed = ByteUtil.toInt(data, offset + 12);
		type = kind = ByteUtil.toInt(data, offset + 16);
		targetX = ByteUtil.toInt(data, offset + 20);
		targetY = ByteUtil.toInt(data, offset + 24);
		offset += 28;
		visible = toBoolean(data[offset++]);
		collidable = toBoolean(data[offset++]);
		controllable = toBoolean(data[offset++]);
		stunned = toBoolean(data[offset++]);
		retreating = toBoolean(data[offset++]);
		changeState(-1, target, state, target);
		if (position <= lastFrame) {
			frame = position;
			tick = t;
		}
		return offset;
	}
}
