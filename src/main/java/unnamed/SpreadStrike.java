package unnamed;

import gamelogic.MissionScene;
import gamelogic.Sprite;

/**
 * AI that keeps its distance: it attacks only on contact and otherwise falls back past the
 * target.
 */
public class SpreadStrike extends BasicStrike {
    public SpreadStrike(MissionScene main, int idForStage) {
        super(main, idForStage);
        typeId = 211;
    }

    @Override
    protected void chooseAction(BattleUnit user, BattleUnit target) {
        if (user.collidesWith((Sprite)target)) {
            startDirect(user, target, 95);
        } else {
            strikeBack(user, target);
        }
    }
}
