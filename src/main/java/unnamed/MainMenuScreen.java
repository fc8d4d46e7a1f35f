/*
 * Runs the title menu. Ten menu sprites are built once, and a mode picks which of them are shown
 * and stacks them down the screen centre. paint draws the background, title animation and footer,
 * then the menu with two bobbing arrows beside the focused item, and tick advances these
 * animations. Dialogs and info screens opened here set this screen as their listener, so their
 * button ids return through handleCommand. Menu picks arrive in handleItemSelect, which leads to
 * navigation, the confirm dialogs, a phone-number text box or info screens.
 */
package unnamed;

import com.mg.smsgame.main.GameListener;
import com.mg.smsgame.main.MGMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import gamelogic.SaveData;

public class MainMenuScreen extends BaseScreen implements MenuListener, GameListener {

    protected Command2 exitCommand;
    protected Command2 backCommand;

    /**
     * Mode 1 shows item index 0 (continue) followed by the four items of mode 0; mode 2 shows the
     * remaining five items.
     */
    final int modeMain = 0, modeOptions = 1, modeHelp = 2;

    MenuController menu;
    int[] visibleItems;
    private boolean hasSavedGame;
    private MenuItem[] menuItems;
    private Image arrowFocusImage;
    private int bobOffset;
    private boolean bobDown;
    private MenuCallback menuCallback;
    /**
     * These field initialisers load their images before the constructor body runs.
     */
    private Image footerImage = ImageLoader.load("/microgame");
    private Image titleImage = ImageLoader.load("/gametitle");
    private AnimatedSprite titleAnimation = new AnimatedSprite(ImageLoader.load("/titlefiring"), 3, 1);
    private Effect2 groundDecor;
    /**
     * Default title baseline for the small layout; the constructor replaces it with 70 otherwise.
     */
    private int titleY = 110;

    public MainMenuScreen() {
        groundDecor = new Effect2(ImageLoader.load("/m/4h"));
        titleAnimation.setFrameDelay(2);
        titleAnimation.setFrameMap(new byte[]{0, 1, 2});
        if (!Config.smallLayout) {
            titleY = 70;
        }
        Config.menuActive = true;
        Config.gameRunning = false;
        Config.musicOn = true;
        createCommands();
        menu = new MenuController(true);
        menu.setListener(this);
        createMenuItems();
        arrowFocusImage = ImageLoader.load("/menu/focus/arrowfocus");
        // If Hotkeys reports a first run, mode 1 is used, which adds the continue item; otherwise
        // mode 0 is used. handleCommand case 2 repeats this same choice.
        hasSavedGame = !Hotkeys.isFirstRun();
        if (hasSavedGame) {
            this.setMenuMode(modeMain);
        } else {
            this.setMenuMode(1);
        }
        this.setCallback(menuCallback);
        this.setListener(this);
        this.setMenu(null);
        // The same value is passed as the first argument of every canvas.navigate call made from
        // this screen.
        this.returnScreen = -100003;
        GameManager.getInstance().reset();
        Audio.getInstance().stop();
        Audio.getInstance().play("menu", -1);
        Audio.getInstance().setDelay(120 * 1000);
        Audio.getInstance().start();
    }

    private void createMenuItems() {
        // The order is significant: visibleItems and the switch in handleItemSelect refer to items
        // by their index in this array.
        String[] names = {"strcontinuegame", "strnewgame",
                        "strpractice", "strrecord", "strguide", "strgivegame",
                        "strchatola", "strothergame", "strauthor", "strtelecom"
                };
        menuItems = new MenuItem[names.length];
        Image[] images = new Image[2];
        for (int i = 0; i < menuItems.length; i++) {
            // A fresh array is made for each item, so no two sprites share one image array.
            images = new Image[2];
            images[0] = ImageLoader.load(new StringBuffer().append("/menu/").append(names[i]).toString());
            images[1] = ImageLoader.load(new StringBuffer().append("/menu/focus/").append(names[i]).toString());
            menuItems[i] = new AnimatedSprite2(images);
        }
    }

    /**
     * An unknown mode leaves visibleItems as it was, but still sets the exit command and lays the
     * menu out again.
     */
    protected void setMenuMode(int mode) {
        switch (mode) {
            case modeMain:
                visibleItems = new int[]{1, 2, 3, 4};
                break;
            case modeOptions:
                visibleItems = new int[]{0, 1, 2, 3, 4};
                break;
            case modeHelp:
                visibleItems = new int[]{5, 6, 7, 8, 9};
                break;
            default:
                break;
        }
        if (mode == modeHelp) {
            this.setLeftCommand(backCommand);
        } else {
            this.setLeftCommand(exitCommand);
        }
        layoutMenu();
    }

    protected void createCommands() {
        exitCommand = new Command2("Thoát", 1);
        backCommand = new Command2("Trở về", 2);
    }

    /**
     * Items are anchored HCENTER|TOP at half the screen width. On the small layout four items
     * start at y = 110 + offsetY and sit at +0, +24, +48 and +72; on the other layout they start
     * at 70 with no offsetY and step 20.
     */
    protected void layoutMenu() {
        MenuItem[] items = new MenuItem[visibleItems.length];
        int y = 110 + Config.offsetY;
        int x = width / 2;
        int space = 24;
        if (!Config.smallLayout) {
            space = 20;
            y = 70;
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = menuItems[visibleItems[i]];
            items[i].setPosition(x, y);
            items[i].setAnchor(1 | 16);
            // Layout stops every visible sprite's animation; the menu controller can start the
            // focused one again.
            items[i].setPlaying(false);
            y += space;
        }
        menu.setItems(items, 0);
    }

    /**
     * Items and arrows are painted after the screen so they appear on top of it.
     */
    public final void paint(Graphics g) {
        paintMenuScreen(g);
        paintMenuItems(g);
    }

    public void paintMenuScreen(Graphics g) {
        // The black fill covers the canvas's own size; the colour fill after it covers only
        // Config's screen size.
        paintBackground(g);
        g.setColor(0x00b2e7ec);
        g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
        groundDecor.draw(g, 0, Config.screenHeight - 194);
        int titleX = (Config.screenWidth - titleImage.getWidth()) >> 1;
        // Subtraction binds tighter than the shift, so this is (titleY - height) / 2; for example,
        // a 71 px image with titleY 110 gives 19.
        int titleY = this.titleY - titleImage.getHeight() >> 1;
        // Only the 125x71 region of the title image is drawn, and the firing animation is placed
        // at its right edge, 16 px higher.
        Painter2.drawRegion(g, titleImage, 0, 0, 125, 71, titleX, titleY, 0);
        titleAnimation.setPosition(titleX + 125, titleY - 16);
        titleAnimation.draw(g);
        g.drawImage(footerImage, (Config.screenWidth - footerImage.getWidth()) >> 1, Config.screenHeight - 30, 0);
    }

    private void paintBackground(Graphics g) {
        g.setColor(0x00000000);
        g.fillRect(0, 0, getWidth(), getHeight());
    }

    protected void paintMenuItems(Graphics g) {
        menu.draw(g);
        //Menu xong rồi thì vẽ 2 mũi tên đó .-.
        if (!menu.isEmpty()) {
            MenuItem item = menu.getFocusedItem();
            int x = item.getX();
            // Together with the -5 below, the arrows sit 3 px below the item's y.
            int y = item.getY() + 8;

            // The left arrow is anchored at its right edge and the mirrored right arrow at its
            // left edge, so a larger bobOffset pushes both away from the item.
            Painter2.drawRegion(g,
                    arrowFocusImage,
                    0,
                    0,
                    arrowFocusImage.getWidth(),
                    arrowFocusImage.getHeight(),
                    x - 2 - bobOffset,
                    y - 5,
                    Graphics.TOP | Graphics.RIGHT);
            g.drawRegion(arrowFocusImage,
                    0,
                    0,
                    arrowFocusImage.getWidth(),
                    arrowFocusImage.getHeight(),
                    Sprite.TRANS_MIRROR,
                    x + item.getWidth() + 2 + bobOffset,
                    y - 5,
                    Graphics.TOP | Graphics.LEFT);
        }
    }

    public void tick() {
        titleAnimation.update();
        menu.update();
        // focus arrows bob back and forth between 0 and 3 pixels
        if (bobDown) {
            bobOffset--;
            if (bobOffset == 0) {
                bobDown = false;
            }
        } else {
            bobOffset++;
            if (bobOffset == 3) {
                bobDown = true;
            }
        }
        groundDecor.update();
    }

    protected void showExitConfirm() {
        // Choosing yes sends id 3, which exits the app, and choosing no sends id 4, which pauses
        // the game; both arrive in handleCommand because this screen is the listener.
        AlertDialog dialog = Game.createDialog("Chú ý",
                "Bạn có muốn thoát khỏi trò chơi?",
                "Có", 3, "Không", 4,
                1);
        dialog.setListener(this);
        Game.getInstance().showDialog(dialog, true);
    }

    protected void exitApp() {
        MGMIDlet.getInstance().quit();
    }

    protected void showSubMenu() {
        Game.getInstance().canvas.navigate(-100003, -100004, true);
    }

    protected void showPhoneNumberBox() {
        String number = "";
        // The box takes at most 20 characters with the PHONENUMBER constraint and replaces the
        // current display; its two commands are handled by PhoneNumberListener, which receives
        // this screen and the box.
        TextBox box = new TextBox("Nhap so dien thoai nguoi nhan", number, 20, TextField.PHONENUMBER);
        box.addCommand(new Command("Gửi", Command.OK, 1));
        box.addCommand(new Command("Đóng", Command.EXIT, 1));
        box.setCommandListener(new PhoneNumberListener(this, box));
        MGMIDlet.getInstance().display.setCurrent(box);
    }

    protected void openSmsPhoneInput() {
        // Command 5 first unpauses the game and then opens the box.
        Game.getInstance().setPaused(false);
        showPhoneNumberBox();
    }

    protected void showChatInfo(Image icon) {
        InfoScreen screen = new InfoScreen("Chat Lumo",
                InfoScreen.parseSections("007#sfl- Phần mềm chat trên điện thoại di động với chi phí cực thấp.#sfl- Kết nối Yahoo.#sfl- Chia sẻ hình ảnh, video clip trực tiếp.#sfl- Đọc báo Online.#sfl- Tra từ điển tiếng anh trực tuyến.#sfl- Tra bài hát Karaoke.#sfl- Chơi game trực tuyến..."),
                null, null, Fonts.largeFont, Fonts.smallFont);
        // Id 6 unpauses the game and id 8 starts the download, both through handleCommand.
        screen.setLeftCommand(new Command2("Đóng", 6));
        screen.setRightCommand(new Command2("Tải về", 8));
        screen.setMenu(null);
        screen.setCallback(menuCallback);
        screen.setListener(this);
        Game.getInstance().show(screen);
    }

    protected void openChatDownload() {
        try {
            try {
                // Class.forName throws rather than return null, so the outcome depends on whether
                // the FileConnection class loads. If the class is missing, or the first openUrl
                // throws, the inner catch opens the second address.
                if (Class.forName("javax.microedition.io.file.FileConnection") != null) {
                    MGMIDlet.getInstance().openUrl("http://chat.example/mobile/mobileext39.jad");
                }
            } catch (Throwable e) {
                MGMIDlet.getInstance().openUrl("http://chat.example/mobile/mobile.jad");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showInfoList(String[][] info, Image icon) {
        // A null list shows nothing; otherwise each row of info becomes one InfoItem with no
        // selection.
        if (info == null) {
            return;
        }
        InfoItem[] items = new InfoItem[info.length];
        for (int i = 0; i < items.length; i++) {
            items[i] = new InfoItem(info[i], true, 1);
            items[i].selectedIndex = -1;
        }
        InfoScreen screen = new InfoScreen("Thông tin", items);
        screen.setLeftCommand(new Command2("Đóng", 6));
        screen.setMenu(null);
        screen.setCallback(new LoadingScreen());
        screen.setListener(this);
        Game.getInstance().show(screen);
    }

    protected void confirmReplay(int paraYes, int paraNo) {
        // The caller chooses which ids the yes and no buttons send; handleItemSelect passes 9,
        // which resets data and starts a new game, and 4, which pauses.
        AlertDialog dialog = Game.createDialog("Chú ý", "bạn có muốn chơi lại từ đầu không?", "Có", paraYes, "Không", paraNo, 1);
        dialog.setListener(this);
        Game.getInstance().showDialog(dialog, true);
    }

    protected void confirmGameClose() {
        // Yes sends 7, which opens the game site, and no sends 4.
        AlertDialog dialog = Game.createDialog("Chú ý", "Game có khả năng bị đóng lại. Bạn có tiếp tục không?", "Có", 7, "Không", 4, 1);
        dialog.setListener(this);
        Game.getInstance().showDialog(dialog, true);
    }

    protected void openGameSite() {
        // The game is paused before openUrl hands control to the platform.
        Game.getInstance().setPaused(true);
        try {
            MGMIDlet.getInstance().openUrl("http://game.example");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFocusIndex(int index) {
        menu.setFocusIndex(index);
    }

    public void setMenuPosition(int x, int y) {
        menu.setPosition(x, y);
    }

    public void onPointerDragged(int x, int y) {
    }

    public void handleCommand(int group, int commandId) {
        // Only commandId is used here, and ids outside 1–9 are ignored.
        switch (commandId) {
            case 1:
                showExitConfirm();
                break;
            case 2:
                if (!hasSavedGame) {
                    this.setMenuMode(1);
                } else {
                    this.setMenuMode(modeMain);
                }
                break;
            case 3:
                exitApp();
                break;
            case 4:
                Game.getInstance().setPaused(true);
                break;
            case 5:
                openSmsPhoneInput();
                break;
            case 6:
                Game.getInstance().setPaused(false);
                break;
            case 7:
                openGameSite();
                break;
            case 8:
                openChatDownload();
                break;
            case 9:
                Game.getInstance().setPaused(false);
                Audio.getInstance().stop();
                this.resetGameData();
                (Game.getInstance().canvas).navigate(-100003, 14, true, true);
                break;
            default:
                break;
        }
    }

    public void handleItemSelect(String callback, int index) {
        // The action is chosen by which item is at that position, not by the position, so the same
        // item behaves the same in every mode.
        switch (visibleItems[index]) {
            case 0:
                // If the licence check fails, the player goes to 12. If it passes, the SaveData
                // checks pick the target in order: progress 17 goes to 11, an existing record to
                // 5, sound enabled to 6, and anything else to 16.
                if (Licensing.check(Hotkeys.key, 302)) {
                    if (SaveData.loadProgress() == 17) {
                        Game.getInstance().canvas.navigate(-100003, 11, true, false);
                    } else if (SaveData.hasRecord()) {
                        Game.getInstance().canvas.navigate(-100003, 5, true, false);
                    } else if (SaveData.isSoundEnabled()) {
                        Game.getInstance().canvas.navigate(-100003, 6, true, false);
                    } else {
                        Game.getInstance().canvas.navigate(-100003, 16, true, false);
                    }
                } else {
                    Game.getInstance().canvas.navigate(-100003, 12, true, false);
                }
                break;
            case 1:
                // With no saved game, the player is asked to confirm first, and the reset then
                // runs through handleCommand case 9; otherwise the reset runs here directly.
                if (!hasSavedGame) {
                    this.confirmReplay(9, 4);
                    return;
                }
                Audio.getInstance().stop();
                Hotkeys.resetState();
                Hotkeys.saveState();
                this.resetGameData();
                (Game.getInstance().canvas).navigate(-100003, 14, true);
                break;
            case 2:
                //practice
                (Game.getInstance().canvas).navigate(-100003, 16, true);
                break;
            case 3:
                //records
                this.showSubMenu();
                break;
            case 4:
                //help
                this.setMenuMode(modeHelp);
                break;
            case 5:
                //gửi tin
                this.showPhoneNumberBox();
                break;
            case 6:
                //chat
                this.showChatInfo(null);
                break;
            case 7:
                //gioi thieu game khac
                this.confirmGameClose();
                break;
            case 8:
                this.showInfoList(GameText.credits, null);
                break;
            case 9:
                Game.getInstance().dismiss(false);
                break;
            default:
                break;
        }
    }

    public void resetGameData() {
        // Called by both new-game paths. Hotkeys state is reset and SaveData cleared before
        // Hotkeys.saveState runs, so the state it saves is the reset one.
        Hotkeys.resetState();
        SaveData.resetAll();
        Hotkeys.clearCache();
        Hotkeys.saveState();
    }
}
