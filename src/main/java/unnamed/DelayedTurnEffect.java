package unnamed;

/**
 * Hides the user, detaches the support unit and hits it once. A pending step hits it again after
 * six ticks.
 */
public class DelayedTurnEffect extends Effect {
    public DelayedTurnEffect(BattleUnit user, SupportUnit item,
            PickListener listener, boolean midMove) {
        target = item;
        finisher = listener;
        pending = midMove;
        user.setState(25);
        user.setVisible(false);
        item.setState(28);
        item.setController((Effect)null);
        item.onHitBy(user);
    }
    @Override
    public void onStart() {
    }
    @Override
    public int save(byte[] stream, int begin) {
        /* Non-functional. */
        return begin;
    }
    @Override
    public int load(byte[] stream, int begin) {
        /* Non-functional. */
        return begin;
    }
    @Override
    public void tick(BattleUnit user) {
        // remaining starts at 5, so each phase lasts six ticks. With midMove set, the second hit
        // lands on tick 6 and the listener fires on tick 12. Without it, the listener fires on
        // tick 6.
        remaining--;
        if (remaining < 0) {
            if (pending) {
                /* Go again. */
                pending = false;
                /* Reset internal state. */
                remaining = 5;
                /* display the animation here. */
                if (user.isFacingRight()) {
                    user.setAnimation(97);
                } else {
                    user.setAnimation(96);
                }
                target.onHitBy(user);
            } else {
                if (finisher != null) {
                    finisher.onPicked(1);
                    /* Nothing more to do. */
                    finisher = null;
                }
            }
        }
    }
    /** Ticks left before the next step. */
    private int remaining = 5;
    /** Support unit notified on each step. */
    private SupportUnit target;
    private PickListener finisher;
    /** True while one more step remains. */
    private boolean pending;
}
