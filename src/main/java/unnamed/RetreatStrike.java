/*
 * Battle AI that rarely pauses: dodges, blocks, misses and low-morale guards all set a zero-tick
 * wait, and hits lead to a flank. On contact with a matching team it attacks in place with
 * priority 142. When attacked within 50 on X it retaliates with 1992. Above 500 morale it flanks
 * from range or, after a guard, approaches with priority 135.
 */
package unnamed;

import gamelogic.MissionScene;

/**
 * AI that acts without waiting and flanks after hits.
 */
public class RetreatStrike extends BattleAction {
    public RetreatStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        setWait(25);
        typeId = 208;
    }
    @Override
    protected void onResolved(BattleUnit user, BattleUnit target, boolean sure) {
        // A landed priority-142 attack picks evenly between waiting the stage's default ticks and
        // a 20-wide flank with zero Y depth.
        if (priority == 142 && sure) {
            /* Pick one of two follow-ups at random. */
            switch (RandomUtil.nextInt(2)) {
            case 0:
                chooseNext();
                break;
            case 1:
                startFlank(user, target, 20, 0);
                break;
            }
        } else
        if (!sure) {
            /* Do not wait. */
            setWait(0);
        } else {
            strikeHeavy(user, target);
        }
    }
    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        /* No delay. */
        setWait(0);
    }
    @Override
    protected void onGuard(BattleUnit user, BattleUnit target) {
        if (user.getMorale() > 500) {
            startApproach(user, target, 135, 80);
        } else {
            setWait(0);
        }
    }
    @Override
    protected void onBlock(BattleUnit user, BattleUnit target) {
        /* No delay. */
        setWait(0);
    }
    @Override
    protected boolean onPreDefend(BattleUnit user, BattleUnit target) {
        // Within 50 on X, it starts an in-place priority-1992 attack and returns false, so tick
        // does not treat this as arrival. Farther away, it returns true with the mode unchanged,
        // and tick calls that mode's outcome handler.
        if (MathUtil.abs(user.getX() - target.getX()) <= 50L) {
            /* Retaliate immediately. */
            startDirect(user, target, 1992);
            return false;
        }
        return true;
    }
    @Override
    protected boolean canTarget(BattleUnit user, BattleUnit target) {
        // An attack lands on contact with a matching team, or whenever the stored priority is 135,
        // which the high-morale guard approach sets.
        if (user.overlaps(target) &&
                user.getAffinity().matches(target.getTeam())) {
            return true;
        }
        if (priority == 135) {
            return true;
        }
        return false;
    }
    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        // A target in state 7 or 12 gets a 15-tick pause. Otherwise, within 40 on X the AI flanks
        // when touching or retreats when not. Farther away, morale above 500 flanks, and anything
        // else approaches with priority 95 and a margin of 30.
        if (target.getState() == 7 || target.getState() == 12) {
            setWait(15);
        } else
        if (MathUtil.abs(user.getX() - target.getX()) <= 40L) {
            if (user.overlaps(target)) {
                strikeHeavy(user, target);
            } else {
                strikeBack(user, target);
            }
        } else
        if (user.getMorale() > 500) {
            strikeHeavy(user, target);
        } else {
            startApproach(user, target, 95, 30);
        }
    }
    @Override
    protected boolean tryPreAttack(BattleUnit user) {
        /* Attack directly on contact. */
        if (mode == RUNNING && user.overlaps(self) &&
                user.getAffinity().matches(self.getTeam())) {
            startDirect(user, self, 142);
            return true;
        }
        return super.tryPreAttack(user);
    }
}
