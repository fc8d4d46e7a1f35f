package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture wider than the screen, of which only the view's part is shown at a place on the
 * screen. scrollTo centres the view on a sprite of the picture, which from then on is drawn with
 * the same scroll.
 */
public class BackgroundLayer extends Sprite {
	private Camera view;

	public BackgroundLayer(Image picture, Rect aView, int screenX, int screenY) {
		super(picture);
		view = new Camera(0, 0, picture.getWidth(), picture.getHeight(), aView, screenX, screenY) {
		};
		camera = view;
	}

	public void scrollTo(Sprite sprite) {
		sprite.camera = view;
		view.focusAt(sprite.x + (sprite.width >> 1), view.view.y + (view.view.height >> 1));
	}

	public void draw(Graphics g) {
		g.setClip(view.offsetX, view.offsetY, view.view.width, view.view.height);
		g.drawImage(image, getScreenX(), getScreenY(), 0);
	}
}
