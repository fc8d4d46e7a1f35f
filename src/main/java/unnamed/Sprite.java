/*
 * Base drawable with a world position, size, image, active and visible flags, and an optional
 * camera. Screen coordinates come from the camera's view origin and screen offset, and isOnScreen
 * tests the world rectangle against the view. update steps toward targetX/targetY while moving is
 * set, calling onArrive or onMove.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite{
  
	protected int spriteType;
	protected int useRegion = 0;	
	protected Image image;
	protected boolean active = true;
	protected boolean visible = true;
	protected int direction;	protected int state;
  
	protected Camera camera;
	protected int x, y;
	protected int width, height;	
	protected int speed = 2;
	private int dirX, dirY;
	protected int targetX, targetY;
	private boolean moving;		
  
	
	protected Rect bounds = new Rect();
  
	public Sprite(Image anImage) {
		image = anImage;
		x = 0;
		y = 0;
		width = anImage.getWidth();
		height = anImage.getHeight();
	}	

	/**
	 * World to screen: x 150, view.x 100 and offsetX 8 give 58; without a camera, screen and world
	 * coordinates are the same.
	 */
	public int getScreenX() {
		if(camera == null) 
			return x;
		return x - camera.view.x + camera.offsetX;
	}  

	public int getScreenY() {
		if(camera == null) 
			return y;
		return y - camera.view.y + camera.offsetY;
	}

	/**
	 * With no camera, every sprite counts as on screen.
	 */
	protected boolean isOnScreen() {
		if(camera != null) {		
			if(!camera.view.intersects(x, y, width, height))
				return false;
		}
		return true;
	}

	public void draw(Graphics g) {
		g.setClip(getScreenX(), getScreenY(), width, height);
		if(useRegion == 0) {
			g.drawImage(image, getScreenX(), getScreenY(), 0);
		} else {
			// transform 2 draws the image mirrored
			g.drawRegion(image, 0, 0, width, height, 2, getScreenX(), getScreenY(), 0);
		}
	}
  
	public void update() {
		if(moving) {
			if(stepTowardTarget())
				onArrive();
			else
				onMove();
		} 
	}

	protected void onArrive() {	
	}

	protected void onMove() {	
	}
	
	public Image getImage() {
		return image;
	}
  
	public void setActive(boolean aFlag) {
		active = aFlag;
	}

	public boolean isVisible() {
		return visible;
	}
  
	public void setVisible(boolean aFlag) {
		visible = aFlag;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int aDir) {
		direction = aDir;
	}

	public int getState() {
		return state;
	}	
 
	public void setState(int aState) {
		state = aState;
	}
  
	public void move(int dx, int dy) {
		x += dx;
		y += dy;
	}
  
	public void setPosition(int aX, int aY) {
		x = aX;
		y = aY;
	}

  	/**
  	 * The offset is scaled to 1000 per unit of length so integer division keeps precision. At x
  	 * 10, targetX 0 and equal y, difX becomes 1000, and speed 2 gives moveX -2. Returns true once
  	 * the sprite snaps to the target.
  	 */
  	private boolean stepTowardTarget() {		
		int difX = x - targetX;
		int difY = y - targetY;
		int length = (int)MathUtil.sqrt(difX * difX + difY * difY);
		if (length > 0) { 
			difY = difY * 1000 / length;
			difX = difX * 1000 / length;	
			if((dirX * difY < 0)
			|| (dirY * difX < 0)) {
				moving = false;
				setPosition(targetX, targetY);
				return true;
			} else {
				int moveX = -(speed * difX / 1000);
				int moveY = -(speed * difY / 1000);
				move(moveX, moveY);
				return false;
			}
		} 
		// At zero distance, the sprite snaps exactly to the target and reports arrival.
		moving = false;
		setPosition(targetX, targetY);
		return true;
  	}	
  
	/**
	 * Refills and returns the same Rect each time, so a caller that keeps it sees it change on the
	 * next call.
	 */
	public Rect getBounds() {	
		bounds.x = x;
		bounds.y = y;
		bounds.width = width;
		bounds.height = height;		
		return bounds;
	}
  
	public int getWidth() {
		return width;
	}
  
	public int getHeight() {
		return height;
	}
  
	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int aSpeed) {
		speed = aSpeed;
	}
  
	public int getSpriteType() {
		return spriteType;
	}
  
	public void setUseRegion(int aValue) {
		useRegion = aValue;
	}  
}
