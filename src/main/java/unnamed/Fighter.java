/*
 * Sets a fighter unit's animations and hit boxes according to its state. setTier picks one of
 * three frame sets and sets health and attack. On entering a state number, changeState loads that
 * state's image, grid, frame map and delay. On every call it also sets the renderer frame for the
 * facing side, the body box and the attack box, then passes on to SupportUnit. The frame-map
 * arrays are static and shared by all fighters.
 */
package unnamed;

import gamelogic.Sprites;
import javax.microedition.lcdui.Image;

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
	private static final byte[] kickFrameMap = {0, 0, 0, 0};
	private static final byte[] walkFrameMap = {0, 1, 2, 3, 4, 5};
	private static final byte[] kickComboFrameMap = {0, 1, 0, 1, 0, 1};
	private static final byte[] fallFrameMap = {0};
	private static final byte[] fallFrameMapTwo = {0};
	private static final byte[] fallFrameMapThree = {0};
  
	public Fighter() {
		// Starts with the collision effect image as a single cell; setTier provides the fighter's
		// own images.
		super(Sprites.getCollisionEffect(), 1, 1);
		this.setDirection(9);
	}
	protected void changeState(int olds, int oldd, int news, int newd) {
		switch (news) 
		{
			case 1:
				// The animation resets only on entry into a state; repeated calls with the same
				// state only refresh the facing-dependent renderer frame below.
				if (olds != 1)
				{
					// temp holds the width before setAnimation changes it; the left-facing draw offset
					// shifts by the difference.
					int temp = this.width;
					if (facingRight)
					{
						setAnimation(standImage, 4, 1);
						setOffset(0, this.height);
					}
					else
					{ 
						setAnimation(standImage, 4, 1);
						setOffset(this.width-temp, this.height);
					}					
					setSequence(standFrameMap);
					setFrameDelay(2);
				}
				if (!facingRight)
				{
					renderer.setFrame(-3,3,1);
				}
				else
				{
					renderer.setFrame(-12,3,1);
				}
				break;
			case 6:
				if (olds != 6)
				{
					setAnimation(hurtImage, 1, 1);
					setOffset(0, this.height);
					setSequence(hurtFrameMap);
					setFrameDelay(1);
				}
				// Hurt and both kick states pass renderer.getOffsetY() back, so that value is kept
				// while the other arguments change.
				renderer.setFrame(0, renderer.getOffsetY(), 2);
				break;				
			case 2:
				if (olds != 2) 
				{
					setAnimation(attackImage, 2, 1);
					setOffset(0, this.height);
					setSequence(attackFrameMap);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setFrame(-8, 3, 1);
				}
				else
				{
					renderer.setFrame(-2, 3, 1);
				}
				break;
			case 8:
				if (olds != 8) 
				{
					setAnimation(guardImage, 2, 1);
					setOffset(0, this.height);
					setSequence(guardFrameMap);
					setFrameDelay(2);
				}
				break;
			case 7:
				if (olds != 7) 
				{
					setAnimation(kickImage, 1, 1);
					// Both kick states use the one-cell kick image placed 10 pixels above height;
					// state 12 differs only by its alternating combo map.
					setOffset(0, this.height-10);
					setSequence(kickFrameMap);
					setFrameDelay(3);
				}
				renderer.setFrame(0, renderer.getOffsetY(), 2);
				break;	
			case 12:
				if (olds != 12) 
				{
					setAnimation(kickImage, 1, 1);
					setOffset(0, this.height-10);
					setSequence(kickComboFrameMap);
					setFrameDelay(3);
				}
				renderer.setFrame(0, renderer.getOffsetY(), 2);
				break;	
			case 4:
				if (olds != 4) 
				{
					setAnimation(jumpImage, 2, 1);
					setOffset(0, this.height);
					setSequence(jumpFrameMap);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setFrame(-11, 3, 1);
				}
				else
				{
					renderer.setFrame(-4, 3, 1);
				}
				break;
			// States 28 to 30 reuse the jump image with a single-frame map and a larger vertical
			// offset (height+7 or height+20), keeping the jump's renderer frames.
			case 28:
				if (olds != 28) 
				{
					setAnimation(jumpImage, 2, 1);
					setOffset(0, this.height+7);
					setSequence(fallFrameMap);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setFrame(-11, 3, 1);
				}
				else
				{
					renderer.setFrame(-4, 3, 1);
				}
				break;
			case 29:
				if (olds != 29) 
				{
					setAnimation(jumpImage, 2, 1);
					setOffset(0, this.height+20);
					setSequence(fallFrameMapTwo);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setFrame(-11, 3, 1);
				}
				else
				{
					renderer.setFrame(-4, 3, 1);
				}
				break;
			case 30:
				if (olds != 30) 
				{
					setAnimation(jumpImage, 2, 1);
					setOffset(0, this.height+20);
					setSequence(fallFrameMapThree);
					setFrameDelay(3);
				}
				if (!facingRight)
				{
					renderer.setFrame(-11, 3, 1);
				}
				else
				{
					renderer.setFrame(-4, 3, 1);
				}
				break;
			// States 3 and 9 share the six-cell run image; 3 uses the walk map at delay 1, and 9
			// uses the run map at delay 2.
			case 3:
				if (olds != 3) 
				{
					setAnimation(runImage, 6, 1);
					setOffset(0, this.height);
					setSequence(walkFrameMap);
					setFrameDelay(1);
				}
				break;
			case 9:
				if (olds != 9) 
				{
					setAnimation(runImage, 6, 1);
					setOffset(0, this.height);
					setSequence(runFrameMap);
					setFrameDelay(2);
				}
				break;
			// Any other state changes no animation but still gets the boxes below.
			default:
		}
		// With these values the body box is (6, 0, 23, 50); facing right, the 45-wide attack box
		// spans x 30..75, and facing left it spans -41..4.
		int rincrement = 35;
		int rheight = 50;
		setBodyBox(6, 0, rincrement-12, rheight);
		if(facingRight) {
			setAttackBox(rincrement-5,0,45,rheight);
		}
		else {
			setAttackBox(-41,0,45,rheight);
		}
		super.changeState(olds, oldd, news, newd);
	}
  
	public void setDirection(int aDir) {
		super.setDirection(aDir);
		// Walk and run states get their facing-dependent renderer frame here, because changeState
		// sets none for them.
		if(state == 3 || state == 9) {
			if(!facingRight)
				renderer.setFrame(-10, 3, 1);
			else
				renderer.setFrame(-5, 3, 1);
		}							
	}
	public void setTier(int aTier) {
		Image[] framesFloater;
		// Only tiers 3, 4 and 5 are accepted; any other value throws before any image or stat
		// changes.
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
		// Each frame set needs at least seven images in this order; changeState hands these fields
		// to setAnimation.
		attackImage = framesFloater[0];
		standImage = framesFloater[1];
		runImage = framesFloater[2];
		jumpImage = framesFloater[3];
		guardImage = framesFloater[4];
		hurtImage = framesFloater[5];
		kickImage = framesFloater[6];
		super.setTier(aTier);
	}
	
	@Override
	protected boolean isReadyToAct() {
		// True while the current frame equals lastFrame; a looping animation stays there only
		// until the next frame step.
		if (frame == lastFrame) return true;
		return false;
	}

	@Override
	public Image getPortrait() {
		// Null until setTier has run.
		return attackImage;
	}
}
