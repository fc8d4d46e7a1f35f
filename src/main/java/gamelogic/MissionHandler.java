package gamelogic;

import javax.microedition.lcdui.Image;

/**
 * The scene's own entry in its sprite list: never drawn, never hit, never saved (sprite type 0).
 */
public class MissionHandler extends GameSprite {
	public MissionHandler(MissionScene scene) {
		super(Image.createImage(1, 1));
		setVisible(false);
	}
}
