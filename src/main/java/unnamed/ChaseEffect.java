package unnamed;

/**
 * Makes the user follow another fighter that is walking off: it heads for the spot beside the
 * target on its own side, never past x, on the line y. Once the target stands still and the user
 * is there, the listener hears of it once.
 */
public class ChaseEffect extends Effect {
    public ChaseEffect(PickListener listener, BattleUnit user, BattleUnit target, int x, int y,
            boolean reform) {
        finisher = listener;
        this.target = target;
        limitX = x;
        lineY = y;
        user.setState(2);
        user.setSelected(reform);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void tick(BattleUnit user) {
        int destX;
        if (user.getX() <= target.getX()) {
            destX = Math.min(target.getX() - 35, limitX);
        } else {
            destX = Math.max(target.getX() + 35, limitX);
        }
        boolean arrived = MoveUtil.moveToward(user, destX, lineY);
        if (arrived && target.getState() == 2) {
            if (user.getState() == 9) {
                user.setState(2);
                user.setSelected(false);
            }
            if (finisher != null) {
                finisher.onPicked(1);
                finisher = null;
            }
        }
    }

    @Override
    public int save(byte[] stream, int begin) {
        return begin;
    }

    @Override
    public int load(byte[] stream, int begin) {
        return begin;
    }

    private BattleUnit target;
    private int limitX, lineY;
    private PickListener finisher;
}
