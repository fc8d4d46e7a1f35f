/*
 * Draws only the map layers that overlap the viewport horizontally. The layers are heap-sorted
 * once by right edge, using this class as the comparator. updateVisibleRange finds the half-open
 * index range [firstVisible, lastVisible) for the current view, and paintLayers draws that range
 * shifted into screen coordinates. Both indices start at 0, so nothing is drawn until
 * updateVisibleRange has run after the view moves.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class LayerRenderer implements Comparator {
  
	private SpriteFrame[] layers;
	private int firstVisible, lastVisible;
	private SpriteMap viewport;
  
	public LayerRenderer(SpriteFrame[] aLayers, SpriteMap aViewport) {
		layers = aLayers;
		viewport = aViewport;
		sortLayers();
		System.out.println(" Layer: "+aLayers.length);
	}
  
	private void sortLayers() {
		layers = (SpriteFrame[])Sorter.heapSort(layers, this);
	}
  
	public void updateVisibleRange() {
		try {
			// binary search for the first layer whose right edge reaches past the view's left edge
			int lo = 0;
			int hi = layers.length - 1;
			int cur = 0;
			while(lo <= hi) {
				cur = (lo + hi) >> 1;
				int right = layers[cur].offsetX + layers[cur].width;
				// On an exact hit, scan forward past layers whose right edge only touches view.x.
				if(right == viewport.view.x) {
					for(int i = cur; i < layers.length; i++) {
						if((layers[i].offsetX + layers[i].width) > (viewport.view.x)) {
							cur = i;
							break;
						}
					}
					break;
				}
				if(right > viewport.view.x)
					hi = cur - 1;
				else
					lo = cur + 1;
			}
			// Without an exact hit the search ends with lo on the first layer past view.x.
			if(lo > hi)
				cur = lo;
			// If every right edge is at or left of view.x, the previous range is kept.
			if(cur < 0 || cur >= layers.length)
				return;
			firstVisible = cur;
			lastVisible = -1;
			int top = viewport.view.x + viewport.view.width;
			// Scan down from the end for the last layer that starts left of the view's right edge;
			// lastVisible is one past it, because paintLayers uses an exclusive bound.
			for(int i = layers.length -1; i >= firstVisible; i--) {
				if((layers[i].offsetX) < top) {
					lastVisible = i + 1;
					break;
				}							
			}
			if(lastVisible < 0) {
				lastVisible = firstVisible;
			}			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void paintLayers(Graphics g) {
		if((firstVisible < 0) || (firstVisible >= layers.length))
			return;		
		// Map to screen: map origin plus the camera's screen offset, minus the view's scroll
		// position.
		int offX=viewport.limitX + (viewport.offsetX - viewport.view.x);
		int offY=viewport.limitY + (viewport.offsetY - viewport.view.y);
		for(int i = firstVisible; i < lastVisible; i++) {
			layers[i].draw(g, offX, offY);
		}		
	}

	/**
	 * Sorts ascending by right edge, which the binary search in updateVisibleRange depends on.
	 */
	public int compare(Object o1, Object o2) {
		SpriteFrame tile1 = (SpriteFrame)o1;
		SpriteFrame tile2 = (SpriteFrame)o2;
		return (tile1.offsetX + tile1.width) - (tile2.offsetX + tile2.width);
	}
}
