/*
 * Draws a loading screen: a filled background and the LoadingScreen's own loading paint, then the
 * centred title with its firing animation, the footer and a bar. The bar fills as the inherited
 * frameCounter advances.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MicroGameScreen extends BaseMicroScreen {

    private Image microgameImage = ImageLoader.load("/microgame");
    private Image titleImage = ImageLoader.load("/gametitle");

    private HealthBar particleSystem;

    private LoadingScreen backdrop = new LoadingScreen();

    private AnimatedSprite titleFiring = new AnimatedSprite(ImageLoader.load("/titlefiring"), 3, 1);

    public MicroGameScreen() {
        // The bar is built with 100 and later given hp out of 1000.
        particleSystem = new HealthBar(100);
    }

    public void paint(Graphics g) {
        paintFrame(g);
        paintContent(g);
    }

    protected void paintContent(Graphics g) {
        paintBackground(g);
        backdrop.paintLoading(g);
        // The shift binds after the subtraction, so i and j centre the title image on the screen.
        int i = Config.screenWidth - titleImage.getWidth() >> 1;
        int j = Config.screenHeight - titleImage.getHeight() >> 1;
        Painter2.drawRegion(g, titleImage, 0, 0, 125, 71, i, j, 0);
        titleFiring.setPosition(i + 125, j - 16);
        titleFiring.draw(g);
        g.drawImage(microgameImage, Config.screenWidth - microgameImage.getWidth() >> 1, Config.screenHeight - 30, 0);
        particleSystem.draw(g, Config.screenWidth - particleSystem.getWidth() >> 1, j + titleImage.getHeight());
        // The clip is reset to the full screen after drawing, so later painting is not limited to
        // a clip set by the calls above.
        g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
    }

    public void tick() {
        super.tick();
        titleFiring.update();
        // The bar's value grows by 10 per tick, so for example frameCounter 50 gives 500 of 1000.
        particleSystem.setHp(10 * frameCounter, 1000);
    }

    private void paintBackground(Graphics g) {
        g.setColor(255);
        g.fillRect(0, 0, getWidth(), getHeight());
    }
}
