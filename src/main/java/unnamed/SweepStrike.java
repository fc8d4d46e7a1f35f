package unnamed;

import gamelogic.MissionScene;
import gamelogic.StageData;

/**
 * AI that sweeps in with the flying attack 1992, keeping the stage's approach margin.
 */
public class SweepStrike extends BasicStrike {
    private int margin;

    public SweepStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        margin = StageData.getDurations(idForStage)[1];
        typeId = 205;
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        startApproach(user, target, 1992, margin);
    }
}
