/*
 * Plays a sprite sheet cut into a grid as a frame animation on top of Sprite. The constructor
 * splits the image into rows×columns equal cells, and update advances frame on a tick counter
 * between firstFrame and lastFrame. draw clips to one cell and shifts the whole sheet so that cell
 * lands at the sprite's screen position. An optional frameMap redirects each step to a cell index,
 * and the state and direction setters fire onStateChange before the new value is stored.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite extends Sprite {
  
	protected boolean looping = true;
	protected boolean playing = true;	
	protected int rows, columns;
	protected int firstFrame, lastFrame, frame;
	protected byte[] frameMap;
	protected int frameDelay, frameTick;
  
	public AnimatedSprite(Image anImage, int aRows, int aColumns) {
		super(anImage);
		int iw = anImage.getWidth(), ih = anImage.getHeight();
		// Each dimension must split evenly; a 64×32 sheet with 4 columns and 2 rows gives 16×16
		// cells and frames 0 to 7.
		if(iw %  aColumns != 0)
			throw new IllegalArgumentException(getClass().getName() + ": Chieu dai khong chia het cho so cot");
		if(ih % aRows != 0)
			throw new IllegalArgumentException(getClass().getName() + ": Chieu cao khong chia het cho so hang");
		rows = aRows;
		columns = aColumns;
		// Replaces Sprite's full-image size with the cell size, which draw, clipping and bounds
		// then use.
		width = iw / aColumns;
		height = ih / aRows;
		firstFrame = 0;
		lastFrame = rows * columns - 1;
		frame = 0;
		frameDelay = 1;
	}
  
	public void setFrameMap(byte[] aMap) {
		frameMap = aMap;
		if(aMap == null) {
			firstFrame = 0;
			lastFrame = rows * columns - 1;
			frame = 0;
		} else {
			firstFrame = 0;
			// With a map, frame indexes the map, so the range follows the map's length rather than
			// the cell count.
			lastFrame = aMap.length - 1;
			frame = 0;
		}
	}
	protected void onStateChange(int oldState, int oldDirection, int aState, int aDirection) {
	}
	public void setState(int aState) {
		// The hook runs before super, so it still reads the old state from the fields.
		onStateChange(state, direction, aState, direction);
		super.setState(aState);
	}
	public void setDirection(int aDirection) {
		onStateChange(state, direction, state, aDirection);
		super.setDirection(aDirection);
	}
	public void draw(Graphics g) {
		g.setClip(getScreenX(), getScreenY(), width, height);
		byte frameIndex = (byte)frame;
		if(frameMap != null) {
			frameIndex = frameMap[frame];
		}
		if(useRegion == 0) {
			// Cell column is index % columns and row is index / columns; index 5 with 4 columns of
			// 16 px draws the sheet 16 px left and one row up.
			g.drawImage(image, getScreenX() - (frameIndex % columns) * width, getScreenY() - (frameIndex / columns)*height, 0);
		} else {
			// transform 2 draws the frame mirrored
			g.drawRegion(image, (frameIndex % columns) * width, (frameIndex / columns)*height, width, height, 2, getScreenX(), getScreenY(), 0);			
		}
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	}
  
	public void update() {
		super.update();
		frameTick++;
		// The comparison is strict, so frame advances every frameDelay+1 calls; a delay of 1 steps
		// on every second update.
		if(frameTick > frameDelay) {
			frameTick = 0;
			if(playing) {
				frame++;
				// Past the end, looping wraps to firstFrame; otherwise the animation holds on
				// lastFrame.
				if(frame > lastFrame) {
					if(looping)
						frame = firstFrame;
					else
						frame = lastFrame;
				}
			}
		}
	}
  
	public void setLooping(boolean aFlag) {
		looping = aFlag;
	}

	public void setPlaying(boolean aFlag) {
		playing = aFlag;
	}
	public void setFrameDelay(int aDelay) {
		frameDelay = aDelay;
	}
  
	public void resetAnimation() {
		frame = firstFrame;
		frameTick = 0;
	}	
}
