package unnamed;

/**
 * The shadow under a unit: the unit hands it its foot point each update, and the unit's states
 * set its offset from that point and its size (1 small, 2 big, for a body lying down).
 */
public class Animator extends MenuScreen {
	private int offsetX, offsetY;

	public void setFrame(int dx, int dy, int size) {
		offsetX = dx;
		offsetY = dy;
		changeMode(dx, dy, size);
	}

	/** The current offset along y, which the states keep when they move the shadow sideways. */
	public int getOffsetY() {
		return offsetY;
	}

	public int getOffsetX() {
		return offsetX;
	}

	/** Centres the shadow on the unit's foot point. */
	public void syncPosition(int centerX, int centerY) {
		setPosition(centerX - (width >> 1), centerY);
	}
}
