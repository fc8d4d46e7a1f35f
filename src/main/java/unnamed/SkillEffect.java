package unnamed;

import gamelogic.KeySequence;

/**
 * The player's controller: each tick it turns the keys held and pressed into the unit's actions,
 * as the AI controllers do for enemies.
 */
public class SkillEffect extends Effect {
	private KeySequence keys;

	public SkillEffect(KeySequence keys) {
		this.keys = keys;
		typeId = 210;
	}

	public void onStart() {
	}

	public void tick(BattleUnit user) {
		int action = keys.takeAction();
		if (action == 0 || !user.handleKeyPress(action, keys.getDirection())) {
			user.handleKeyPress(keys.getMatch(), keys.getDirection());
		}
	}

	public int save(byte[] stream, int begin) {
		return begin;
	}

	public int load(byte[] stream, int begin) {
		return begin;
	}
}
