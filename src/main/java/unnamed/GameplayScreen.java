package unnamed;

import com.mg.smsgame.main.Dialog;
import gamelogic.KeySequence;
import gamelogic.MissionScene;
import gamelogic.SaveData;
import javax.microedition.lcdui.Graphics;

/**
 * The screen of a mission (id 5): it hosts the MissionScene, ticks and paints it, and hands the
 * player's keys to the controller. During play its soft keys open the shop and save the game to
 * leave for the main menu.
 */
public class GameplayScreen extends BaseScreen {
	private static final int CMD_SHOP = 1, CMD_SAVE = 2;

	private MissionScene scene;
	private KeySequence keys = new KeySequence();
	private int itemCount;
	private boolean playing = true;

	public GameplayScreen() {
		itemCount = SaveData.loadItemCount();
		scene = new MissionScene(this);
		if (SaveData.hasRecord()) {
			scene.loadGame();
		} else {
			scene.initScene();
		}
		Audio.getInstance().start();
	}

	public void tick() {
		scene.updateSprites();
	}

	public void paint(Graphics g) {
		scene.paintSprites(g);
	}

	public void handleKey(int keyCode) {
		if (playing)
			keys.press(keyCode);
	}

	public void recordKey(int keyCode) {
		keys.release(keyCode);
	}

	/** The keys the player's controller reads. */
	public KeySequence getProgress() {
		return keys;
	}

	/** The scene's mode changed: the shop and the save are offered only in play. */
	public void onMenuCommand(int mode) {
		if (playing && (mode == 1 || mode == 3)) {
			setLeftCommand(new Command2("Cửa hàng", CMD_SHOP));
			setRightCommand(new Command2("Thoát", CMD_SAVE));
		} else {
			setLeftCommand(null);
			setRightCommand(null);
		}
	}

	public void handleCommand(int group, int commandId) {
		if (commandId == CMD_SHOP) {
			ShopScreen shop = new ShopScreen(scene);
			shop.setListener(scene);
			Game.getInstance().show(shop);
		} else if (commandId == CMD_SAVE) {
			scene.saveGame();
			Audio.getInstance().stop();
			Game.getInstance().canvas.navigate(5, -100003, true);
		}
	}

	/** The mission is over: no more keys or commands. */
	public void cleanup() {
		playing = false;
		onMenuCommand(0);
	}

	public void showOverlay(int mission, int seconds, int health, int score) {
		Game.getInstance().show(new ResultScreen(scene, mission, seconds, health, score));
	}

	/** The transform has started: any pop-up over the mission closes. */
	public void showDialog(Dialog dialog) {
		Game.getInstance().dismiss(false);
	}

	public int getItemCount() {
		return itemCount;
	}

	public void setItemCount(int count) {
		itemCount = count;
	}

	/** Frames to wait before the next screen. */
	public int getCounter() {
		return 0;
	}
}
