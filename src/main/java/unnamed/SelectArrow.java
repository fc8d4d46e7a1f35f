package unnamed;

public class SelectArrow extends AnimatedSprite {
    /** The arrow's look; the tutorial sets 2 where it points at a part of the HUD. */
    protected int style;
    
    public SelectArrow() {
        super(ImageLoader.load("/select/arrow"), 1, 1);
        this.setFrameDelay(2);
        this.setFrameMap(new byte[2]);
        this.setVisible(false);
    }

    public void update() {
        // Moves 2 px right on frame 0 and back on frame 1, only when frameTick is 0, so the arrow
        // wiggles in place.
        if (this.visible && frameTick == 0) {
            if (frame == 0) {
                this.move(2, 0);
            } else if (frame == 1) {
                this.move(-2, 0);
            }
        }
        super.update();
    }

    public void setStyle(int aStyle) {
        style = aStyle;
    }

    public int getScreenY() {
        // Reports y shifted up by half the sprite height.
        return super.getScreenY() - (height >> 1);
    }
}
