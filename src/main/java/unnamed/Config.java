package unnamed;

/**
 * Screen size and layout flags, shared by every screen. The game lays out for 240x320; the canvas
 * sets the real size when it starts.
 */
public class Config {
	public static int screenWidth = 240, screenHeight = 320;
	/** What centres the 240x320 layout on a larger screen. */
	public static int offsetX, offsetY;
	/** True when the screen is at least 320 high: the menu keeps its full spacing. */
	public static boolean smallLayout = true;
	/** True when the screen is at least 240 wide: the wide HUD and result layout. */
	public static boolean largeScreen = true;

	public static boolean menuActive, gameRunning, musicOn;
	/** The device can play sound effects, and they are not muted. */
	public static boolean skillsUnlocked = true, debugMode;
	public static boolean autoSave;
	public static int timeLeft;

	public static void setScreenSize(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		offsetX = (width - 240) / 2;
		offsetY = (height - 320) / 2;
		smallLayout = height >= 320;
		largeScreen = width >= 240;
	}
}
