package unnamed;

/**
 * Integer arithmetic that CLDC lacks.
 */
public class MathUtil {
	/**
	 * The integer square root, rounded down; 0 for negative values.
	 */
	public static long sqrt(long value) {
		if (value <= 0)
			return 0;
		long root = value, next = (root + 1) >> 1;
		while (next < root) {
			root = next;
			next = (root + value / root) >> 1;
		}
		return root;
	}

	public static long abs(long value) {
		return value < 0 ? -value : value;
	}

	public static int update(int value) {
		return value < 0 ? -value : value;
	}
}
