/*
 * Battle AI whose choices hinge on a morale of 300. At or above it, the AI attacks in place with
 * priority 142, moves the fighter straight to the planned point and waits 35 ticks after a
 * resolution. Below it, the AI approaches with priority 1988 and a margin of 80, then waits 5
 * ticks. Within 80 on X it flanks when touching and retreats otherwise. It pauses 20 ticks while
 * the target is in state 7 or 12, and on contact while running it attacks in place with 1988.
 */
package unnamed;

import gamelogic.MissionScene;

/**
 * AI whose waits and attacks depend on its morale.
 */
public class HeavyStrike extends BattleAction {
    public HeavyStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        setWait(35);
        typeId = 209;
    }
    @Override
    protected void onResolved(BattleUnit user, BattleUnit target, boolean sure) {
        if (user.getMorale() >= 300) {
            setWait(35);
        } else {
            setWait(5);
        }
    }
    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        setWait(5);
    }
    @Override
    protected void onGuard(BattleUnit user, BattleUnit target) {
        setWait(5);
    }
    @Override
    protected void onBlock(BattleUnit user, BattleUnit target) {
        setWait(5);
    }
    @Override
    protected boolean onPreDefend(BattleUnit user, BattleUnit target) {
        /* Wait zero or one tick. */
        setWait(RandomUtil.nextInt(2));
        // Returning true makes tryPreAttack report arrival. tick had already chosen its branch
        // from the old mode, so it still calls that mode's outcome handler this tick, even though
        // setWait has just switched the mode.
        return true;
    }
    @Override
    protected boolean canTarget(BattleUnit user, BattleUnit target) {
        // Always returns true, so a RUNNING arrival always starts the stored priority. With
        // priority 142 and morale still at 300 or more, the approach is re-planned as 142 with
        // margin 0, and the fighter is placed at the new destination first.
        if (priority == 142 && user.getMorale() >= 300) {
            /* Re-plan the approach and sync the fighter's position. */
            KianChaosFighter c = (KianChaosFighter)user;
            startApproach(user, target, 142);
            c.setPosition(targetX, targetY);
        }
        return true;
    }
    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        long xGap = MathUtil.abs(user.getX() - target.getX());
        // xGap is the absolute X distance. For example, a user at 100 and a target at 150 give 50,
        // which is under 80, so the AI sidesteps instead of attacking.
        if (xGap < 80L) {
            if (user.overlaps(target)) {
                /* Flanking attack. */
                startFlank(user, target, 80, 50);
            } else {
                startRetreat(user, target, 80);
            }
        } else
        if (target.getState() == 7 || target.getState() == 12) {
            setWait(20);
        } else
        if (user.getMorale() >= 300) {
            KianChaosFighter c = (KianChaosFighter)user;
            startDirect(user, target, 142);
            c.setPosition(targetX, targetY);
        } else {
            /* Try a standard approach. */
            startApproach(user, target, 1988, 80);
        }
    }
    @Override
    protected boolean tryPreAttack(BattleUnit user) {
        /* Attack directly on contact. */
        if (mode == RUNNING && user.overlaps(self)) {
            // Switches to an in-place attack with priority 1988 and reports arrival, so tick
            // resolves the attack in this same call.
            startDirect(user, self, 1988);
            return true;
        }
        return super.tryPreAttack(user);
    }
}
