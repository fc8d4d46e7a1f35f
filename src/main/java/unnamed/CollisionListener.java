package unnamed;

import gamelogic.GameSprite;

/**
 * Hears the hits a sprite reports: kind 0 throw, 1 light hit, 2 heavy hit, 3 heal, and the
 * others MissionScene handles.
 */
public interface CollisionListener {
	void onCollision(GameSprite attacker, GameSprite victim, int kind);
}
