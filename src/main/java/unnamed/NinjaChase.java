package unnamed;

/**
 * Sends the user after a victim to strike it: it runs to the victim's side and attacks until the
 * victim has taken a blow, then the listener hears of it once.
 */
public class NinjaChase extends Effect {
    public NinjaChase(PickListener listener, BattleUnit victim) {
        finisher = listener;
        this.victim = victim;
        health = victim.getHealth();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void tick(BattleUnit user) {
        if (victim.getHealth() < health) {
            if (finisher != null) {
                finisher.onPicked(1);
                finisher = null;
            }
            user.startAction(0, user.getTarget());
            return;
        }
        int side = user.getX() <= victim.getX() ? -35 : 35;
        if (user.overlaps(victim) || MoveUtil.moveToward(user, victim.getX() + side, victim.getY())) {
            user.startAction(95, user.getTarget());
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

    private BattleUnit victim;
    private int health;
    private PickListener finisher;
}
