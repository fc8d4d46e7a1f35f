package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * One sound-effect clip of the bank, /sound/name.wav, loaded on its first play. A clip that can't
 * be played stays silent.
 */
public class Skill {
	private final String name;
	private int id, level;
	private Player player;

	public Skill(String aName) {
		name = aName;
	}

	public void setId(int anId) {
		id = anId;
	}

	public int getId() {
		return id;
	}

	/** The clip's priority; kept with it. */
	public void setLevel(int aLevel) {
		level = aLevel;
	}

	public void play() {
		try {
			if (player == null) {
				player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + name + ".wav"),
						"audio/x-wav");
				player.prefetch();
			}
			player.stop();
			player.setMediaTime(0);
			player.start();
		} catch (Exception e) {
			Log.log("sound " + name + ": " + e);
		}
	}
}
