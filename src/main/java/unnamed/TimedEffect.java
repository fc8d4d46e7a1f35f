/*
 * Effect that repeats one action on every tick and notifies its listener once the countdown runs
 * out. Action 1993 also sets state 7 and health 1 at construction, and action 1994 sets state 2
 * and deselects the unit.
 */
package unnamed;

public class TimedEffect extends Effect {
    public TimedEffect(PickListener listener, BattleUnit user, int actionType,
            int endTime) {
        finisher = listener;
        action = actionType;
        remaining = endTime;
        if (action == 1993) {
            user.setState(7);
            user.setHealth(1);
        }
        if (action == 1994) {
            user.setState(2);
            user.setSelected(false);
        }
    }
    @Override
    public void onStart() {
    }
    @Override
    public void tick(BattleUnit user) {
        user.startAction(action, user.getTarget());
        // With endTime 3, the listener fires on the fourth tick, when remaining reaches -1. The
        // action keeps running on every later tick.
        remaining--;
        if (remaining < 0) {
            if (finisher != null) {
                finisher.onPicked(1);
                /* Free the listener. */
                finisher = null;
            }
        }
    }
    @Override
    public int save(byte[] stream, int begin) {
        /* Not supported. */
        return begin;
    }
    @Override
    public int load(byte[] stream, int begin) {
        /* Not supported. */
        return begin;
    }
    private int action;
    /** The number of ticks remaining before the listener is notified. */
    private int remaining;
    private PickListener finisher;
}
