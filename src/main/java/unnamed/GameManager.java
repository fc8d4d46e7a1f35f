package unnamed;

/**
 * Per-game state of the framework, reset when a menu or a selection screen opens and updated
 * once per gameplay frame. The game keeps nothing in it.
 */
public class GameManager {
	private static GameManager instance = new GameManager();

	public static GameManager getInstance() {
		return instance;
	}

	public void reset() {
	}

	public void update() {
	}
}
