package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** A one-shot effect strip under the names Kian's skill uses. */
public class EffectAnimation extends DialogBox {
	public EffectAnimation(Image strip) {
		super(strip);
		show();
	}

	public boolean isActive() {
		return isOpen();
	}

	public void setActive(boolean active) {
		setVisible(active);
	}

	public boolean isFinished() {
		return isDone();
	}

	public void paint(Graphics g) {
		draw(g);
	}
}
