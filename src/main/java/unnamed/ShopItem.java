/*
 * Shop icon showing one frame of a three-frame strip; item types 1, 2 and 3 select frames 0, 1 and
 * 2, and any other type keeps the current frame.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ShopItem extends AnimatedSprite {
	

	private static Image shopImage = ImageLoader.load("/shop/itemshop");
	private int itemType;
	public ShopItem( int itemType) {
		super( shopImage, 1, 3);
		setFrameMap(new byte[] { 0, 1, 2});
		setItemType(itemType);	
	}

	public void setItemType(int itemType){
	
		this.itemType = itemType;
		switch( itemType ){
		case 1:
			this.frame =0;
			break;
		case 2:
			this.frame =1;
			break;
		case 3:
			this.frame =2;
			break;
		}
	}
	
}
