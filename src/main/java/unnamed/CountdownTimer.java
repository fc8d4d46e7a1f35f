/*
 * Counts frames in ticks and takes off one second each time ticks reaches TICKS_PER_SECOND,
 * stopping at zero. writeState and readState carry seconds, ticks and the pause flag, so a
 * restored timer carries on mid-second.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The mission's time: whole seconds counted down, one every second of frames, while not paused.
 */
public class CountdownTimer {
	/**
	 * Integer division rounds down: a 30 ms frame gives 33 ticks, so each counted second lasts 990
	 * ms.
	 */
	private static final int TICKS_PER_SECOND = 1000 / MainGameCanvas.FRAME_TIME;

	private int seconds;
	private int ticks;
	private boolean paused;

	public CountdownTimer(int seconds) {
		this.seconds = seconds;
	}

	public void tick() {
		// The timer holds at zero rather than going negative; setSeconds can still raise it again.
		if (paused || seconds <= 0)
			return;
		if (++ticks >= TICKS_PER_SECOND) {
			ticks = 0;
			seconds--;
		}
	}

	public int getSeconds() {
		return seconds;
	}

	public void setSeconds(int seconds) {
		this.seconds = seconds;
		// Clears the partial second, so the new value lasts a full second before it first drops.
		ticks = 0;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/** Draws the seconds in a box of the HUD's width, 32 or 20 pixels, from x. */
	public void paintTimer(Graphics g, int x, int y) {
		int w = Config.largeScreen ? 32 : 20;
		Font font = Fonts.bold;
		g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
		g.setColor(0);
		g.fillRect(x, y, w, font.getHeight());
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, w - 1, font.getHeight() - 1);
		font.drawString(g, String.valueOf(seconds), x + (w >> 1), y, Graphics.HCENTER);
	}

	public int writeState(byte[] data, int pos) {
		System.arraycopy(ByteUtil.toBytes(seconds), 0, data, pos, 4);
		System.arraycopy(ByteUtil.toBytes(ticks), 0, data, pos + 4, 4);
		data[pos + 8] = (byte) (paused ? 1 : 0);
		// Writes 4 bytes of seconds, 4 of ticks and 1 flag, so data needs 9 free bytes from pos.
		// readState reads the same layout.
		return pos + 9;
	}

	public int readState(byte[] data, int pos) {
		seconds = ByteUtil.toInt(data, pos);
		ticks = ByteUtil.toInt(data, pos + 4);
		paused = data[pos + 8] != 0;
		return pos + 9;
	}
}
