package unnamed;

import gamelogic.MissionScene;
import gamelogic.StageData;

/**
 * AI that sweeps in with the flying attack 1992, keeping the stage's approach margin.
 */
public class SweepStrike extends BattleAction {
    private int margin;

    public SweepStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        margin = StageData.getDurations(idForStage)[1];
        typeId = 205;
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
        startApproach(user, target, 1992, margin);
    }
}
