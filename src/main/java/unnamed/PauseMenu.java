package unnamed;

import javax.microedition.lcdui.Image;

/** The transform animation played when a fighter takes on its shield. */
public class PauseMenu extends DialogBox {
	public PauseMenu(Image strip) {
		super(strip);
	}
}
