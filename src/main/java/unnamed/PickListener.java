package unnamed;

/**
 * Told once when a scripted step (a camera pan, a walk, a timed action) is over; 1 means go on.
 */
public interface PickListener {
	void onPicked(int result);
}
