package unnamed;

import gamelogic.MissionScene;

/**
 * AI that answers an attack: when the target is attacking or in contact it strikes back at once
 * with priority 1988, otherwise it falls back behind the target and strikes from there.
 */
public class ParryStrike extends BasicStrike {
    public ParryStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 202;
    }

    @Override
    protected void onDodge(BattleUnit user, BattleUnit target) {
        startApproach(user, target, 1988);
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        int state = target.getState();
        // States 1, 5, 21, 23 and 24 are the attack combo and the running strike.
        boolean attacking = state == 1 || state == 5 || state == 21 || state == 23 || state == 24;
        if (attacking || user.overlaps(target)) {
            startDirect(user, target, 1988);
        } else {
            strikeBack(user, target);
        }
    }
}
