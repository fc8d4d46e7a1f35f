package unnamed;

/**
 * Told when the focused entry of a menu is chosen; index is its place in the shown list.
 */
public interface MenuListener {
	void handleItemSelect(String callback, int index);
}
