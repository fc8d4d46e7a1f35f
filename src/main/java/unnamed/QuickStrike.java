package unnamed;

import gamelogic.MissionScene;

/**
 * AI that follows every resolved attack with a flanking move.
 */
public class QuickStrike extends BattleAction {
    public QuickStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 201;
    }
    @Override
    protected void onResolved(BattleUnit user, BattleUnit target, boolean sure) {
        /* Do not pause here. */
        strikeHeavy(user, target);
    }
    /**
     * Leaving the mode unchanged keeps the unit retreating to the same point, and this hook fires
     * again on each arrival.
     */
    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        /* Do nothing. */
    }
    @Override
    protected void onGuard(BattleUnit user, BattleUnit target) {
        chooseNext();
    }
    @Override
    protected void onBlock(BattleUnit user, BattleUnit target) {
        /* Do nothing. */
    }
    /**
     * Every new plan is a zero-margin approach with priority 1988, never a wait.
     */
    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        /* Keep on moving. */
        startApproach(user, target, 1988);
    }
}
