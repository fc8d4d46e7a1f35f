/*
 * Lighter fighter with only the stand and run sheets. It starts in a four-step loop on the stand
 * sheet, reset moves it to state 2, and changeState reacts only to codes 2 and 9, leaving any
 * other code's animation as it was.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class TrucanhLightFighter extends BattleUnit
{
	private Image blockImage;
	private Image runImage = ImageLoader.load("/trucanh/run");
	
	public TrucanhLightFighter()
	{
		super(ImageLoader.load("/trucanh/stand"), 4, 1);
		// The stand sheet given to the parent is reused as the sheet for state 2.
		blockImage = getImage();
		byte[] defend = { 0, 1, 2, 3 };
		setSequence(defend);
		setFrameDelay(2);
		setDirection(19);
		setOffset(0, height);
		setSpeed(1);
	}
	
	public void reset()
	{
		super.reset();
		setState(2);
	}
	
	protected void changeState(int oldAnim, int oldState, int anim, int nextState)
	{
		switch (anim)
		{
		case 2:
			if (oldAnim != 2)
			{
				setAnimation(blockImage, 4, 1);
				setOffset(0, height);
				byte[] defend = { 0, 1, 2, 3 };
				setSequence(defend);
				setFrameDelay(2);
				setAttackBox(0, 0, 0, 0);
			}
			if (facingRight == false)
				renderer.setFrame(-4, 3, 1);
			else
				renderer.setFrame(-2, 3, 1);
			break;
		case 9:  // Do a run
			if (oldAnim != 9)
			{
				setAnimation(runImage, 8, 1);
				setOffset(0, height);
				byte[] run = { 0, 1, 2, 3, 4, 5, 6, 7 };
				setSequence(run);
				setFrameDelay(1);
			}
			if (facingRight == false)
				renderer.setFrame(-17, 3, 1);
			else
				renderer.setFrame(-6, 3, 1);
			break;
		default:
			break;
		}
	}
}
