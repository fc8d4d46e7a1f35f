package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A menu entry shown as one of its images: it steps through them by speed while playing, and a
 * still entry shows image 1 when focused and image 0 otherwise.
 */
public class AnimatedBase extends MenuItem {
	protected Image[] frames;
	protected int frame;
	protected boolean playing;
	protected int speed;

	public AnimatedBase(Image[] frames) {
		this.frames = frames;
		width = frames[0].getWidth();
		height = frames[0].getHeight();
	}

	public void setFocused(boolean focused) {
		frame = focused && frames.length > 1 ? 1 : 0;
	}

	public void update() {
		frame = (frame + speed) % frames.length;
	}

	public void paint(Graphics g, int offsetX, int offsetY) {
		g.drawImage(frames[frame], getX() + offsetX, getY() + offsetY, Graphics.TOP | Graphics.LEFT);
	}
}
