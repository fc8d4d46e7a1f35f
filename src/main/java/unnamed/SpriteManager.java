/*
 * Owns the sprite list and the camera the sprites share. updateSprites sorts the list with the
 * optional comparator, updates each active sprite, and then updates the camera so it follows the
 * moved positions. paintSprites draws the camera overlay first, then each visible on-screen sprite
 * in list order.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class SpriteManager {
	protected Camera camera;
	protected ObjectList sprites = new ObjectList();
	protected Comparator comparator;

	public void setComparator(Comparator aComparator) {
		comparator = aComparator;
	}
  
	public void addSprite(Sprite aSprite) {
		if(aSprite != null) {
			sprites.add(aSprite);
			// A sprite takes the manager's current camera when it is added.
			aSprite.camera = camera;
		}
	}

	public Sprite removeSprite(Sprite aSprite) {
		if(aSprite != null) {
			sprites.remove(aSprite);
		}
		return aSprite;
	}
  
	public int getSpriteCount() {
		return sprites.size();
	}
  
	public void paintSprites(Graphics g) {
		if(camera != null) {
			camera.drawOverlay(g);
		}
		Sprite sprite = null;
		for(int i = 0, n = sprites.size(); i < n; i++) {
			sprite = (Sprite)sprites.get(i);
			if(sprite != null && sprite.visible && sprite.isOnScreen()) {
				sprite.draw(g);
			}
		}
	}

	public void updateSprites() {
		sortSprites();
		Sprite sprite = null;
		for(int i = 0, n = sprites.size(); i < n; i++) {
			sprite = (Sprite)sprites.get(i);
			if(sprite != null && sprite.active) {
				sprite.update();
			}
		}
		if(camera != null) {
			camera.update();
		}
	}

	public void setCamera(Camera aCamera) {
		camera = aCamera;
		Sprite sprite = null;
		for(int i = 0, n = sprites.size(); i < n; i++) {
			sprite = (Sprite)sprites.get(i);
			// Inactive sprites keep whichever camera they already had.
			if(sprite != null && sprite.active) {
				sprite.camera = aCamera;
			}
		}
	}

	protected void sortSprites() {
		// Without a comparator, the list keeps its insertion order.
		if(comparator != null) {
			if(sprites == null) {
				return;
			}
			Sorter.sort(sprites, comparator);
		}
	}	
}
