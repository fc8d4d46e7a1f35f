package unnamed;

import com.mg.smsgame.main.MGMIDlet;
import com.mg.smsgame.main.SmsGateway;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * The commands of the phone-number box for giving the game by SMS: OK sends the invitation to the
 * number and tells how it went, EXIT goes back to the game.
 */
public class PhoneNumberListener implements CommandListener {
	private TextBox box;

	public PhoneNumberListener(MainMenuScreen menu, TextBox box) {
		this.box = box;
	}

	public void commandAction(Command c, Displayable d) {
		if (c.getCommandType() == Command.OK) {
			String text = SmsGateway.send(box.getString()) ? "Đã gửi tin nhắn." : "Gửi không thành công.";
			MGMIDlet.getInstance().display.setCurrent(new Alert("Thông báo", text, null, AlertType.INFO), box);
		} else {
			MGMIDlet.getInstance().display.setCurrent(Game.getInstance().canvas);
			Game.getInstance().setPaused(false);
		}
	}
}
