package unnamed;

/**
 * A camera over a map of layered tiles, as LayerRenderer draws it.
 */
public abstract class SpriteMap extends Camera {
	public SpriteMap(Rect aView, int aX, int aY) {
		super(aView, aX, aY);
	}
}
