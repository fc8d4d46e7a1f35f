package unnamed;

import gamelogic.MissionScene;

/**
 * AI that first moves to the target's flank with the stage's values, then attacks from there.
 */
public class FlankStrike extends BasicStrike {
    public FlankStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 206;
    }

    /**
     * At the flank, the attack follows at once.
     */
    @Override
    protected void onGuard(BattleUnit user, BattleUnit target) {
        strikeDefault(user, target);
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        strikeHeavy(user, target);
    }
}
