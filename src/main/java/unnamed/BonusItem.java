/*
 * Horizontal projectile launched in a facing direction: type 1 is a shuriken dealing 100 damage at
 * speed 10, type 2 a bullet dealing 300 at speed 15. Each update moves it by speed and hides it at
 * the edge, and hitting a type 3 sprite hides it, damages that sprite and records the hit.
 */
package unnamed;

import gamelogic.Motion;
import gamelogic.Sprite;
import gamelogic.Sprites;

public class BonusItem extends Sprite 
{
	private int bonusValue;
	private static final byte[] walkPattern = {
		 0 , 1 , 2
		,0 , 1 , 2
		,0 , 1 , 2
		,0 , 1 , 2
		,0 , 1 , 2
		,0 , 1 , 2
		};
	private static final byte[] idlePattern = {
		0 , 0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0,  0
	};
	public BonusItem()
	{
		 // Starts hidden with the shuriken setup until launch shows it.
		 super( 4 , Sprites.getShuriken() , 3 ,1);
		 speed = 10;
		 setVisible(false);
		 setFrameDelay( 1 );
		 setSequence(walkPattern);
	}
	public void setType(int type)
	{
		super.setType(type);
		switch (type)
		{
			case 1:
				setAnimation(Sprites.getShuriken(), 3 , 1);
				speed = 10;
				setFrameDelay( 1 );
				setSequence(walkPattern);
				bonusValue = 100;
				break;
			case 2:
				setAnimation(Sprites.getBullet(), 1 , 1);
				speed = 15;
				setFrameDelay( 2 );
				setSequence(idlePattern);
				bonusValue = 300;
				break;
		}
	}

	public void update()
	{
		super.update();
		if (facingRight)
			move( speed, 0);
		else
			move(-speed, 0);
		// Hidden once it reaches the edge; event 5 is posted on each update while hidden.
		if (isAtEdge())
			setVisible(false);
		if (!isVisible())
			events.fire(this, 5);
	}

	public void launch(int x, int y, boolean directtion)
	{
		facingRight = directtion;
		setPosition(x, y);
		setVisible(true);
		setActive(true);
	}

	public int getScreenY()
	{
		return super.getScreenY() - 35;
	}
	public void onCollide(Sprite other)
	{
		if ( overlaps(other))
		{
			// Only type 3 sprites are hit; they are cast to BattleUnit for the damage call, and
			// other sprite types are ignored.
			if ( other.getSpriteType() == 3)
			{
				other.setState(4);
				setVisible(false);
				((BattleUnit)other).takeDamage(bonusValue, facingRight);
				// Kind 2 adds a knockback, horizontal 5 in the shot's direction and -14 vertical,
				// and puts the target in state 19.
				if (kind == 2)
				{
					Motion m = other.getMotion();
					if (facingRight)
						m.start(0,5, 2, -14);
					else
						m.start(0,-5, 2, -14);
					other.setState(19);
				}
				events.record(other, this, 1);
			}
		}
	}
	
	public boolean isBlocked(int newX, int newY){
		return false;
	}

}
