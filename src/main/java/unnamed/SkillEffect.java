package unnamed;

import gamelogic.KeySequence;

/**
 * The player's controller: each tick it turns the keys held and pressed into the unit's actions,
 * as the AI controllers do for enemies: an action key once (fire again each tick while held), a
 * held direction (walk 1990, run 1991) or none (0) whenever the keys change.
 */
public class SkillEffect extends Effect {
	private KeySequence keys;
	/** The last command the unit took, and its direction. */
	private int sent = -1, sentDir;

	public SkillEffect(KeySequence keys) {
		this.keys = keys;
		typeId = 210;
	}

	public void onStart() {
	}

	public void tick(BattleUnit user) {
		int dir = keys.getDirection();
		int action = keys.takeAction();
		if (action != 0 && user.handleKeyPress(action, dir)) {
			sent = action;
			return;
		}
		int match = keys.getMatch();
		// A command goes to the unit when the keys change, until the unit takes it, and a held
		// direction again once the unit stands. Letting go of the keys does not end a catch (25):
		// the throw or its end does.
		int state = user.getState();
		if ((match != sent || dir != sentDir || match != 0 && state == 2) && !(match == 0 && state == 25)
				&& user.handleKeyPress(match, dir)) {
			sent = match;
			sentDir = dir;
		}
	}

	public int save(byte[] stream, int begin) {
		return begin;
	}

	public int load(byte[] stream, int begin) {
		return begin;
	}
}
