package gamelogic;

import javax.microedition.lcdui.Graphics;
import unnamed.ByteUtil;
import unnamed.Camera;
import unnamed.Config;
import unnamed.PickListener;
import unnamed.Rect;

/**
 * The stage of a mission: the camera over the current cell's area (the limits) and the walkable
 * band of ground lines minY..maxY. The camera centres on its target; moveTo pans it to a point,
 * and a waiting PickListener hears onPicked(1) once the pan or the centring on a new target is
 * done. The last stage built is the one tick(Sprite) keeps the units in.
 */
public class Bounds extends Camera {
	public static int minY = 200, maxY = 300;
	private static final int PAN_SPEED = 8, MARGIN = 60;
	private static Bounds stage;

	private final Rect area = new Rect();
	private PickListener listener;
	private unnamed.Sprite follow;
	private boolean panning;
	private int panX, panY;
	private int state;

	public Bounds(int missionId) {
		super(new Rect(0, 0, Config.screenWidth, Config.screenHeight), 0, 0);
		int[] cell = StageData.getCellData(missionId, 1);
		if (cell != null)
			setBounds(cell[0], cell[1], cell[2], cell[3]);
		stage = this;
	}

	/** Sets the camera's area, the current cell. */
	public void setBounds(int x, int y, int width, int height) {
		limitX = x;
		limitY = y;
		limitWidth = width;
		limitHeight = height;
	}

	/** The camera's area; one shared Rect. */
	public Rect getBounds() {
		area.x = limitX;
		area.y = limitY;
		area.width = limitWidth;
		area.height = limitHeight;
		return area;
	}

	public int getLimitX() {
		return limitX;
	}

	public void setListener(PickListener aListener) {
		listener = aListener;
	}

	public void setState(int aState) {
		state = aState;
	}

	public int getState() {
		return state;
	}

	/** Pans the view until it is centred on (x, y), as far as the area allows. */
	public void moveTo(int x, int y) {
		super.setTarget(null);
		int viewX = view.x, viewY = view.y;
		focusAt(x, y);
		panX = view.x;
		panY = view.y;
		view.x = viewX;
		view.y = viewY;
		panning = true;
	}

	/** Centres the view on the sprite from now on; a waiting listener hears of it. */
	public void setTarget(unnamed.Sprite sprite) {
		super.setTarget(sprite);
		panning = false;
	}

	/** While the camera has no target, scrolls just enough to keep the sprite in view. */
	public void setFollow(unnamed.Sprite sprite) {
		follow = sprite;
	}

	protected void onUpdate() {
		if (panning) {
			view.x = step(view.x, panX);
			view.y = step(view.y, panY);
			if (view.x == panX && view.y == panY) {
				panning = false;
				notifyListener();
			}
		} else if (target != null) {
			notifyListener();
		} else if (follow != null) {
			int cx = follow.getX() + (follow.getWidth() >> 1);
			int left = view.x;
			if (cx < view.x + MARGIN)
				left = cx - MARGIN;
			else if (cx > view.x + view.width - MARGIN)
				left = cx + MARGIN - view.width;
			focusAt(left + (view.width >> 1), view.y + (view.height >> 1));
		}
	}

	private static int step(int from, int to) {
		if (from < to)
			return Math.min(from + PAN_SPEED, to);
		return Math.max(from - PAN_SPEED, to);
	}

	private void notifyListener() {
		if (listener != null) {
			PickListener l = listener;
			listener = null;
			l.onPicked(1);
		}
	}

	/**
	 * Keeps the ground line of a unit on the stage in the walkable band while it takes commands
	 * (flights and falls are left alone), and the unit on the area as resolveCollision does.
	 */
	public static void tick(Sprite sprite) {
		if (stage == null || sprite.getCamera() != stage || !sprite.controllable)
			return;
		int y = sprite.getY();
		sprite.move(0, y < minY ? minY - y : (y > maxY ? maxY - y : 0));
		stage.resolveCollision(sprite);
	}

	/** A stage point on the screen, through the last stage built. */
	public static int toScreenX(int x) {
		return stage == null ? x : x - stage.view.x + stage.offsetX;
	}

	public static int toScreenY(int y) {
		return stage == null ? y : y - stage.view.y + stage.offsetY;
	}

	/**
	 * In play (the camera follows a target) pushes the sprite back onto the area along x: the
	 * target wholly inside, as the view shows it; any other unit with its centre inside, as the
	 * scene judges where a unit falls, once it stops walking (states 3 and 9), so a unit reaches
	 * the spots beyond the edge its AI walks it to but does not stay there. In the scripted scenes
	 * (no target) units go where the script sends them.
	 */
	public void resolveCollision(Sprite sprite) {
		if (target == null || sprite != target && (sprite.getState() == 3 || sprite.getState() == 9))
			return;
		int out = sprite == target ? 0 : sprite.getWidth() >> 1;
		int x = sprite.getX(), left = limitX - out, right = limitX + limitWidth - sprite.getWidth() + out;
		sprite.move(x < left ? left - x : (x > right ? right - x : 0), 0);
	}

	/** Puts the view at the area's corner, as a background picture is drawn. */
	public void prepare() {
		view.x = limitX;
		view.y = limitY;
	}

	/** The stage behind the sprites: a wall and the ground band, darker in state 1. */
	public void drawOverlay(Graphics g) {
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		int ground = minY - 40 - view.y + offsetY;
		g.setColor(state == 1 ? 0x202040 : 0x6080A0);
		g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
		g.setColor(state == 1 ? 0x302010 : 0x806040);
		g.fillRect(0, ground, Config.screenWidth, Config.screenHeight - ground);
		g.setColor(0x604020);
		for (int x = -(view.x % 40) - 40; x < Config.screenWidth; x += 40)
			g.drawLine(x + offsetX, ground, x + offsetX - 20, Config.screenHeight);
	}

	public void paint(Graphics g) {
		drawOverlay(g);
	}

	public int savePosition(byte[] data, int offset) {
		int[] values = { view.x, view.y, limitX, limitY, limitWidth, limitHeight, state };
		for (int i = 0; i < values.length; i++) {
			System.arraycopy(ByteUtil.toBytes(values[i]), 0, data, offset, 4);
			offset += 4;
		}
		return offset;
	}

	public int loadPosition(byte[] data, int offset) {
		view.x = ByteUtil.toInt(data, offset);
		view.y = ByteUtil.toInt(data, offset + 4);
		setBounds(ByteUtil.toInt(data, offset + 8), ByteUtil.toInt(data, offset + 12),
				ByteUtil.toInt(data, offset + 16), ByteUtil.toInt(data, offset + 20));
		state = ByteUtil.toInt(data, offset + 24);
		return offset + 28;
	}
}
