/*
 * Caches images by string key in three parallel arrays that grow by doubling. getImage returns the
 * cached image or loads it through ImageLoader and stores it. clear drops everything and starts
 * over with eight empty slots.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class ImageCache {
  
	private String[] keys;
	private Image[] images;
	private int[] refCounts;
  
	public ImageCache() {
		clear();
	}
  
	/**
	 * Uses the slot of an equal key if one exists, then the first null key, and otherwise appends
	 * at the old length; with eight full slots, a new key lands at index 8 of 16-slot arrays.
	 * refCounts[idx] rises on every call.
	 */
	private Image putImage(String aKey, Image anImage) {
		int idx = -1;
		for(int i = 0; i < keys.length; i++) {
			if(aKey.equals(keys[i])) {
				idx = i;
				break;
			}
		}		
		if(idx < 0) {
			for(int i = 0; i < keys.length; i++) {
				if(keys[i] == null) {
					idx = i; 
					break; 
				}
			}
			if(idx < 0) {
				// no free slot: double the capacity of all arrays
				idx = keys.length;
				String[] newe = new String[keys.length << 1];
				System.arraycopy(keys, 0, newe, 0, keys.length);
				keys = newe;
				newe = null;
				Image[] newi = new Image[images.length << 1];
				System.arraycopy(images, 0, newi, 0, images.length);
				images = newi;
				newi = null; 
				int[] newr = new int[refCounts.length << 1];
				System.arraycopy(refCounts, 0, newr, 0, refCounts.length);
				refCounts = newr;
				newr = null;
				System.gc();
			}

			images[idx] = anImage;			
			keys[idx] = aKey;
		}	
		refCounts[idx]++;
		return images[idx];
	}
  
	public Image getImage(String aKey) {		
		for(int i = 0; i < keys.length; i++) {
			// aKey must not be null, since equals is called on it.
			if(aKey.equals(keys[i])) {
				return images[i];
			}
		}
		return putImage(aKey, ImageLoader.load(aKey));		
	}
  
	public void clear() {		
		keys = null;
		images = null;
		refCounts = null;
		System.gc();
		keys = new String[8];
		images = new Image[8];
		refCounts = new int[8];
		// Every count in a fresh cache starts at -1.
		for(int i = 0; i < refCounts.length; i++) {
			refCounts[i] = -1;
		}
	}  
  
	public String toString() {
		String res = "";
		for(int i = 0; i < keys.length; i++) {
			res += i + " " + keys[i] + " " + refCounts[i] + "\n";
		}
		return res;
	}
}
