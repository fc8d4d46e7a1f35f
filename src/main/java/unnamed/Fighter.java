package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

/**
 * Each state swaps the sprite sheet, frame map and delay; the body and attack boxes are reset on
 * every state change.
 */
public class Fighter extends SupportUnit {

  
	private Image attackImage;
	private Image standImage;
	private Image runImage;
	private Image jumpImage;
	private Image guardImage;
	private Image hurtImage;
	private Image kickImage;
  
	private static final byte[] attackFrameMap = {0, 1};
	private static final byte[] standFrameMap = {0, 1, 2, 3};
	private static final byte[] jumpFrameMap = {0, 1};
	private static final byte[] guardFrameMap = {0, 1};
	private static final byte[] hurtFrameMap = {0};
	private static final byte[] runFrameMap = {0, 1, 2, 3, 4, 5};
	/**
	 * Four copies of frame 0 at delay 3 hold the single kick frame for 16 updates.
	 */
	private static final byte[] kickFrameMap = {0, 0, 0, 0};
	private static final byte[] walkFrameMap = {0, 1, 2, 3, 4, 5};
	private static final byte[] kickComboFrameMap = {0, 1, 0, 1, 0, 1};
	private static final byte[] fallFrameMap = {0};
	private static final byte[] fallFrameMapTwo = {0};
	private static final byte[] fallFrameMapThree = {0};
  
	public Fighter() {
		// The per-state images stay null until setTier has run.
		super(Sprites.getCollisionEffect(), 1, 1);
		this.setDirection(9);
	}
	protected void onStateChange(int olds, int oldd, int news, int newd) {
		switch (news) 
		{
			case 1:
				// The sheet and frame map are set only on entering the state, so repeating the
				// state does not restart the animation. The renderer offset still applies on every
				// call.
				if (olds != 1)
				{
					// temp holds the width before setImage changes it; the left-facing draw offset
					// shifts by the difference.
					int temp = this.width;
					if (facingRight)
					{
						setImage(standImage, 4, 1);
						setDrawOffset(0, this.height);
					}
					else
					{ 
						setImage(standImage, 4, 1);
						setDrawOffset(this.width-temp, this.height);
					}					
					setFrameMap(standFrameMap);
					setFrameDelay(2);
				}
				if (!facingRight)
				{
					renderer.setOffset(-3,3,1);
				}
				else
				{
					renderer.setOffset(-12,3,1);
				}
				break;
			case 6:
				if (olds != 6)
				{
					setImage(hurtImage, 1, 1);
					setDrawOffset(0, this.height);
					setFrameMap(hurtFrameMap);
					setFrameDelay(1);
				}
				// This keeps the current y offset and resets only x.
				renderer.setOffset(0, renderer.getOffsetY(), 2);
				break;				
			case 2:
				if (olds != 2) 
				{
					setImage(attackImage, 2, 1);
					setDrawOffset(0, this.height);
					setFrameMap(attackFrameMap);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setOffset(-8, 3, 1);
				}
				else
				{
					renderer.setOffset(-2, 3, 1);
				}
				break;
			case 8:
				if (olds != 8) 
				{
					setImage(guardImage, 2, 1);
					setDrawOffset(0, this.height);
					setFrameMap(guardFrameMap);
					setFrameDelay(2);
				}
				break;
			case 7:
				if (olds != 7) 
				{
					setImage(kickImage, 1, 1);
					// Kick frames are drawn 10 px higher than the other states.
					setDrawOffset(0, this.height-10);
					setFrameMap(kickFrameMap);
					setFrameDelay(3);
				}
				renderer.setOffset(0, renderer.getOffsetY(), 2);
				break;	
			case 12:
				if (olds != 12) 
				{
					setImage(kickImage, 1, 1);
					setDrawOffset(0, this.height-10);
					setFrameMap(kickComboFrameMap);
					setFrameDelay(3);
				}
				renderer.setOffset(0, renderer.getOffsetY(), 2);
				break;	
			case 4:
				if (olds != 4) 
				{
					setImage(jumpImage, 2, 1);
					setDrawOffset(0, this.height);
					setFrameMap(jumpFrameMap);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setOffset(-11, 3, 1);
				}
				else
				{
					renderer.setOffset(-4, 3, 1);
				}
				break;
			case 28:
				if (olds != 28) 
				{
					setImage(jumpImage, 2, 1);
					setDrawOffset(0, this.height+7);
					setFrameMap(fallFrameMap);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setOffset(-11, 3, 1);
				}
				else
				{
					renderer.setOffset(-4, 3, 1);
				}
				break;
			case 29:
				if (olds != 29) 
				{
					setImage(jumpImage, 2, 1);
					setDrawOffset(0, this.height+20);
					setFrameMap(fallFrameMapTwo);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setOffset(-11, 3, 1);
				}
				else
				{
					renderer.setOffset(-4, 3, 1);
				}
				break;
			case 30:
				if (olds != 30) 
				{
					setImage(jumpImage, 2, 1);
					setDrawOffset(0, this.height+20);
					setFrameMap(fallFrameMapThree);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setOffset(-11, 3, 1);
				}
				else
				{
					renderer.setOffset(-4, 3, 1);
				}
				break;
			case 3:
				if (olds != 3) 
				{
					setImage(runImage, 6, 1);
					setDrawOffset(0, this.height);
					setFrameMap(walkFrameMap);
					setFrameDelay(1);
				}
				break;
			case 9:
				if (olds != 9) 
				{
					setImage(runImage, 6, 1);
					setDrawOffset(0, this.height);
					setFrameMap(runFrameMap);
					setFrameDelay(2);
				}
				break;
			default:
		}
		// Boxes are the same in every state. The body spans x 6 to 29. The attack box faces
		// forward: 30 to 75 facing right, -41 to 4 facing left.
		int rincrement = 35;
		int rheight = 50;
		setBodyBox(6, 0, rincrement-12, rheight);
		if(facingRight) {
			setAttackBox(rincrement-5,0,45,rheight);
		}
		else {
			setAttackBox(-41,0,45,rheight);
		}
		// The parent runs last, after the images and boxes are set.
		super.onStateChange(olds, oldd, news, newd);
	}
  
	public void setDirection(int aDir) {
		super.setDirection(aDir);
		// onStateChange sets no renderer offset for states 3 and 9, so it is set here on each
		// direction change.
		if(state == 3 || state == 9) {
			if(!facingRight)
				renderer.setOffset(-10, 3, 1);
			else
				renderer.setOffset(-5, 3, 1);
		}							
	}
	/**
	 * Only tiers 3 to 5 are accepted; any other tier throws. The frame array needs at least 7
	 * images, in the order attack, stand, run, jump, guard, hurt, kick.
	 */
	public void setTier(int aTier) {
		Image[] framesFloater;
		switch (aTier) {			
			case 3:
				framesFloater = Sprites.getAssassinFrames();
				this.setHealth(1000);
				this.setAttack(50);
				break;
			case 4:
				framesFloater = Sprites.getAssassinFramesA();
				this.setHealth(1500);
				this.setAttack(65);
				break;
			case 5:
				framesFloater = Sprites.getAssassinFramesB();
				this.setHealth(2000);
				this.setAttack(75);
				break;
			default:
				throw new IllegalArgumentException( " ---- ERROR FIGHTER COLOR " );
		}
		attackImage = framesFloater[0];
		standImage = framesFloater[1];
		runImage = framesFloater[2];
		jumpImage = framesFloater[3];
		guardImage = framesFloater[4];
		hurtImage = framesFloater[5];
		kickImage = framesFloater[6];
		// The images are assigned before the parent's setTier runs.
		super.setTier(aTier);
	}
	
	@Override
	protected boolean isReadyToAct() {
		// Returns true only while the last mapped frame is showing, which lasts frameDelay + 1
		// updates.
		if (frame == lastFrame) return true;
		return false;
	}

	@Override
	public Image getPortrait() {
		// Returns null until setTier has run.
		return attackImage;
	}
}
