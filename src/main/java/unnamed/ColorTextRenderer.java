package unnamed;

/**
 * The plain small font in the given colour.
 */
public class ColorTextRenderer extends Font {
	public ColorTextRenderer(int rgb) {
		super(javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL, rgb);
	}
}
