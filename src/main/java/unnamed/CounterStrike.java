package unnamed;

import gamelogic.MissionScene;

/**
 * AI that waits briefly after every outcome and spends morale on its attacks.
 */
public class CounterStrike extends BattleAction {
    /**
     * This 25-tick wait replaces the stage default set by the base constructor.
     */
    public CounterStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        setWait(25);
        typeId = 207;
    }
    @Override
    protected void onResolved(BattleUnit user, BattleUnit target, boolean sure) {
        setWait(1);
    }
    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        setWait(1);
    }
    @Override
    protected void onGuard(BattleUnit user, BattleUnit target) {
        setWait(1);
    }
    @Override
    protected void onBlock(BattleUnit user, BattleUnit target) {
        setWait(1);
    }
    @Override
    protected boolean canTarget(BattleUnit user, BattleUnit target) {
        // Priority 135 attacks regardless of team affinity.
        if (priority == 135) {
            return true;
        }
        return super.canTarget(user, target);
    }
    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        // Within 80 on X, the unit retreats when not touching and flanks when touching. A
        // destination still within 50 is pushed 60 further: left when facing right, right otherwise.
        long xGap = MathUtil.abs(user.getX() - target.getX());
        if (xGap < 80L) {
            /* Go aside. */
            if (!user.overlaps(target)) {
                startRetreat(user, target, 60);
            } else {
                startFlank(user, target, 50, 30);
            }
            /* Push the destination farther away if it is too close. */
            if (MathUtil.abs(targetX - user.getX()) <= 50L) {
                if (user.isFacingRight()) {
                    targetX -= 60;
                } else {
                    targetX += 60;
                }
            }
        } else
        if (target.getState() == 7 || target.getState() == 12) {
            setWait(10);
        } else
        if (user.getMorale() > 150) {
            // Above 150 morale, contact costs 150 for a direct 135, and otherwise an approach with
            // 1988 costs 100.
            if (user.overlaps(target)) {
                startDirect(user, target, 135);
                user.setMorale(user.getMorale() - 150);
            } else {
                startApproach(user, target, 1988, 45);
                user.setMorale(user.getMorale() - 100);
            }
        } else {
            // At 150 or less, a contact approach with 95 is free and a 1992 approach costs 50.
            if (user.overlaps(target)) {
                startApproach(user, target, 95, 45);
            } else {
                startApproach(user, target, 1992, 45);
                user.setMorale(user.getMorale() - 50);
            }
        }
    }
    /**
     * Running into a target of matching team restarts the attack from the current spot and counts
     * as arrival at once.
     */
    @Override
    protected boolean tryPreAttack(BattleUnit user) {
        /* Attack directly on contact. */
        if (mode == RUNNING && user.overlaps(self) &&
                user.getAffinity().matches(self.getTeam())) {
            startDirect(user, self, priority);
            return true;
        }
        return super.tryPreAttack(user);
    }
}
