/*
 * Keeps a view rectangle inside a world limit rectangle and centres it on a point or on a target
 * sprite. offsetX and offsetY place the view on screen, and update follows the target before
 * running the onUpdate hook.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Camera {
	public int limitX, limitY;	
	public int limitWidth, limitHeight;  
	public int offsetX, offsetY;  
	public Rect view;
	public Sprite target;
  
	public Camera(Rect aView, int aX, int aY) {
		this(0, 0, 0, 0, aView, aX, aY);
	}
  
	public Camera(int aLimitX, int aLimitY, int aWidth, int aHeight, Rect aView, int aX, int aY) {
		limitX = aLimitX;
		limitY = aLimitY;
		limitWidth = aWidth;
		limitHeight = aHeight;
		view = aView;
		offsetX = aX;
		offsetY = aY;
	}
  
	public Rect getView() {	
		return view;	
	}
	public void focusAt(int aX, int aY) {  
		// Centre on the point, then clamp: with view width 100 and limits 0..300, aX 20 gives left
		// 0, and aX 280 gives left 200.
		int left = aX - (view.width >> 1);
		int top = aY - (view.height >> 1);		
		if(left < limitX)
			left = limitX;
		if((left + view.width) > (limitX + limitWidth))
			left = (limitX + (limitWidth - view.width));		
		if(top < limitY)
			top = limitY;
		if((top + view.height) > (limitY + limitHeight))
			top = (limitY + (limitHeight -(view.height)));		
		view.x = left;
		view.y = top;
	}
  
	public void followSprite(Sprite aSprite) {
		focusAt(aSprite.x + (aSprite.width >> 1), aSprite.y + (aSprite.height >> 1));
	}
  
	public void setTarget(Sprite aSprite) {
		target = aSprite;
	}
  
	public void drawOverlay(Graphics g) {		
	}
	/**
	 * Following runs first, so onUpdate sees the view already moved.
	 */
	public final void update() {
		if(target != null)
			followSprite(target);
		onUpdate();
	}
	protected void onUpdate() {
	}	
}
