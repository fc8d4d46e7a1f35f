package gamelogic;

import javax.microedition.lcdui.Graphics;
import unnamed.SelectArrow;

/**
 * The arrow at the right edge that tells the player to walk on to the next area. It wiggles and
 * shows only while active.
 */
public class CameraControl extends SelectArrow {
	public CameraControl() {
		setActive(false);
	}

	public void setActive(boolean aFlag) {
		super.setActive(aFlag);
		setVisible(aFlag);
	}

	public boolean isActive() {
		return active;
	}

	public void update() {
		if (active)
			super.update();
	}

	public void draw(Graphics g) {
		if (active)
			super.draw(g);
	}
}
