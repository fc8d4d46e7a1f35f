package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one cell of a grid sprite sheet, clipped to that cell.
 */
public class FramedSprite extends AnimatedSprite {

	Rect clipRect = new Rect();

	public FramedSprite(Image image, int width, int height) {
		super(image, width, height);
	}

	public void draw(Graphics g) {
		int sdx = 0, sdy = 0, sx = 0, sy = 0;
		if (camera != null) {
			camera.view.fill(
					clipRect,
					x,
					y,
					width,
					height);
			// Converts the viewport-clipped rect to screen coordinates, so off-view parts are
			// clipped away.
			sx = clipRect.x - camera.view.x + camera.offsetX;
			sy = clipRect.y - camera.view.y + camera.offsetY;

			g.setClip(
					sx,
					sy,
					clipRect.width,
					clipRect.height);
			// The cell is drawn at the sprite's own screen position; the clip cuts what lies off
			// the view.
			sx = getScreenX();
			sy = getScreenY();
		} else {
			sx = getScreenX();
			sy = getScreenY();

			// transforms that rotate by 90 or 270 degrees swap width and height
			if (useRegion != 5 && useRegion != 6 && useRegion != 4
					&& useRegion != 7) {
				g.setClip(sx, sy, width, height);
			} else
				g.setClip(sx, sy, height, width);
		}
		byte f = (byte) frame;
		if (frameMap != null)
			f = frameMap[frame];
		if (useRegion == 0) {
			// Draws the whole sheet shifted so the cell lands at sx, sy. With 4 columns, frame 6
			// shifts it by 2 widths and 1 height.
			g.drawImage(
					image,
					sx - f % columns * width,
					sy - f / columns * height,
					0);
		} else {
			g.drawRegion(
					image,
					f % columns * width,
					f / columns * height,
					width,
					height,
					useRegion,
					sx,
					sy,
					0);
		}

		// Restores the full-screen clip so later drawing is not cut off.
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
	}
}
