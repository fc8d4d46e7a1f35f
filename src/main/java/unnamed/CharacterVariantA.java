/*
 * BaseCharacter with direction 24 and the recolored A frame set.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class CharacterVariantA extends BaseCharacter
{
	public CharacterVariantA()
	{
		setDirection(24);
	}

	protected Image[] getFrameSet()
	{
		return Sprites.getNinjaRecoloredA();
	}
}
