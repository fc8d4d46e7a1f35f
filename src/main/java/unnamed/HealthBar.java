/*
 * Draws a horizontal gauge from images: a left cap, a fill tiled across the bar width, a value
 * strip tiled leftward from hpOffset, and the left cap mirrored as the right end. A BarModel
 * converts values to pixel widths; setHp sets both widths, and updateImages chooses the images for
 * values up to three times the model maximum.
 */
package unnamed;

import gamelogic.Sprites;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HealthBar {

	private int width , height , maxWidth = 70;
	private int hpOffset;
	private BarModel model; 
	
	private Image leftCap = Sprites.getHeadGause();
	
	private Image fill = Sprites.getBodyGause(); 
	
	private Image rightCap = Sprites.getYellowBlood();
	
	public HealthBar() {
		super();
		reset();
	}
	public HealthBar( int maxWidth) {
		super();
		this.maxWidth= maxWidth;
		reset();
	}
	public HealthBar( int max , int width) {
		super();
		this.maxWidth= width;
		this.width = width;
		this.height = fill.getHeight();
		model= new BarModel(max,width);
	}

	private void reset(){
		width = maxWidth;
		height = fill.getHeight();
		model = new BarModel(width);
	}
	public void setHp( int hp, int max)
	{
		int barWidth = model.getMax();
		// hp above the model maximum throws; max is clamped instead, and the resulting pixel width
		// is capped again at maxWidth.
		if( hp>  barWidth ){
			throw new IllegalArgumentException( " hp > max_value --- "+hp+" > "+barWidth);
		}
		if( max > barWidth) max = barWidth;
		hpOffset =model.toPixels( hp);
		width= model.toPixels( max);
		if(width> maxWidth ) width  = maxWidth;
	}
	

	public void setLeftCap(Image leftCap) {
		if( this.leftCap != leftCap )
			this.leftCap = leftCap;
	}
	public void setFill(Image fill) {
		if( this.fill != fill )
		this.fill = fill;
	}
	public void setRightCap(Image rightCap) {
		if( this.rightCap !=rightCap )
		this.rightCap = rightCap;
	}
	public void draw(Graphics g, int x, int y)
	{

		int cWidth = leftCap.getWidth();
		int cHeight = leftCap.getHeight();

		int rWidth = fill.getWidth() ;
	
		g.setClip( x, y, cWidth
				, cHeight);
		g.drawImage(leftCap, x, y, 0);
		x+=cWidth;
		g.setClip( x, y, width, height);
		// Fill tiles step by the fill image width, so ix can overshoot the bar end; it is clamped
		// back before the right cap, and the clip hides the overshoot.
		int ix= x;
		int offset =  ix+ width;
		for (; ix < offset; ix+= rWidth){
			g.drawImage(fill, ix, y, 0);
		}
		// draw lighter
		for (int lx= x + hpOffset ; lx > x; lx-=rightCap.getWidth()){
			g.drawImage(rightCap, lx - rightCap.getWidth(),  y	, 0);
		}
		if( ix > offset ) ix = offset;
		// draw right cap
		g.setClip(ix, y, cWidth, cHeight);
		// Transform 2 is Sprite.TRANS_MIRROR, so the mirrored left cap closes the right end.
		g.drawRegion(leftCap, 0, 0, cWidth, cHeight, 2, ix, y, 0);
		
	}
	public void updateImages( int hp , int max){
		int oneThird = model.getMax();
		int twiceThird = oneThird * 2;
		int threeThird = oneThird * 3;
		// Tiers by the model maximum m: with m = 100, hp 150 becomes 50 on a yellow fill with the
		// sky strip, and hp 250 becomes 50 on a blue fill.
		if( hp <= oneThird){
			setFill(Sprites.getBodyGause());
			setRightCap(Sprites.getYellowBlood());
		}
		if( hp > oneThird && hp <= twiceThird){
			hp-= oneThird;
			setFill(Sprites.getYellowBlood());	
			setRightCap(Sprites.getSkyBlood());
		}else if( hp > twiceThird && hp <= threeThird){
			hp -= twiceThird;
			setRightCap(Sprites.getSkyBlood());
			setFill(Sprites.getBlueBlood());
		}
		this.setHp( hp , max);
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
}
