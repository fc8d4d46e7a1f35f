/*
 * Battle AI that, after any outcome (hit, miss, dodge, guard or block), goes back to waiting for
 * the stage's default tick count. When that wait ends, it picks its next move from how the two
 * units face and whether they touch.
 */
package unnamed;

import gamelogic.MissionScene;

/**
 * AI that picks a new action right after every outcome.
 */
public class BasicStrike extends BattleAction {
    public BasicStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        // Assigned after super() returns, so typeId is not yet set while the base constructor runs
        // onStart and its first wait.
        typeId = 203;
    }
    @Override
    protected void onResolved(BattleUnit user, BattleUnit target, boolean sure) {
        chooseNext();
    }
    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        chooseNext();
    }
    @Override
    protected void onGuard(BattleUnit user, BattleUnit target) {
        chooseNext();
    }
    @Override
    protected void onBlock(BattleUnit user, BattleUnit target) {
        chooseNext();
    }
    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        // Same facing uses a plain approach with stage durations 0 and 1. With opposite facing,
        // touching units flank with durations 5 and 6, and otherwise the user retreats past the
        // target with duration 2.
        if (user.isFacingRight() == target.isFacingRight()) {
            /* Both face the same way. */
            strikeDefault(user, target);
        } else
        if (user.overlaps(target)) {
            /* In contact. */
            strikeHeavy(user, target);
        } else {
            strikeBack(user, target);
        }
    }
}
