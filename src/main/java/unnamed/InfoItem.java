package unnamed;

/**
 * One entry of an info screen: a heading and its value, or a single paragraph.
 */
public class InfoItem {
	String[] row;
	/** The entry's place among the selectable ones; -1 when it cannot be selected. */
	public int selectedIndex;

	public InfoItem(String[] row, boolean wrap, int style) {
		this.row = row;
	}
}
