/*
 * Shows the stage-selection map. The constructor turns saved progress into a stage from 1 to 5 and
 * paints five mission pictures onto one off-screen map image, dimming those after the current
 * stage. That image is wrapped in a scrolling BackgroundLayer and handed to a SpriteManager
 * together with a blinking marker sprite for the current stage. Each frame, update() scrolls the
 * layer onto the marker and advances the sprites, and paint() draws the scene with the stage title
 * over it. The left command or key 95 takes the CMD_NEXT path and the right command takes the
 * CMD_BACK path.
 */
package unnamed;

import com.mg.smsgame.main.CommandHandler;
import gamelogic.SaveData;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class StageMapScreen extends BaseScreen implements CommandHandler {

    private BackgroundLayer mapView;
    private Image titleImage;
    private Image mapImage;
    private AnimatedSprite missionSprite;

    // Scene
    private SpriteManager scene = new SpriteManager();
    /**
     * Size of the off-screen image that all mission pictures are drawn into. Its height also sets
     * the layer's vertical centring and the title's position.
     */
    private static final int MAP_WIDTH = 315;
    private static final int MAP_HEIGHT = 104;

    // Current progress
    private int stageIndex;
    /**
     * One picture per stage, loaded from /map/imgmission1 to /map/imgmission5 and used only in the
     * constructor to draw into mapImage.
     */
    private Image[] missionImages = new Image[5];

    // (x,y)
    private static final int stageCoords[][] = {
        {0 ,42},
        {80,8 },
        {153,9},
        {230,13},
        {270,15},
    };

    /**
     * Top-left points in mapImage where each mission picture is drawn, one row per stage.
     * stageCoords holds the marker position for the same stage, and both are read at stageIndex -
     * 1.
     */
    private static final int missionCoords[][] = {
        {0,26},
        {80,9},
        {154,9},
        {232,14},
        {269,0}
    };

    public StageMapScreen() {

        mapImage = Image.createImage(StageMapScreen.MAP_WIDTH, StageMapScreen.MAP_HEIGHT);
        Graphics globalPen = mapImage.getGraphics();
        globalPen.setColor(0);
        globalPen.fillRect(0, 0, StageMapScreen.MAP_WIDTH, StageMapScreen.MAP_HEIGHT);

        // Progress values 1-3, 4-6, 7-9 and 10-12 each give one stage, and 13-16 give stage 5. For
        // example, progress 8 gives stageIndex 3. Any other value, including 0, throws
        // IllegalArgumentException.
        switch (SaveData.loadProgress()) {

            case 1:
            case 2:
            case 3:
                this.stageIndex = 1;
                break;
            case 4:
            case 5:
            case 6:
                this.stageIndex = 2;
                break;
            case 7:
            case 8:
            case 9:
                this.stageIndex = 3;
                break;
            case 10:
            case 11:
            case 12:
                this.stageIndex = 4;
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                this.stageIndex = 5;
                break;
            default:
                throw new IllegalArgumentException(" ............. idMap is invalid ");
        }

        for (int i = 0; i < missionImages.length; i++) {
            missionImages[i] = ImageLoader.load("/map/imgmission" + ((i + 1)));
            // Stages after the current one are dimmed. With stageIndex 3, pictures 0-2 stay as
            // loaded and pictures 3 and 4 go through withAlpha(..., 2).
            if (i > this.stageIndex - 1) {
                missionImages[i] = StageMapScreen.withAlpha(missionImages[i], 2);
            }

            globalPen.drawImage(missionImages[i], missionCoords[i][0], missionCoords[i][1], 0);
        }
        
        // create map base sprite
        mapView = new BackgroundLayer(mapImage, new Rect(0, 0, Config.screenWidth, mapImage.getHeight()),
                0, (Config.screenHeight - mapImage.getHeight()) >> 1);

        // create text title
        titleImage = ImageLoader.load("/text/txtstage" + this.stageIndex);

        // create icon sprite
        missionSprite = new AnimatedSprite(ImageLoader.load("/map/mission" + (this.stageIndex)), 1, 1);
        missionSprite.setFrameMap(new byte[] {0, 1});
        missionSprite.setFrameDelay(4);
        // The marker is placed at the current stage's stageCoords entry, in map-image coordinates,
        // and the layer is later scrolled to follow it.
        missionSprite.setPosition(StageMapScreen.stageCoords[this.stageIndex - 1][0],
                StageMapScreen.stageCoords[this.stageIndex - 1][1]);

        // add sprites to the manager
        scene.addSprite(mapView);
        scene.addSprite(missionSprite);

        // There is no menu. Both soft commands reach onCommand through setCommandListener(this).
        setMenu((Menu) null);
        setLeftCommand(new Command2("Bắt đầu", StageMapScreen.CMD_NEXT));
        setRightCommand(new Command2("Trở về", StageMapScreen.CMD_BACK));

        setCommandListener(this);

        //update sprite first
        mapView.scrollTo(missionSprite);
    }

    /**
     * Returns a new image in which every pixel with non-zero alpha keeps its RGB but gets 255 /
     * alpha as its top byte; fully transparent pixels stay transparent. With alpha 2 the byte is
     * 127, about half opaque. alpha 0 divides by zero, and any value above 255 yields 0.
     */
    public static Image withAlpha(Image src, int alpha) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] src_rgb = new int[width * height];

        src.getRGB(src_rgb, 0, width, 0, 0, width, height);
        
        int alphaCode = (255 / alpha) << 24;
        int mask = 0x00FFFFFF;
        int idx = 0;
        int val;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                idx = x + y * width;
                val = src_rgb[idx];
                if ((val & 0xFF000000) != 0) {
                    src_rgb[idx] = (val & mask) | alphaCode;
                }
            }
        }

        return Image.createRGBImage(src_rgb, width, height, true);
    }

    public void paint(Graphics g) {
        clearScreen(g);
        scene.paintSprites(g);
        drawTitle(g);
    }

    private void drawTitle(Graphics g) {
        int x = (Config.screenWidth - titleImage.getWidth()) >> 1;
        // Puts the title a quarter of the way into the height left over after the title and map.
        // For example, a screen height of 320 and a title height of 20 give (320 - 20 - 104) >> 2
        // = 49.
        int y = ((Config.screenHeight - titleImage.getHeight() - mapImage.getHeight()) >> 2);
        g.drawImage(titleImage, x, y, 0);
    }

    /**
     * Fills the screen black, then restores the caller's colour so later drawing is unaffected.
     */
    private void clearScreen(Graphics g) {
        int c = g.getColor();
        g.setColor(0x0);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        g.setColor(c);

    }

    /**
     * Key 95 acts exactly like the left soft command.
     */
    public void handleKey(int keyCode) {
        if (keyCode == 95) {
            onCommand(CMD_NEXT, CMD_NEXT);
        }
    }

    public void update() {
        // Re-aligns the layer on the marker every frame, then advances the marker's two-frame
        // animation.
        mapView.scrollTo(missionSprite);
        scene.updateSprites();
    }

    public void onCommand(int state, int commandId) {
        if (commandId == CMD_BACK) {
            // Both commands navigate with first argument 6. The CMD_NEXT path also stops the
            // current audio before navigating.
            Game.getInstance().canvas.navigate(6, -100003, true);
        } else if (commandId == CMD_NEXT) {

            AudioManager.getInstance().stop();

            Game.getInstance().canvas.navigate(6, 5, true);

        }
    }
    static final int CMD_NEXT = 1;
    static final int CMD_BACK = 2;
}
