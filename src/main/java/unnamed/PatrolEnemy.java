/*
 * Rolling barrel hazard. start sets it rolling in state 2 toward turnX, and update fires event 5
 * once it passes that point. While it rolls, an attack from a type 2 sprite or an attacking type 3
 * sprite sends it into a two-hop jump (states 3 and 4) that ends with event 5, and body contact
 * with a targetable type 3 sprite deals 50 damage. draw overlays a dot that circles along one of
 * two eight-point paths.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;

import javax.microedition.lcdui.Graphics;

public class PatrolEnemy extends Sprite{
	private static final byte[] idleFrames ={
		  0 ,1 ,0,1
		, 0 ,1 ,0,1
	};
	private static final byte[] turnFrames ={
		  0 ,0 ,0,0,0,0
		, 1 ,0 ,1
		, 0 ,1 ,0,1
	};
	private int turnX;
	
	/**
	 * Dot offsets around a circle centered at (15, 38) with a radius of 9 to 10; counterPath
	 * visits the same points in the opposite order.
	 */
	private static final int[][]clockwisePath= new int[][]{
		 { 15 , 29 }
		,{ 22 , 31 }
		,{ 25 , 38 }
		,{ 22 , 45 }
		,{ 15 , 47 }
		,{ 8 , 45 }
		,{ 5 , 38 }
		,{ 8 , 31 }
	} ;
	private static final int[][]counterPath= new int[][]{
		{ 15 , 29 }
	,{ 8 , 31 }
	,{ 5 , 38 }
	,{ 8 , 45 }
	,{ 15 , 47 }
	,{ 22 , 45 }
	,{ 25, 38 }
	,{ 22 , 31 }
	} ;
	private int[][]activePath;
	
	public PatrolEnemy() {
		super(8, Sprites.getBarrel(), 2, 1);
		setOffset(width >> 1, height);
		setBodyBox(-(width >> 1)+5 , 0, width - 10, 30);
		setSequence(idleFrames);
		setFrameDelay(2);
		setSpeed(3);
		Sprites.getBreakingBarrel();
		Sprites.getDotBarrel()	;
		if(facingRight) activePath =clockwisePath ;
		else activePath = counterPath;	
	}
	/**
	 * Only the first entry into state 3 swaps in the breaking-barrel image and the turn sequence.
	 */
	protected void changeState(int oldState, int newState, int moveDir, int direction) {
		switch (moveDir) {
		case 3:
			if (oldState != 3)
			{
				setAnimation(Sprites.getBreakingBarrel(), 1, 1);
				setOffset(width >> 1, height);
				setSequence(turnFrames);
				setFrameDelay(3);
			}
			
			break;
		}
	}
	public void update()
	{
		switch (state){
		case 2:
			if( facingRight)moveBy( speed , 0) ;
			else moveBy( -speed, 0);
			if(facingRight){
				if ( getX() > turnX){
					events.fire(this, 5);
				}	
			}else if ( getX() <  turnX){
				events.fire(this, 5);
			}
			break;
		case 3:
			if (jumping)
			{
				motion.step(this);
				// When the first hop's vertical velocity reaches 10, a smaller hop of 3 horizontal
				// and -6 vertical starts in state 4.
				if (motion.getVelocityY() == 10)
				{
					state =4;
					jumping = true;
					if( motion.getVelocityY()> 0 ){
						motion.start(0,3, 2,  -6);
						setDirection( 0 );
					}else{
						motion.start(0,-3, 2,  -6);
						setDirection( 2);
					}
				}
			}
			break;
		case 4:
			if (jumping)
			{
				motion.step(this);
				if (motion.getVelocityY() == 4)
					jumping = false;
			}
			if (frame == lastFrame && tick == frameDelay)
			{
				events.fire(this, 5);
			}
			break;
		}
		super.update();
	}
	
	public void start(int pointA, int pointY, int pointB)
	{
		setPosition(pointA, pointY);
		setState(2);
		turnX = pointB;
		// Starting right of pointB selects animation 97 and the counter-clockwise dot path;
		// otherwise animation 96 and the clockwise path.
		if (getX() >  pointB)
		{
			setAnimation(97);
			activePath = counterPath;
		}
		else
		{
			setAnimation(96);
			activePath = clockwisePath;
		}
	}
	/**
	 * Hops in the given direction with horizontal 10 and vertical -12, setting direction 0 for
	 * right and 2 for left.
	 */
	private void jump(boolean direction)
	{
		setState(3);
		jumping = true;
		if (direction)
		{
			motion.start(0,10, 2,  -12);
			setDirection( 0 );
		}
		else
		{
			motion.start(0,-10, 2,  -12);
			setDirection( 2);
		}
	}
	/**
	 * One-sided: true only when other's center lies from 25 pixels left of x up to x.
	 */
	public boolean isNear(Sprite other)
	{
		int nearRange = 25;
		int x = other.getCenterX();
		if (x <= this.x && x >= this.x -  nearRange)
		{
			return true;
		}
		return false;
	}
	public void onCollide(Sprite other)
	{
		if ( active &&  state == 2)
		{
			Rect bounds = getBounds();
			switch ( other.getSpriteType())
			{
				case 2:
					if ( isNear(other) || other.isNear(this))
					{
						if (other.getAttackBox().intersects(bounds))
						{
							events.record(other, this, 26);
							jump(other.isFacingRight());
						}
					}
					break;
				case 3:
					if ( isNear(other))
					{
						
						int pState = other.getState();
						// These states of the other sprite count as attacking; an attack-box
						// overlap within 60 pixels knocks the barrel away instead of hurting the
						// attacker.
						if(
								 pState == 1
								|| pState == 23
								|| pState == 5
								|| pState == 21
								|| pState == 24
							)
						{
							long d = getX() - other.getX();
							if (other.getAttackBox().intersects(bounds) && MathUtil.abs(d) <=  60)
							{
								events.record(other, this, 4);
								jump(other.isFacingRight());
								return;
							}
						}
						Rect rect = other.getBounds();
						if (other.isTargetable())
						{	
							if (bounds.intersects(rect))
							{
								// When x is above turnX and the barrel's box starts left of the
								// other's, or x is below turnX and it starts right, the other
								// takes state 4 instead of a knockback; damage is 50 either way.
								boolean isHitByKnob = true;
								if( getX() > turnX){
									if( bounds.x<rect.x ) isHitByKnob = false;
								}else  if( getX() < turnX ){
									if( bounds.x>rect.x ) isHitByKnob = false;
								}
								// Type 3 sprites are assumed to be BattleUnit; anything else fails
								// this cast.
								BattleUnit combatant = (BattleUnit) other ;
								if(isHitByKnob){
									combatant.setState(19);
									if( facingRight){
										other.getMotion().start(0,5 , 2, -14);
									}else {
										other.getMotion().start(0,-5 , 2, -14);
									}
									combatant.takeDamage(50, facingRight );
									events.record(other, this, 1);
								}else {
									combatant.setState(4);
									combatant.takeDamage( 50, facingRight	);
									events.record(this, other, 1);
								}
								
							}
						}
					}
					break;
		}
		}
	}
	
	public boolean isBlocked(int newX, int newY){
		return false; 
	}
	public void draw(Graphics g)
	{
		super.draw(g);
		// The dot is indexed by the current frame, which must stay below the path length of 8.
		if (state == 2 || state == 1)
			g.drawImage(Sprites.getDotBarrel(), getScreenX() + activePath[frame][0], getScreenY() + activePath[frame][1], 0);
	}

	/**
	 * turnX is written as 4 bytes before the base sprite's data, load reads it back in the same
	 * order, and both return the next index.
	 */
	public int save(byte[] data, int index)
	{
		System.arraycopy(ByteUtil.intToBytes(turnX), 0, data, index, 4);
		index += 4;
		return super.save(data, index);
	}
	public int load(byte[] data, int index)
	{
		turnX =  ByteUtil.readInt(data, index);
		index += 4;
		return super.load(data, index);
	}


}
