package unnamed;

import gamelogic.GameSprite;

/**
 * Hears the events a sprite posts through its relay (1 done dying, 2 entrance over, 5 remove me,
 * and the others MissionScene handles).
 */
public interface ObjectListener {
	void onObjectEvent(GameSprite sprite, int id);
}
