/*
 * Floating text sprite, hidden until placed. place sets its position and state, and the state
 * change shows frame 0 or 1 with a delay of 5 for moves 1 and 2. Each update while active lifts it
 * 5 pixels and hides it once frameTick reaches frameDelay.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextEffect extends AnimatedSprite {

	private static final byte[] frameZero = {
		0
	};
	private static final byte[] frameOne = {
		1
	};
	
	
	private static Image effectImage = ImageLoader.load("/item/texteffect");
	
	public TextEffect() {
		
		super( effectImage, 1, 2);
		setVisible( false);
	}
	protected void onStateChange(int oldState, int newState, int moveDir ,int direction) {
		switch ( moveDir ) {
		case 1:
			setFrameMap( frameZero );
			setFrameDelay( 5 );
			setVisible(true);
			break;
		case 2:
			setFrameMap( frameOne);
			setFrameDelay( 5 );
			setVisible(true);
			break;
		}
	}
	public void update()
	{
		if(!active) return ;
		this.move( 0 ,-5);
		if(frameTick == frameDelay){
			setVisible(false);
		}
		super.update();
	}
	
	public void draw(Graphics g) {
		if(visible){
			super.draw(g);
		}
	}
	
	public void place( int x ,int y ,int state ){
		this.x= x;
		this.y= y;
		setState( state );
	}
	

}
