package unnamed;

/**
 * Stand-in for the licence check, a service that is not rebuilt. It always refuses: no key is
 * made for it and nothing passes it.
 */
public class Licensing {
	public static boolean check(String key, int product) {
		return false;
	}
}
