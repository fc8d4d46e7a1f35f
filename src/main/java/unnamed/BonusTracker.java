package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The health of the last enemy the player hit, shown at the top of the screen while it lives.
 */
public class BonusTracker {
	private BattleUnit unit;
	private HealthBar bar = new HealthBar(Config.largeScreen ? 66 : 39);

	public void track(BattleUnit unit) {
		this.unit = unit;
	}

	public void draw(Graphics g, int x, int y) {
		if (unit == null || unit.getHealth() <= 0 || !unit.active)
			return;
		bar.updateImages(unit.getHealth(), unit.getEnergy());
		bar.draw(g, x, y);
	}
}
