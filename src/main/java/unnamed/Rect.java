package unnamed;

/**
 * A rectangle in world or screen coordinates: x and y are the top-left corner.
 */
public class Rect {
	public int x, y, width, height;

	public Rect() {
	}

	public Rect(int aX, int aY, int aWidth, int aHeight) {
		x = aX;
		y = aY;
		width = aWidth;
		height = aHeight;
	}

	public boolean intersects(int aX, int aY, int aWidth, int aHeight) {
		return aX < x + width && x < aX + aWidth && aY < y + height && y < aY + aHeight;
	}

	public boolean intersects(Rect r) {
		return intersects(r.x, r.y, r.width, r.height);
	}

	/**
	 * Writes the part of the box that lies inside this rectangle into out; an empty part has
	 * width or height 0.
	 */
	public void fill(Rect out, int aX, int aY, int aWidth, int aHeight) {
		int left = Math.max(x, aX), top = Math.max(y, aY);
		int right = Math.min(x + width, aX + aWidth), bottom = Math.min(y + height, aY + aHeight);
		out.x = left;
		out.y = top;
		out.width = Math.max(0, right - left);
		out.height = Math.max(0, bottom - top);
	}

	/**
	 * True when the two rectangles share a row, that is, their vertical spans overlap; the depth
	 * test of a belt scroller, where y is the depth.
	 */
	public boolean covers(Rect r) {
		return r.y < y + height && y < r.y + r.height;
	}
}
