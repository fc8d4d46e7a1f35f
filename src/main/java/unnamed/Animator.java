package unnamed;

/**
 * The shadow under a unit: the unit hands it its foot point each update, and the unit's states
 * set its offset from that point and its size (1 small, 2 big, for a body lying down). The
 * families call it under several names.
 */
public class Animator extends MenuScreen {
	private int offsetX, offsetY;

	public void setFrame(int dx, int dy, int size) {
		offsetX = dx;
		offsetY = dy;
		changeMode(dx, dy, size);
	}

	public void playEffect(int dx, int dy, int size) { setFrame(dx, dy, size); }
	public void setPose(int dx, int dy, int size) { setFrame(dx, dy, size); }
	public void setPlacement(int dx, int dy, int size) { setFrame(dx, dy, size); }
	public void setOffset(int dx, int dy, int size) { setFrame(dx, dy, size); }
	public void setAnchor(int dx, int dy, int size) { setFrame(dx, dy, size); }
	public void setPosition(int dx, int dy, int size) { setFrame(dx, dy, size); }

	/** The current offset along y, which the states keep when they move the shadow sideways. */
	public int getOffsetY() {
		return offsetY;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getRow() { return offsetY; }
	public int getHeight() { return offsetY; }
	public int getFrameCount() { return offsetY; }
	public int getAnchorY() { return offsetY; }
	public int getY() { return offsetY; }
	public int getForce() { return offsetY; }

	/** Centres the shadow on the unit's foot point. */
	public void syncPosition(int centerX, int centerY) {
		setPosition(centerX - (width >> 1), centerY);
	}
}
