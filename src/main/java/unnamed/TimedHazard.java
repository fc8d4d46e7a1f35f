/*
 * Smoke puff that plays frames 0 to 2 once after spawnAt, then hides and posts event 5 when the
 * last frame has shown for its full delay; it ignores collisions and is never blocked.
 */
package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;

public class TimedHazard extends Sprite 
{
	private static final byte[] frames = {
		0 , 1 , 2
		};
	public TimedHazard()
	{
		 super( 5 , Sprites.getSmoke() , 3 ,1);
	}
	
	public void spawnAt(int x, int y)
	{
		setPosition(x, y);
		setSequence(frames );
		setFrame( 0);
		setFrameDelay( 2);
		setVisible(true);
		setActive(true);
	}
	

	public int getScreenY()
	{
		return super.getScreenY() - height;
	}
	public void update()
	{
		super.update();
		if (frame == lastFrame && tick == frameDelay)
		{
			setVisible(false);
			events.fire(this, 5);
		}
	}

	public void onCollide(Sprite other)
	{

	}		
	
	public boolean isBlocked(int newX, int newY){
		return false;
	}
}
