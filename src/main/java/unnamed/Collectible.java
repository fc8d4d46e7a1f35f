/*
 * Pickup that pops up when spawned and then stays in place; its type sets the single frame shown
 * and the points it gives (0, 0, 100, 200 and 500 for types 1 to 5). spawnAt starts an upward
 * motion in state 1, and update steps it until the vertical velocity reaches 14, then sets state
 * 4. A state 2 countdown leads into state 3, which lasts 60 updates before the item hides.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;

import javax.microedition.lcdui.Graphics;

public class Collectible extends Sprite 
{
	private int timer;
	private static final byte[] frame4 = {4};
	private static final byte[] frame3 = {3};
	private static final byte[] frameNone = {0};
	private static final byte[] frame1 = {1};
	private static final byte[] frame2 = {2};
	private byte[] nextFrame;
	private byte[] frame;
	private int points;
	
	public Collectible( int type)
	{
		super( 6, Sprites.getFood() , 1 , 5 );
		// Body box and offset are centered horizontally on x and anchored at the bottom, so the
		// position is the item's foot.
		setBodyBox(-(width >> 1), 0 , width, height);
		setOffset(width >> 1, height);
		setType(type);
		setState(4);
	}
	public void setType( int type )
	{
		super.setType(type);
		switch (type)
		{
			case 1:
				frame = frame4;
				points = 0;
				break;
			case 2:
				frame = frame3;
				points = 0;
				break;
			case 3:
				frame = frameNone;
				points = 100;
				break;
			case 4:
				frame = frame1;
				points = 200;
				break;
			case 5:
				frame = frame2;
				points = 500;
				break;
		}
	}
	public int getPoints()
	{
		return points;
	}

	public int getPickupType()
	{
		return type;
	}

	/**
	 * Moves 1 to 3 animate; move 4 stops playback on the type's single frame.
	 */
	protected void changeState(int oldState, int newState, int moveDir, int direction) 
	{
		switch (moveDir)
		{
			case 1:
			case 2:
			case 3:
				setPlaying(true);
				break;
			case 4:
				setPlaying(false);
				setSequence(frame);
				break;
		}
	}
	public void update()
	{
		super.update();
		switch (state)
		{
			case 1:
				motion.step(this);
				if (motion.getVelocityY() == 14)
				{
					state = 4;
					timer = 140;
				}
				break;
			case 2:
				timer --;
				if (timer <= 0)
				{
					timer = 60;
					state = 3;
					setSequence(nextFrame);
				}
				break;
			case 3:
				timer --;
				if (timer <= 0)
					setVisible(false);
				break;
		}
		// Posts event 5 on each update while hidden.
		if (!isVisible())
			events.fire(this, 5);
	}
	public void spawnAt(int x, int y )
	{
		setVisible(true);
		setActive(true);
		setPosition(x, y);
		motion.start(0,0, 2,  -16);
		state = 1;
		setSequence(frame);
	}

	public void onCollide(Sprite other)
	{
		
	}

	public boolean isBlocked(int newX, int newY){
		return false;
	}
	public void draw(Graphics g){ 
		super.draw(g);
	}

}
