package unnamed;

import com.mg.smsgame.main.Callback;
import com.mg.smsgame.main.SmsGateway;

/**
 * The player's lives and the stock of the three shop items, kept in record 310 of storeMain and
 * saved by every change; also the names of the two record stores and the SMS purchase of items.
 */
public class Hotkeys {
	public static String storeMain = "main", storeRecord = "record";
	/** The licence key the licence check is asked about. The game holds none. */
	public static String key;

	static final int STATE_ID = 310, START_LIVES = 3;
	/** Lives, then the stock of items 0 to 2; null until read from the store. */
	private static int[] state;

	private static int[] state() {
		if (state == null) {
			state = new int[4];
			byte[] b = RecordStore.read(storeMain, STATE_ID);
			if (b == null) {
				state[0] = START_LIVES;
			} else {
				for (int i = 0; i < 4; i++)
					state[i] = ByteUtil.toInt(b, i * 4);
			}
		}
		return state;
	}

	/** True when there is saved progress to lose: a mission reached, a saved mission or a chosen fighter. */
	public static boolean isFirstRun() {
		return RecordStore.exists(storeMain, 300) || RecordStore.exists(storeRecord, 301)
				|| RecordStore.exists(storeMain, 302);
	}

	public static void resetState() {
		state = new int[4];
		state[0] = START_LIVES;
	}

	public static void saveState() {
		int[] s = state();
		byte[] b = new byte[16];
		for (int i = 0; i < 4; i++)
			System.arraycopy(ByteUtil.toBytes(s[i]), 0, b, i * 4, 4);
		RecordStore.write(storeMain, STATE_ID, b);
		RecordStore.commit(storeMain);
	}

	/** Forgets what was read, so the next use reads the store again. */
	public static void clearCache() {
		state = null;
	}

	/** Deletes the saved lives and stock. */
	public static void resetKeys() {
		resetState();
		RecordStore.delete(storeMain, STATE_ID);
	}

	/** Waits one frame of the game loop. */
	public static void waitFrame() {
		try {
			Thread.sleep(MainGameCanvas.FRAME_TIME);
		} catch (InterruptedException e) {
		}
	}

	public static void grant(int n) {
		state()[0] += n;
		saveState();
	}

	/** One life is lost. */
	public static void advance() {
		if (state()[0] > 0)
			state[0]--;
		saveState();
	}

	public static int getMultiplier() {
		return state()[0];
	}

	public static String getLabel() {
		return "x" + getMultiplier();
	}

	public static int getCount(int item) {
		return state()[1 + item];
	}

	/** Adds n to the item's stock; m, the count one purchase gives, is not needed here. */
	public static void addCount(int item, int n, int m) {
		state()[1 + item] += n;
		saveState();
	}

	public static void consume(int item) {
		if (state()[1 + item] > 0)
			state[1 + item]--;
		saveState();
	}

	/**
	 * Buys three of the item by SMS. The callback runs only once the payment is confirmed;
	 * otherwise the player is told that the purchase did not go through.
	 */
	public static void buy(int item, Callback done) {
		if (SmsGateway.charge(item)) {
			done.execute();
		} else {
			Game.getInstance().show(Game.createMessage("Thông báo",
					"Giao dịch không thành công. Bạn chưa mua được vật phẩm.", "OK", 0, 0));
		}
	}
}
