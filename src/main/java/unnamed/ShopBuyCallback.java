/*
 * Runs ShopScreen.buyConfirmed on the stored shop when the callback executes.
 */
package unnamed;

import com.mg.smsgame.main.Callback;

class ShopBuyCallback extends Callback {

	final ShopScreen shop;

	ShopBuyCallback(ShopScreen shop) {
		this.shop = shop;
	}

	public void execute() {
		ShopScreen.buyConfirmed(shop);
	}
}
