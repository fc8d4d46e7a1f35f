package gamelogic;

import unnamed.CollisionListener;
import unnamed.ObjectListener;

/**
 * A sprite's relay to the scene: object events go to its ObjectListener, hits to its
 * CollisionListener; nothing is sent without a listener.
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

	public void record(GameSprite attacker, GameSprite victim, int kind) {
		if (collisionListener != null)
			collisionListener.onCollision(attacker, victim, kind);
	}
}
