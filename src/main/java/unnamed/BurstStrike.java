package unnamed;

import gamelogic.MissionScene;

/**
 * AI of the plain soldier: it closes in with the stage's approach and attacks again as soon as an
 * attack is resolved.
 */
public class BurstStrike extends BasicStrike {
    public BurstStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 200;
    }

    /**
     * Hit or miss, the next plan comes after one tick.
     */
    @Override
    protected void onResolved(BattleUnit user, BattleUnit target, boolean sure) {
        setWait(0);
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        strikeDefault(user, target);
    }
}
