package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends Sprite
{
	private static final byte[] shadowSeq =
	{ 0 };

	public MenuScreen()
	{
		super(7, Sprites.getShadow(), 1, 1);
		setSequence(shadowSeq);
		setVisible(false);
		setOffset(0, this.height);
	}

	public void drawScene(Graphics g, Camera cam)
	{
		if (cam != this.camera) {
			this.camera = cam;
		}
		super.draw(g);
	}

	public void changeMode(int dx, int dy, int size)
	{
		// The image changes only when the size differs from this.state, which this method does
		// not update. The offset is always applied.
		if (this.state != size)
		{
			if (size == 2) {
				// Size 2 uses the big shadow; any other size uses the normal one.
				setAnimation(Sprites.getBigShadow(), 1, 1);
			} else {
				setAnimation(Sprites.getShadow(), 1, 1);
			}
		}
		setOffset(dx, dy);
	}

	public void onSubscreenClosed(Sprite screen)
	{
	}

	public boolean handleKeyPress(int keyCode, int action)
	{
		return false;
	}
}
