package unnamed;

/**
 * The music player under the name the tutorial and stage map use; see Audio.
 */
public class AudioManager extends Audio {
	private AudioManager() {
	}
}
