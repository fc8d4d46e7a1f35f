package gamelogic;

/**
 * Loads the images a mission needs before its fighters are built. Each preload id of StageData
 * names the enemy tier whose frames it loads; the Kian fighters and the monk load their own
 * images when built.
 */
public class SpriteCache {
	public static void loadSoldiers() {
		Sprites.getGonFrames();
	}

	public static void loadSwordsmen() {
		Sprites.getGonRecoloredFrames();
	}

	public static void loadNinjas() {
		Sprites.getAssassinFrames();
	}

	public static void loadShadowNinjas() {
		Sprites.getAssassinFramesA();
	}

	public static void loadMaskedNinjas() {
		Sprites.getAssassinFramesB();
	}

	public static void loadArchers() {
		Sprites.getBigGonFrames();
	}

	public static void loadSpearmen() {
		Sprites.getBigGonRecoloredFrames();
	}

	public static void loadGenerals() {
		Sprites.getCaveFrames();
	}

	public static void loadMonks() {
		Sprites.getNinjaFrames();
	}

	public static void loadGuards() {
		Sprites.getNinjaRecoloredA();
	}

	public static void loadBandits() {
		Sprites.getNinjaRecoloredB();
	}

	/** With the first fighter (17), the rival clone uses the second one's frames. */
	public static void loadPlayerSprites() {
		Sprites.getTrucanhFrames();
	}

	/** With the second fighter (8), the rival clone uses the first one's frames. */
	public static void loadTrucanhSprites() {
		Sprites.getNguyenlongFrames();
	}

	public static void loadKianSprites() {
	}

	public static void loadKianMaskSprites() {
	}

	public static void loadKianCloneSprites() {
	}
}
