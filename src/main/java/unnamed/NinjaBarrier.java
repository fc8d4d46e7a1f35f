package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The boss's health bar, shown at the bottom once the boss's intro is over. Its three layers
 * share the boss's starting health.
 */
public class NinjaBarrier {
	private BattleUnit boss;
	private HealthBar bar;
	private int max;
	private boolean shown;

	public NinjaBarrier(BattleUnit boss) {
		this.boss = boss;
	}

	/** Shows the bar from now on. */
	public void setShielded(boolean shown) {
		this.shown = shown;
	}

	public void update() {
		if (bar == null || boss.getHealth() > max) {
			max = Math.max(boss.getHealth(), 3);
			bar = new HealthBar((max + 2) / 3, Config.largeScreen ? 100 : 66);
		}
	}

	public int getWidth() {
		return bar == null ? 0 : bar.getWidth();
	}

	public void draw(Graphics g, int x, int y) {
		if (!shown || bar == null)
			return;
		int hp = boss.getHealth();
		bar.updateImages(hp < 0 ? 0 : hp, max);
		bar.draw(g, x, y);
	}
}
