package unnamed;

import com.mg.smsgame.main.Dialog;
import javax.microedition.lcdui.Graphics;

/**
 * A pop-up box with a title, a message and one or two buttons on the soft keys: yes on the left,
 * no on the right. A button tells the listener its id, then the box closes.
 */
public class AlertDialog extends Screen implements Dialog {
	/** A yes/no question; a box without a no button is a plain message. */
	public static final int TYPE_CONFIRM = 1;
	private static final int BOX_WIDTH = 200;

	String title;
	String[] lines;

	public AlertDialog(String title, String text, String yes, int yesId, String no, int noId, int type) {
		super(DEFAULT_STYLE);
		this.title = title;
		lines = Fonts.wrap(text, BOX_WIDTH - 16, Fonts.normal);
		setLeftCommand(new Command2(yes, yesId));
		if (no != null)
			setRightCommand(new Command2(no, noId));
	}

	public void paint(Graphics g) {
		Painter2.beginOverlay(g, Painter2.OVERLAY);
		Painter2.fillOverlay(g, 0, 0, Config.screenWidth, Config.screenHeight);
		Painter2.endOverlay(g, Painter2.OVERLAY);
		int lineHeight = Fonts.normal.getHeight();
		int h = Fonts.bold.getHeight() + lines.length * lineHeight + 20;
		int x = (Config.screenWidth - BOX_WIDTH) / 2, y = (Config.screenHeight - h) / 2;
		g.setColor(0x202040);
		g.fillRect(x, y, BOX_WIDTH, h);
		g.setColor(0xFFFFFF);
		g.drawRect(x, y, BOX_WIDTH - 1, h - 1);
		Fonts.bold.drawString(g, title, Config.screenWidth / 2, y + 6, Graphics.HCENTER);
		y += Fonts.bold.getHeight() + 12;
		for (int i = 0; i < lines.length; i++, y += lineHeight)
			Fonts.normal.drawString(g, lines[i], x + 8, y, 0);
	}

	void fire(int commandId) {
		super.fire(commandId);
		Game.getInstance().canvas.close(this);
	}
}
