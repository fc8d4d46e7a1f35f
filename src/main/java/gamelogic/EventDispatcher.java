package gamelogic;

import unnamed.CollisionListener;
import unnamed.ObjectListener;

/**
 * A sprite's relay to the scene: object events go to its ObjectListener, hits to its
 * CollisionListener. The families call it under several names; nothing is sent without a
 * listener.
 */
public class EventDispatcher {
	private ObjectListener listener;
	private CollisionListener collisionListener;

	public void setListener(ObjectListener aListener) {
		listener = aListener;
	}

	public void setCollisionListener(CollisionListener aListener) {
		collisionListener = aListener;
	}

	public void fire(GameSprite sprite, int id) {
		if (listener != null)
			listener.onObjectEvent(sprite, id);
	}

	public void post(GameSprite sprite, int id) { fire(sprite, id); }
	public void dispatch(GameSprite sprite, int id) { fire(sprite, id); }
	public void trigger(GameSprite sprite, int id) { fire(sprite, id); }
	public void send(GameSprite sprite, int id) { fire(sprite, id); }

	public void record(GameSprite attacker, GameSprite victim, int kind) {
		if (collisionListener != null)
			collisionListener.onCollision(attacker, victim, kind);
	}

	public void report(GameSprite attacker, GameSprite victim, int kind) { record(attacker, victim, kind); }
	public void recordHit(GameSprite attacker, GameSprite victim, int kind) { record(attacker, victim, kind); }
	public void add(GameSprite attacker, GameSprite victim, int kind) { record(attacker, victim, kind); }
	public void spawnEffect(GameSprite attacker, GameSprite victim, int kind) { record(attacker, victim, kind); }
}
