/*
 * Wraps a HealthBar fixed at a maximum of 1000; at or above 1000, setValue swaps in a light right
 * cap and draw sweeps a light image across the bar, while lower values restore the plain cap.
 */
package unnamed;

import gamelogic.Sprites;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedBar {

	
	private HealthBar bar;
	private Image image ;
	private int state;
	/**
	 * Static, so every instance shares one sweep position and each draw of any full bar advances
	 * it by one pixel.
	 */
	private static int scroll = - 9 ;
	public AnimatedBar(int width , int barWidth) {
		super();
		image = Sprites.getLight();
		if(width>1000) width = 1000;
		bar= new HealthBar( 1000 , barWidth);
		bar.setLeftCap( Sprites.getSmallHeadGause() );
		bar.setFill( Sprites.getSmallBodyGause() );
		bar.setRightCap( Sprites.getMpGause() ) ;
	}
	public void setValue( int v)
	{
		if(v >= 1000) {
			if( state != 2){
				state = 2 ;
				bar.setRightCap(Sprites.getMpLight());
			}
		}else { if ( state != 1){
			state = 1;
			bar.setRightCap(Sprites.getMpGause());
		}
		}
		bar.setHp( v ,1000);
	}
	public void draw( Graphics g , int x , int y ){
		bar.draw(g, x, y);
		switch ( state ) {
		case 2:scroll ++;
		if( scroll> bar.getWidth() ) scroll = -9;
		y+=2;
		g.setClip(x, y, bar.getWidth(), bar.getHeight());
		g.drawImage(image, x+scroll, y, 0);
			break;
		}
	}

}
