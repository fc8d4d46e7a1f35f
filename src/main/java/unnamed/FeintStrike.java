package unnamed;

import gamelogic.MissionScene;

/**
 * AI that alternates a feint, a retreat past the target, with the stage's approach.
 */
public class FeintStrike extends BasicStrike {
    /** True when the next plan is the feint. */
    private boolean feint = true;

    public FeintStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 204;
    }

    /**
     * Back from the feint, the attack follows at once.
     */
    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        chooseAction(user, target);
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        if (feint) {
            strikeBack(user, target);
        } else {
            strikeDefault(user, target);
        }
        feint = !feint;
    }
}
