/*
 * BaseCharacter with direction 25 and the recolored B frame set.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

public class CharacterVariantB extends BaseCharacter
{
	public CharacterVariantB()
	{
		setDirection(25);
	}

	protected Image[] getFrameSet()
	{
		return Sprites.getNinjaRecoloredB();
	}
}
