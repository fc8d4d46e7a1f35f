package unnamed;

/**
 * Walks the user toward a fixed point each tick and notifies the listener once, on arrival.
 */
public class MoveEffect extends Effect {
    public MoveEffect(BattleUnit user, int xDest, int yDest, boolean reform) {
        /* Try to get there. */
        targetX = xDest;
        targetY = yDest;
        user.setState(2);
        user.setSelected(reform);
    }
    /**
     * Leaves the user's state alone. Without setFinisher, arrival is never reported.
     */
    public MoveEffect(int xDest, int yDest) {
        /* Try to get there. */
        targetX = xDest;
        targetY = yDest;
    }
    @Override
    public void onStart() {
    }
    @Override
    public void tick(BattleUnit user) {
        // Arrival resets only state 9. Other states stay as they were.
        if (MoveUtil.moveToward(user, targetX, targetY)) {
            /* Now at destination. */
            if (user.getState() == 9) {
                user.setState(2);
                user.setSelected(false);
            }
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
    public void setFinisher(PickListener listener) {
        finisher = listener;
    }
    /** X and Y coordinates to reach. */
    private int targetX, targetY;
    /** Listener for resolution. */
    private PickListener finisher;
}
