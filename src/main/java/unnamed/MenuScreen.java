package unnamed;

import gamelogic.Sprite;
import gamelogic.Sprites;
import javax.microedition.lcdui.Graphics;

public class MenuScreen extends Sprite
{
	private static final byte[] succubus1 =
	{ 0 };

	public MenuScreen()
	{
		super(7, Sprites.getShadow(), 1, 1);
		setSequence(succubus1);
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

	public void changeMode(int i1, int i2, int state)
	{
		// The image changes only when the argument differs from this.state, which this method does
		// not update. The offset is always applied.
		if (this.state != state)
		{
			if (state == 2) {
				// State 2 uses the big shadow; any other state uses the normal one.
				setAnimation(Sprites.getBigShadow(), 1, 1);
			} else {
				setAnimation(Sprites.getShadow(), 1, 1);
			}
		}
		setOffset(i1, i2);
	}

	public void onSubscreenClosed(Sprite screen)
	{
	}

	public boolean handleKeyPress(int keyCode, int action)
	{
		return false;
	}
}
