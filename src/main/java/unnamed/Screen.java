package unnamed;

/**
 * A screen with a style; the pop-ups of the game are Screens.
 */
public class Screen extends BaseScreen {
	public static final int DEFAULT_STYLE = 0;

	public Screen(int style) {
	}
}
