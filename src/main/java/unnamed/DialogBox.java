package unnamed;

import gamelogic.Bounds;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An effect strip of square frames played once over a point of the stage: show starts it, update
 * advances it, isDone tells when its last frame has been shown, setVisible(false) takes it away.
 */
public class DialogBox {
	private static final int DELAY = 2;
	private final Image strip;
	private final int size, frames;
	private int frame, tick, x, y;
	private boolean shown, done;

	public DialogBox(Image aStrip) {
		strip = aStrip;
		size = strip.getHeight();
		frames = Math.max(1, strip.getWidth() / size);
	}

	public void show() {
		shown = true;
		done = false;
		frame = 0;
		tick = 0;
	}

	public void setVisible(boolean visible) {
		shown = visible;
	}

	public boolean isOpen() {
		return shown;
	}

	public void update() {
		if (done)
			return;
		if (tick < DELAY) {
			tick++;
		} else if (frame < frames - 1) {
			frame++;
			tick = 0;
		} else {
			done = true;
		}
	}

	public boolean isDone() {
		return done;
	}

	/** The stage point the effect is centred on. */
	public void setPosition(int aX, int aY) {
		x = aX;
		y = aY;
	}

	public void draw(Graphics g) {
		if (!shown)
			return;
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.drawRegion(strip, frame * size, 0, size, size, 0, Bounds.toScreenX(x) - (size >> 1),
				Bounds.toScreenY(y) - (size >> 1), Graphics.TOP | Graphics.LEFT);
	}
}
