package unnamed;

import gamelogic.KeySequence;

/** The player's key controller under the tutorial's name. */
public class CheatListener extends SkillEffect {
	public CheatListener(KeySequence keys) {
		super(keys);
	}
}
