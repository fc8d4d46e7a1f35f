package unnamed;

/**
 * Applies a shop item bought or kept in stock; false when it can't be used now.
 */
public interface ShopListener {
	boolean canUse(int itemType);
}
