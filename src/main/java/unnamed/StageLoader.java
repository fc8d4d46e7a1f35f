package unnamed;

/**
 * The music player under the name stage setup uses: it hands every call to Audio.
 */
public class StageLoader {
	private static StageLoader instance = new StageLoader();

	public static StageLoader getInstance() {
		return instance;
	}

	public void load(String name, int loops) {
		Audio.getInstance().play(name, loops);
	}

	public void setTimeLimit(int ms) {
		Audio.getInstance().setDelay(ms);
	}
}
