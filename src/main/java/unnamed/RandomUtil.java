package unnamed;

import java.util.Random;

public class RandomUtil {
	private static final Random random = new Random();

	/**
	 * A value from 0 to n - 1.
	 */
	public static int nextInt(int n) {
		return (random.nextInt() & 0x7fffffff) % n;
	}
}
