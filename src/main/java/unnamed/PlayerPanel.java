/*
 * Draws one character's HUD: a 32-pixel portrait, an HP bar sized from health and energy, a frame
 * image, three morale gauges holding 1000 each, a label under the portrait and a right-aligned
 * detail number at the top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class PlayerPanel  {
	private int rightX= 110;	
	private int height = 50;
	private BattleUnit character;
	private HealthBar hpBar;
	private AnimatedBar gauge1 , gauge2  ,gauge3 ;
	private int barStep ;
	private  String label = new String(new StringBuffer( "x" ).append(Hotkeys.getMultiplier() ).toString() );
	private String detail = new String();
	private Image avatarFrame;
	private Font font;
	
	public PlayerPanel(BattleUnit character) {
		super();
		this.character=character;	
		avatarFrame = ImageLoader.load("/avatarframe");
		font =Fonts.defaultFont ;
		// Large screens get a 66-pixel HP bar; others get 39 with white text. With 66 the gauges
		// are (69 - 12) / 3 = 19 wide, stepped 23 apart, and detail aligns to 100; with 39 they
		// are 10 wide, 14 apart, aligned to 73.
		int gauseWidth = 66;
		if( !Config.largeScreen){
			gauseWidth = 39;
			font = new ColorTextRenderer(0xFFFFFF);
		}
	
		hpBar= new HealthBar( gauseWidth);	
		
		int maxValue = character.getMorale();	
		int maxWidth =hpBar.getWidth( ) + 3;
		int barWidth = (maxWidth -12)/ 3;
		gauge1= new AnimatedBar(maxValue,barWidth);
		gauge2= new AnimatedBar(maxValue,barWidth);
		gauge3 = new AnimatedBar( maxValue , barWidth);
		
		barStep=  barWidth+ 4;
		rightX= maxWidth+31;
	}
	
	public void setLabelNumber( int x){
		label = new StringBuffer( "x" ).append( x).toString();
	}
	public void setLabel( String label){
		this.label = label;
	}
	public void setDetail( int x){
		detail= new StringBuffer().append( x ).toString();
	}
	
	public void draw(Graphics g, int x, int y)
	{
		g.setClip( 0, 0, Config.screenWidth, Config.screenHeight);
		
		Image avatar=character.getPortrait();	
		//draw avatar
		
		g.setClip(x, y, 32, 32);
		// Transform 2 mirrors the portrait region.
		g.drawRegion(avatar, character.getOffsetX(), character.getOffsetY(),  32 , 32, 2, x, y, 0);

		// Phần hiển thị thanh HP
		hpBar.updateImages(character.getHealth(), character.getEnergy());
		hpBar.draw(g, x+31, y+11);

		//draw avatar frame
		g.setClip(x, y, 112,40);
		g.drawImage(avatarFrame, x, y, 0);
			
		int  gaugeValue =character.getMorale();
		// Morale is split across the gauges a thousand at a time, so 2500 gives 1000, 1000 and
		// 500; values above 3000 leave all gauges unchanged.
		if( gaugeValue < 1000){
			gauge1.setValue( gaugeValue);
			gauge2.setValue( gaugeValue - 1000);
			gauge3.setValue( gaugeValue - 2000) ;
		}else if( gaugeValue <= 2000){
			gauge1.setValue( 1000);
			gauge2.setValue( gaugeValue - 1000);
			gauge3.setValue( gaugeValue - 2000) ;
		}else if( gaugeValue <= 3000){
			gauge1.setValue( 1000);
			gauge2.setValue( 1000);
			gauge3.setValue( gaugeValue - 2000) ;
		}
		int cx= x + 33;
		int cy= y + 23;
		gauge1.draw(g, cx , cy);
		cx+= barStep;
		gauge2.draw(g, cx ,cy);
		cx+= barStep;
		gauge3.draw(g, cx , cy);
		
		//draw label
		g.setClip( 0, 0, Config.screenWidth, Config.screenHeight);

		// The detail text is right-aligned so that it ends 4 pixels past rightX.
		font.drawString(g, label, x+32, y+32,0);
		//draw detail
		
		font.drawString(g, detail,rightX - font.getStringWidth(detail)+4, y, 0);
	}
}
