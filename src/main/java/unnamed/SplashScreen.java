/*
 * Shows a splash image and the firing title for 40 ticks and then asks the canvas to navigate
 * away. The screen is first filled black, then the splash image is drawn at the layout offset. The
 * title is centred and drawn flush with the bottom edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen extends BaseScreen {

    private int frameCounter;
    private Image splashImage = ImageLoader.load("/splashscreen");
    private Image titleImage = ImageLoader.load("/gametitle");
    private AnimatedSprite titleFiring = new AnimatedSprite(ImageLoader.load("/titlefiring"), 3, 1);

    public SplashScreen() {
        titleFiring.setFrameDelay(2);
        titleFiring.setFrameMap(new byte[]{0, 1, 2});
    }

    public void paint(Graphics g) {
        // The current colour is saved and restored around the black fill.
        int col = g.getColor();
        g.setColor(0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        g.setColor(col);
        g.drawImage(splashImage, Config.offsetX, Config.offsetY, 0);
        int titleX = Config.screenWidth - titleImage.getWidth() >> 1;
        // The title's bottom touches the screen bottom, and the firing animation sits at the right
        // edge of its 125x71 region, 16 px higher.
        int titleY = Config.screenHeight - titleImage.getHeight();
        Painter2.drawRegion(g, titleImage, 0, 0, 125, 71, titleX, titleY, 0);
        titleFiring.setPosition(titleX + 125, titleY - 16);
        titleFiring.draw(g);
    }

    public void tick() {
        titleFiring.update();
        frameCounter++;
        // Each tick from the 40th onward calls navigate with 8 and -100003.
        if (frameCounter >= 40) {
            Game.getInstance().canvas.navigate(8, -100003, true);
        }
    }
}
