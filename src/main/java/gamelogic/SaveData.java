/*
 * Reads and writes the player's settings and progress through RecordStore, packing each int into
 * bytes with ByteUtil and each flag into a single byte through Sprite. Each save method writes its
 * record and commits that store at once. Each load method reads its record and keeps a fixed
 * starting value when the read gives null. A BattleUnit's health and morale share one eight-byte
 * record, and resetAll deletes the records of both stores before committing them.
 */
package gamelogic;

import unnamed.ByteUtil;
import unnamed.Hotkeys;
import unnamed.BattleUnit;
import unnamed.RecordStore;

/**
 * Persists settings and progress as small records. Ids 300 and 302 to 308 live in
 * storeMain, and 301 lives in storeRecord. Each save method commits the store it just wrote to.
 * Missing records fall back to defaults: progress 1, coins 0, high score 0, max health 100, sound
 * off, music on.
 */
public class SaveData extends Hotkeys {
    public SaveData() {
    }

    public static void saveProgress(int progress) {
        byte[] b = new byte[4];
        b = ByteUtil.toBytes(progress);
        RecordStore.write(storeMain, 300, b);
        RecordStore.commit(storeMain);
    }

    public static int loadProgress() {
        int no = 1;
        byte[] b = RecordStore.read(storeMain, 300);
        if (b != null) {
            no = ByteUtil.toInt(b);
        }

        return no;
    }

    public static void saveRecord(byte[] header) {
        RecordStore.write(storeRecord, 301, header);
        RecordStore.commit(storeRecord);
    }

    public static byte[] loadRecord() {
        return RecordStore.read(storeRecord, 301);
    }

    public static boolean hasRecord() {
        return RecordStore.exists(storeRecord, 301);
    }

    public static void clearRecord() {
        RecordStore.delete(storeRecord, 301);
        RecordStore.commit(storeRecord);
    }

    public static void saveCoins(int c) {
        byte[] b = new byte[4];
        b = ByteUtil.toBytes(c);
        RecordStore.write(storeMain, 302, b);
        RecordStore.commit(storeMain);
    }

    public static int loadCoins() {
        int c = 0;
        byte[] b = RecordStore.read(storeMain, 302);
        if (b != null) {
            c = ByteUtil.toInt(b);
        }

        return c;
    }

    public static void saveHighScore(int score) {
        byte[] b = ByteUtil.toBytes(score);
        RecordStore.write(storeMain, 303, b);
        RecordStore.commit(storeMain);
    }

    public static int loadHighScore() {
        int c = 0;
        byte[] b = RecordStore.read(storeMain, 303);
        if (b != null) {
            c = ByteUtil.toInt(b);
        }

        return c;
    }

    /**
     * Integer division truncates, then one step is added, so for non-negative n the result is the
     * next multiple strictly above n: 250000 gives 300000, an exact 300000 gives 400000, and 0
     * gives 100000. Truncation toward zero makes -50000 give 100000 as well. From 2147400000 up,
     * the product passes the int range and wraps.
     */
    public static final int roundUpToHundredThousand(int n) {
        return (n / 100000 + 1) * 100000;
    }

    /**
     * Health goes into bytes 0 to 3 and morale into bytes 4 to 7 of record 305. restorePosition
     * reads them back at the same offsets, so the layout must change in both places together.
     */
    public static void savePosition(BattleUnit u) {
        int health = u.getHealth();
        int morale = u.getMorale();
        byte[] bin = new byte[8];
        int pos = 0;
        System.arraycopy(ByteUtil.toBytes(health), 0, bin, pos, 4);
        pos += 4;
        System.arraycopy(ByteUtil.toBytes(morale), 0, bin, pos, 4);
        pos += 4;

        RecordStore.write(storeMain, 305, bin);
        RecordStore.commit(storeMain);
    }

    /**
     * When record 305 is absent this returns false and leaves the unit untouched. Otherwise it
     * overwrites both health and morale with the stored values and returns true.
     */
    public static boolean restorePosition(BattleUnit u) {
        if (RecordStore.exists(storeMain, 305)) {
            byte[] b = RecordStore.read(storeMain, 305);
            int health = 0;
            int morale = 0;

            int pos = 0;
            health = ByteUtil.toInt(b, pos);
            pos += 4;
            morale = ByteUtil.toInt(b, pos);
            pos += 4;

            u.setHealth(health);
            u.setMorale(morale);
            return true;
        }
        return false;
    }

    /**
     * With 305 deleted, the next restorePosition finds nothing and returns false.
     */
    public static void clearPosition() {
        RecordStore.delete(storeMain, 305);
        RecordStore.commit(storeMain);
    }

    public static void saveMaxHealth(int health) {
        byte[] b = new byte[4];
        b = ByteUtil.toBytes(health);
        RecordStore.write(storeMain, 306, b);
        RecordStore.commit(storeMain);
    }

    public static int loadMaxHealth() {
        int health = 100;
        byte[] b = RecordStore.read(storeMain, 306);
        if (b != null) {
            health = ByteUtil.toInt(b);
        }

        return health;
    }

    /**
     * The flag is stored as one byte in record 307, encoded by Sprite.toByte. isSoundEnabled
     * decodes only that first byte.
     */
    public static void setSoundEnabled(boolean status) {
        byte[] b = new byte[1];
        b[0] = Sprite.toByte(status);
        RecordStore.write(storeMain, 307, b);
        RecordStore.commit(storeMain);
    }

    public static boolean isSoundEnabled() {
        boolean status = false;
        byte[] b = RecordStore.read(storeMain, 307);
        if (b != null) {
            status = Sprite.toBoolean(b[0]);
        }

        return status;
    }

    /**
     * Calls the inherited waitFrame once per frame. A count of zero or less returns without
     * waiting.
     */
    public static void waitFrames(int frames) {
        for (int frameCount = frames; frameCount > 0; frameCount--) {
            waitFrame();
        }
    }

    /**
     * The items picked up, in record 304 of storeMain.
     */
    public static void saveItemCount(int n) {
        RecordStore.write(storeMain, 304, ByteUtil.toBytes(n));
        RecordStore.commit(storeMain);
    }

    public static int loadItemCount() {
        byte[] b = RecordStore.read(storeMain, 304);
        return b != null ? ByteUtil.toInt(b) : 0;
    }

    public static void setMusicEnabled(boolean status) {
        byte[] b = new byte[1];
        b[0] = Sprite.toByte(status);
        RecordStore.write(storeMain, 308, b);
        RecordStore.commit(storeMain);
    }

    public static boolean isMusicEnabled() {
        boolean status = true;
        byte[] b = RecordStore.read(storeMain, 308);
        if (b != null) {
            status = Sprite.toBoolean(b[0]);
        }

        return status;
    }

    /**
     * resetKeys runs first, then the deletes touch both storeMain and storeRecord. Each store is
     * committed once, after all of its deletes.
     */
    public static void resetAll() {
        resetKeys();

        // Xóa coins
        RecordStore.delete(storeMain, 302);
        // Xóa progress
        RecordStore.delete(storeMain, 300);
        // Xóa high score
        RecordStore.delete(storeMain, 303);
        // Xóa saved position
        RecordStore.delete(storeMain, 305);
        // Xóa max health
        RecordStore.delete(storeMain, 306);
        // Item count record.
        RecordStore.delete(storeMain, 304);
        // Xóa saved record
        RecordStore.delete(storeRecord, 301);
        // Xóa sound settings
        RecordStore.delete(storeMain, 307);
        // Music setting record. With no record 308, isMusicEnabled falls back to true.
        RecordStore.delete(storeMain, 308);

        RecordStore.commit(storeMain);
        RecordStore.commit(storeRecord);
    }
}
