package unnamed;

/**
 * The game's text styles, and word wrapping.
 */
public class Fonts {
	private static final int PLAIN = javax.microedition.lcdui.Font.STYLE_PLAIN, BOLD = javax.microedition.lcdui.Font.STYLE_BOLD,
			SMALL = javax.microedition.lcdui.Font.SIZE_SMALL, MEDIUM = javax.microedition.lcdui.Font.SIZE_MEDIUM;

	public static Font normal = new Font(PLAIN, SMALL, 0xFFFFFF);
	public static Font bold = new Font(BOLD, SMALL, 0xFFFFFF);
	public static Font largeFont = new Font(BOLD, MEDIUM, 0xFFFFFF);
	public static Font smallFont = new Font(PLAIN, SMALL, 0xFFFFFF);
	public static Font defaultFont = new Font(BOLD, SMALL, 0xFFFF00);
	/** Floating "+1" rewards and healing. */
	public static Font BONUS = new Font(BOLD, SMALL, 0xFFFF00), HEAL = new Font(BOLD, SMALL, 0x00FF00);

	/**
	 * Breaks text into lines no wider than width, at spaces and at line breaks. A word wider than
	 * width gets a line of its own.
	 */
	public static String[] wrap(String text, int width, Font font) {
		ObjectList lines = new ObjectList();
		int start = 0;
		while (start <= text.length()) {
			int nl = text.indexOf('\n', start);
			String para = text.substring(start, nl < 0 ? text.length() : nl);
			String line = "";
			int i = 0;
			while (i < para.length()) {
				int sp = para.indexOf(' ', i);
				String word = para.substring(i, sp < 0 ? para.length() : sp);
				String next = line.length() == 0 ? word : line + " " + word;
				if (line.length() > 0 && font.getStringWidth(next) > width) {
					lines.add(line);
					line = word;
				} else {
					line = next;
				}
				i = sp < 0 ? para.length() : sp + 1;
			}
			lines.add(line);
			if (nl < 0)
				break;
			start = nl + 1;
		}
		String[] out = new String[lines.size()];
		for (int i = 0; i < out.length; i++)
			out[i] = (String) lines.get(i);
		return out;
	}
}
