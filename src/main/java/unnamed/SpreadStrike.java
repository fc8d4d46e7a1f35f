package unnamed;

import gamelogic.MissionScene;

/**
 * AI that keeps its distance: it falls back past the target and strikes from there, or at once
 * on contact. It strikes with 1988: the clones it drives (type 28) have no punch.
 */
public class SpreadStrike extends BasicStrike {
    public SpreadStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 211;
    }

    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        startApproach(user, target, 1988);
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        if (user.overlaps(target)) {
            startDirect(user, target, 1988);
        } else {
            strikeBack(user, target);
        }
    }
}
