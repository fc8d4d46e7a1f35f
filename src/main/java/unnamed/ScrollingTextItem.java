/*
 * Scrolls lines of text upward through a rectangle, 15 px per line and centred horizontally. The
 * position is kept as fixed point with 10 fractional bits and moved by scroll; paint draws from
 * the current first line down to the bottom edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ScrollingTextItem extends MenuItem {

    private String[] lines;
    private int lineIndex;
    private int scrollY;
    private int textX;
    private int textY;
    private Font font;

    public ScrollingTextItem(Font font, String[] lines, Rect rect) {
        this.font = font;
        this.x = rect.x;
        this.y = rect.y;
        this.width = rect.width;
        this.height = rect.height;
        this.lines = lines;
        this.lineIndex = 0;
        // Starts the text just below the rectangle's bottom; with y 0 and height 100, scrollY is
        // 102400 and textY is 100.
        this.scrollY = (y + height) << 10;
        this.textY = scrollY >> 10;
        this.textX = x + (width >> 1);
    }

    public boolean isFinished() {
        // An empty array counts as finished from the start.
        if (lineIndex >= lines.length) {
            return true;
        }
        return false;
    }

    public void scroll() {
        if (lineIndex >= lines.length) {
            return;
        }
        // Subtracting 512 moves the text half a pixel, so each 15 px line takes 30 calls.
        scrollY -= 512;
        textY = scrollY >> 10;
        // Once the top line is fully above the rectangle it is dropped, and the position moves
        // down 15 px so the remaining lines do not jump.
        if (textY + 15 <= y) {
            lineIndex++;
            scrollY += (15 << 10);
            textY = scrollY >> 10;
        }
    }

    public void paint(Graphics g, int offsetX, int offsetY) {
        if (lineIndex >= lines.length) {
            return;
        }
        int y = textY;
        for (int i = lineIndex; i < lines.length; i++, y += 15) {
            if (y >= this.y + this.height) {
                break;
            }
            font.drawString(g, lines[i], textX, y, Graphics.HCENTER);
        }
    }
}
