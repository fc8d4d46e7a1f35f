/*
 * Sets up an eight-slot selection screen. It passes GameText.weaponNames and 3 to the base screen
 * and supplies that base with its images and slot grid. The constructor resets the game manager
 * and restarts audio on the "characterselect" track. It also clears Config.menuActive and gives
 * this screen and the host the same LoadingScreen as callback.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class CharacterSelectScreen2 extends BaseSelectScreen {

    public CharacterSelectScreen2(int id) {
        super(id, GameText.weaponNames, 3);
        GameManager.getInstance().reset();
        Audio.getInstance().stop();
        Audio.getInstance().play("characterselect", -1);
        Audio.getInstance().setDelay(125 * 1000);
        Config.menuActive = false;
        LoadingScreen loading = new LoadingScreen();
        this.setCallback(loading);
        host.setCallback(loading);
        host.setMenu(null);
        Audio.getInstance().start();
    }

    protected void loadImages() {
        numberImages = new Image[4];
        // An exception anywhere aborts the rest of the block, so every image after the failing one
        // stays null; the array was already allocated above.
        try {
            questionImage = ImageLoader.load("/record/question");
            messageImage = ImageLoader.load("/record/message");
            for (int i = 0; i < numberImages.length; i++) {
                numberImages[i] = ImageLoader.load(new StringBuffer().append("/record/").append(i + 1).toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initLayout() {
        // Each row gives a slot's neighbours in the order up, right, down, left, with -1 for none.
        // Even slots form the left column and odd slots the right, two per row.
        neighbors = new int[8][4];
        neighbors[0] = new int[]{-1, 1, 2, -1};
        neighbors[1] = new int[]{-1, -1, 3, 0};
        neighbors[2] = new int[]{0, 3, 4, -1};
        neighbors[3] = new int[]{1, -1, 5, 2};
        neighbors[4] = new int[]{2, 5, 6, -1};
        neighbors[5] = new int[]{3, -1, 7, 4};
        neighbors[6] = new int[]{4, 7, -1, -1};
        neighbors[7] = new int[]{5, -1, -1, 6};

        int margin = 40, offset = 10;
        int frameWidth = 58;
        int frameHeight = 49;
        int px = 70 + Config.offsetX;
        int px2 = px + frameWidth + margin;
        int py = 70 + Config.offsetY;
        // Columns are frameWidth + margin = 98 px apart and rows frameHeight = 49 px apart; slot 5
        // lands at (px2, py + 2*49 + 10) = (px2, py + 108).
        slotX = new int[]{px, px2, px, px2, px, px2, px, px2};
        slotY = new int[]{py + offset, py + offset,
                    py + frameHeight + offset, py + frameHeight + offset,
                    py + frameHeight * 2 + offset, py + frameHeight * 2 + offset,
                    py + frameHeight * 3 + offset, py + frameHeight * 3 + offset};
    }
}
