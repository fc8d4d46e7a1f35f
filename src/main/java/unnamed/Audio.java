package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * The music player: one track at a time from /sound/<name>.mid, through MMAPI. play or load
 * names the track, start or play() starts it. It stays silent while sound is turned off, and
 * where the machine cannot play the track.
 */
public class Audio {
	private static Audio instance = new Audio();

	boolean enabled = true;
	String track;
	boolean playing;
	private int loops;
	/** The track's length in ms; MMAPI loops the track by itself. */
	private int length;
	private Player player;

	protected Audio() {
	}

	public static Audio getInstance() {
		return instance;
	}

	/** The player's choice on the sound question. */
	public void setEnabled(boolean on) {
		enabled = on;
		if (!on)
			stop();
	}

	/** Names the track to play next, loops times (-1: for ever). */
	public void play(String name, int loops) {
		stop();
		track = name;
		this.loops = loops;
	}

	public void setDelay(int ms) {
		length = ms;
	}

	public void start() {
		if (!enabled || track == null || playing)
			return;
		playing = true;
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream("/sound/" + track + ".mid"), "audio/midi");
			player.setLoopCount(loops);
			player.start();
		} catch (Throwable e) {
			Log.log("Audio: cannot play " + track + ": " + e);
			player = null;
		}
	}

	public void stop() {
		playing = false;
		if (player != null) {
			try {
				player.close();
			} catch (Throwable e) {
			}
			player = null;
		}
	}
}
