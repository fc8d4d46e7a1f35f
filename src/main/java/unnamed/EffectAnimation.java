package unnamed;

import javax.microedition.lcdui.Image;

/** A one-shot effect strip, shown as soon as it is made: Kian's skill. */
public class EffectAnimation extends DialogBox {
	public EffectAnimation(Image strip) {
		super(strip);
		show();
	}
}
