/*
 * Effect that counts ticks and notifies its listener once, with value 1, on the twentieth tick.
 * Later cycles of 20 only reset the counter.
 */
package unnamed;

public class PeriodicEffect extends Effect {
    public PeriodicEffect(PickListener listener) {
        finisher = listener;
    }
    @Override
    public void onStart() {
    }
    @Override
    public void tick(BattleUnit user) {
        // A user that is not grounded is cast to BaseCharacter, so any airborne user must be one.
        if (!user.isGrounded()) {
            ((BaseCharacter)user).isAimed();
        }
        counter++;
        if (counter >= 20) {
            counter = 0;
            if (finisher != null) {
                finisher.onPicked(1);
                /* Nothing more to do. */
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
    private PickListener finisher;
    /** Used to track cycle lengths. */
    private int counter;
}
