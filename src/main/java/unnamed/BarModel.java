package unnamed;

/** Scales a value of 0..max to 0..width pixels. */
public class BarModel {
	private final int max, width;

	public BarModel(int aMax, int aWidth) {
		max = aMax;
		width = aWidth;
	}

	/** One layer of health or power: 1000 points. */
	public BarModel(int aWidth) {
		this(1000, aWidth);
	}

	public int getMax() {
		return max;
	}

	public int toPixels(int value) {
		return value * width / max;
	}
}
