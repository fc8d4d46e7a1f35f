/*
 * Loads and caches the game's images on first request. Each getter checks its static field and
 * loads the resource through ImageLoader only while that field is null, then hands back the same
 * instance on later calls. Character animations come as arrays of frames. Some arrays are
 * recoloured copies: their raw bytes pass through ColorChanger before the image is created, using
 * either Palettes tables or hue, saturation and value shifts. Several getters forward to another
 * getter, so two names share one cached image, and clearCache drops every reference so each getter
 * loads again on its next call.
 */
package gamelogic;

import javax.microedition.lcdui.Image;

import unnamed.ColorChanger;
import unnamed.ImageLoader;
import unnamed.Log;

/**
 * Every member is static, so one cache serves the whole program and there is no per-instance
 * state.
 */
public class Sprites {
    /**
     * Each field stays null until its getter first runs, and becomes null again after clearCache.
     */
    private static Image yellowBlood;
    private static Image blueBlood;
    private static Image skyBlood;
    private static Image headGause;
    private static Image bodyGause;
    private static Image mpGause;
    private static Image mpLight;
    private static Image light;
    private static Image smallBodyGause;
    private static Image smallHeadGause;
    private static Image number;
    private static Image food;
    private static Image barrel;
    private static Image dotBarrel;
    private static Image breakingBarrel;
    private static Image collisionEffect;
    private static Image shadow;
    private static Image bigShadow;
    private static Image power1;
    private static Image power2;
    private static Image power3;
    /**
     * Built from the same resource as power2 but recoloured, so it is a separate image from the
     * one getPower2 caches.
     */
    private static Image power2Recolored;
    private static Image bullet;
    private static Image shuriken;
    private static Image smoke;
    /**
     * Getters return the cached array itself, so writing into it changes what every later caller
     * sees.
     */
    private static Image[] gonFrames;
    /**
     * Index i here holds the same animation as index i of gonFrames, only recoloured.
     */
    private static Image[] gonRecoloredFrames;
    private static Image[] assassinFrames;
    private static Image[] assassinFramesA;
    private static Image[] assassinFramesB;
    private static Image[] bigGonFrames;
    private static Image[] bigGonRecoloredFrames;
    private static Image[] caveFrames;
    private static Image[] ninjaFrames;
    private static Image[] ninjaRecoloredA;
    private static Image[] ninjaRecoloredB;
    private static Image[] nguyenlongFrames;
    private static Image[] trucanhFrames;
    private static Image fighterStorming;
    private static Image fighterFiring;
    private static Image unusedImageO;
    private static Image unusedImageP;
    /**
     * Three images come from one resource: the plain load and two recoloured copies with separate
     * palettes.
     */
    private static Image chaosLight;
    private static Image chaosLightA;
    private static Image chaosLightB;

    public Sprites() {
    }

    /**
     * If ImageLoader.load gives null, the field stays null and the next call tries again. The same
     * holds for every single-image getter below.
     */
    public static Image getBreakingBarrel() {
        if (breakingBarrel == null) {
            breakingBarrel = ImageLoader.load("/item/breakingbarrel");
        }
        return breakingBarrel;
    }

    public static Image getBlueBlood() {
        if (blueBlood == null) {
            blueBlood = ImageLoader.load("/gause/blueblood");
        }
        return blueBlood;
    }

    public static Image getYellowBlood() {
        if (yellowBlood == null) {
            yellowBlood = ImageLoader.load("/gause/yellowblood");
        }
        return yellowBlood;
    }

    public static Image getSkyBlood() {
        if (skyBlood == null) {
            skyBlood = ImageLoader.load("/gause/skyblood");
        }
        return skyBlood;
    }

    public static Image getBodyGause() {
        if (bodyGause == null) {
            bodyGause = ImageLoader.load("/gause/bodygause");
        }
        return bodyGause;
    }

    public static Image getHeadGause() {
        if (headGause == null) {
            headGause = ImageLoader.load("/gause/headgause");
        }
        return headGause;
    }

    public static Image getMpGause() {
        if (mpGause == null) {
            mpGause = ImageLoader.load("/gause/mpgause");
        }
        return mpGause;
    }

    public static Image getMpLight() {
        if (mpLight == null) {
            mpLight = ImageLoader.load("/gause/mplight");
        }
        return mpLight;
    }

    public static Image getLight() {
        if (light == null) {
            light = ImageLoader.load("/gause/light");
        }
        return light;
    }

    public static Image getSmallBodyGause() {
        if (smallBodyGause == null) {
            smallBodyGause = ImageLoader.load("/gause/smallbodygause");
        }
        return smallBodyGause;
    }

    public static Image getSmallHeadGause() {
        if (smallHeadGause == null) {
            smallHeadGause = ImageLoader.load("/gause/smallheadgause");
        }
        return smallHeadGause;
    }

    public static Image getNumber() {
        if (number == null) {
            number = ImageLoader.load("/number");
        }
        return number;
    }

    public static Image getFood() {
        if (food == null) {
            food = ImageLoader.load("/item/food");
        }
        return food;
    }

    public static Image getBarrel() {
        if (barrel == null) {
            barrel = ImageLoader.load("/item/barrel");
        }
        return barrel;
    }

    public static Image getDotBarrel() {
        if (dotBarrel == null) {
            dotBarrel = ImageLoader.load("/item/dotbarrel");
        }
        return dotBarrel;
    }

    public static Image getCollisionEffect() {
        if (collisionEffect == null) {
            collisionEffect = ImageLoader.load("/effect/collision");
        }
        return collisionEffect;
    }

    public static Image getShadow() {
        if (shadow == null) {
            shadow = ImageLoader.load("/shadow");
        }
        return shadow;
    }

    public static Image getBigShadow() {
        if (bigShadow == null) {
            bigShadow = ImageLoader.load("/bigshadow");
        }
        return bigShadow;
    }

    public static Image getPower1() {
        if (power1 == null) {
            power1 = ImageLoader.load("/effect/power1");
        }
        return power1;
    }

    public static Image getPower2() {
        if (power2 == null) {
            power2 = ImageLoader.load("/effect/power2");
        }
        return power2;
    }

    public static Image getPower3() {
        if (power3 == null) {
            power3 = ImageLoader.load("/effect/power3");
        }
        return power3;
    }

    /**
     * The three From entries map to three To entries given inline rather than taken from Palettes.
     * The resource bytes are read afresh, independent of any cached power2.
     */
    public static Image getPower2Recolored() {
        if (power2Recolored == null) {
            power2Recolored = loadRecoloredImage(
                "/effect/power2",
                new int[] { 5111292, 12779262, 13106942 },
                new int[] { 12215039, 15513855, 14778623 }
            );
        }
        return power2Recolored;
    }

    public static Image getBullet() {
        if (bullet == null) {
            bullet = ImageLoader.load("/effect/bullet");
        }
        return bullet;
    }

    public static Image getShuriken() {
        if (shuriken == null) {
            shuriken = ImageLoader.load("/item/shuriken");
        }
        return shuriken;
    }

    public static Image getSmoke() {
        if (smoke == null) {
            smoke = ImageLoader.load("/item/smoke");
        }
        return smoke;
    }

    // Gon
    public static Image[] getGonFrames() {
        // The field holds the new array before its slots are filled. If a load throws partway,
        // later calls return the partly filled array and never retry it.
        if (gonFrames == null) {
            gonFrames = new Image[6];
            // A null from one load leaves only that slot empty, but the array is already cached,
            // so that slot is never retried. Order: 0 walk, 1 hit, 2 hurt, 3 wakeup, 4 fall, 5
            // ontheground.
            gonFrames[0] = ImageLoader.load("/gon/walk");
            gonFrames[1] = ImageLoader.load("/gon/hit");
            gonFrames[2] = ImageLoader.load("/gon/hurt");
            gonFrames[3] = ImageLoader.load("/gon/wakeup");
            gonFrames[4] = ImageLoader.load("/gon/fall");
            gonFrames[5] = ImageLoader.load("/gon/ontheground");
        }
        return gonFrames;
    }

    // Gon recolored
    public static Image[] getGonRecoloredFrames() {
        // Each of the six resources is read again and its bytes recoloured with the gon tables.
        // Nothing is copied from gonFrames, so either array can be built first.
        if (gonRecoloredFrames == null) {
            int[] from = Palettes.gonPaletteFrom;
            int[] to = Palettes.gonPaletteTo;
            gonRecoloredFrames = new Image[6];
            // from and to point at the public Palettes arrays themselves, so any edit to those
            // arrays changes later recolours.
            gonRecoloredFrames[0] = loadRecoloredImage("/gon/walk", from, to);
            gonRecoloredFrames[1] = loadRecoloredImage("/gon/hit", from, to);
            gonRecoloredFrames[2] = loadRecoloredImage("/gon/hurt", from, to);
            gonRecoloredFrames[3] = loadRecoloredImage("/gon/wakeup", from, to);
            gonRecoloredFrames[4] = loadRecoloredImage("/gon/fall", from, to);
            gonRecoloredFrames[5] = loadRecoloredImage("/gon/ontheground", from, to);
        }
        return gonRecoloredFrames;
    }

    // Assassin
    public static Image[] getAssassinFrames() {
        // Order: stand, hit, run, hurt, wakeup, fallaway, ontheground. Both recoloured sets follow
        // it.
        if (assassinFrames == null) {
            assassinFrames = new Image[7];
            assassinFrames[0] = ImageLoader.load("/assassin/stand");
            assassinFrames[1] = ImageLoader.load("/assassin/hit");
            assassinFrames[2] = ImageLoader.load("/assassin/run");
            assassinFrames[3] = ImageLoader.load("/assassin/hurt");
            assassinFrames[4] = ImageLoader.load("/assassin/wakeup");
            assassinFrames[5] = ImageLoader.load("/assassin/fallaway");
            assassinFrames[6] = ImageLoader.load("/assassin/ontheground");
        }
        return assassinFrames;
    }

    // Assassin palette A
    public static Image[] getAssassinFramesA() {
        // Variants A and B share the From table and differ only in the To table, giving two
        // colourings of the same seven frames.
        if (assassinFramesA == null) {
            int[] from = Palettes.assassinPaletteFrom;
            int[] to = Palettes.assassinPaletteToA;
            assassinFramesA = new Image[7];
            assassinFramesA[0] = loadRecoloredImage("/assassin/stand", from, to);
            assassinFramesA[1] = loadRecoloredImage("/assassin/hit", from, to);
            assassinFramesA[2] = loadRecoloredImage("/assassin/run", from, to);
            assassinFramesA[3] = loadRecoloredImage("/assassin/hurt", from, to);
            assassinFramesA[4] = loadRecoloredImage("/assassin/wakeup", from, to);
            assassinFramesA[5] = loadRecoloredImage("/assassin/fallaway", from, to);
            assassinFramesA[6] = loadRecoloredImage("/assassin/ontheground", from, to);
        }
        return assassinFramesA;
    }

    // Assassin palette B
    public static Image[] getAssassinFramesB() {
        // Same seven paths and order as variant A, with the ToB table.
        if (assassinFramesB == null) {
            int[] from = Palettes.assassinPaletteFrom;
            int[] to = Palettes.assassinPaletteToB;
            assassinFramesB = new Image[7];
            assassinFramesB[0] = loadRecoloredImage("/assassin/stand", from, to);
            assassinFramesB[1] = loadRecoloredImage("/assassin/hit", from, to);
            assassinFramesB[2] = loadRecoloredImage("/assassin/run", from, to);
            assassinFramesB[3] = loadRecoloredImage("/assassin/hurt", from, to);
            assassinFramesB[4] = loadRecoloredImage("/assassin/wakeup", from, to);
            assassinFramesB[5] = loadRecoloredImage("/assassin/fallaway", from, to);
            assassinFramesB[6] = loadRecoloredImage("/assassin/ontheground", from, to);
        }
        return assassinFramesB;
    }

    // Big Gon
    public static Image[] getBigGonFrames() {
        // Unlike gon, index 0 is stand and 1 is walk, and a seventh knockout frame follows. The
        // recoloured array repeats this order.
        if (bigGonFrames == null) {
            bigGonFrames = new Image[7];
            bigGonFrames[0] = ImageLoader.load("/biggon/stand");
            bigGonFrames[1] = ImageLoader.load("/biggon/walk");
            bigGonFrames[2] = ImageLoader.load("/biggon/hurt");
            bigGonFrames[3] = ImageLoader.load("/biggon/wakeup");
            bigGonFrames[4] = ImageLoader.load("/biggon/fallaway");
            bigGonFrames[5] = ImageLoader.load("/biggon/ontheground");
            bigGonFrames[6] = ImageLoader.load("/biggon/knockout");
        }
        return bigGonFrames;
    }

    // Big Gon recolored
    public static Image[] getBigGonRecoloredFrames() {
        // Uses the nine-entry biggon tables on the same seven paths, in the same order.
        if (bigGonRecoloredFrames == null) {
            int[] from = Palettes.biggonPaletteFrom;
            int[] to = Palettes.biggonPaletteTo;
            bigGonRecoloredFrames = new Image[7];
            bigGonRecoloredFrames[0] = loadRecoloredImage("/biggon/stand", from, to);
            bigGonRecoloredFrames[1] = loadRecoloredImage("/biggon/walk", from, to);
            bigGonRecoloredFrames[2] = loadRecoloredImage("/biggon/hurt", from, to);
            bigGonRecoloredFrames[3] = loadRecoloredImage("/biggon/wakeup", from, to);
            bigGonRecoloredFrames[4] = loadRecoloredImage("/biggon/fallaway", from, to);
            bigGonRecoloredFrames[5] = loadRecoloredImage("/biggon/ontheground", from, to);
            bigGonRecoloredFrames[6] = loadRecoloredImage("/biggon/knockout", from, to);
        }
        return bigGonRecoloredFrames;
    }

    // Cave
    public static Image[] getCaveFrames() {
        // The order differs from the other characters: stand sits at index 3 and wakeup at 6.
        if (caveFrames == null) {
            caveFrames = new Image[7];
            caveFrames[0] = ImageLoader.load("/cave/walk");
            caveFrames[1] = ImageLoader.load("/cave/hit");
            caveFrames[2] = ImageLoader.load("/cave/hurt");
            caveFrames[3] = ImageLoader.load("/cave/stand");
            caveFrames[4] = ImageLoader.load("/cave/fallaway");
            caveFrames[5] = ImageLoader.load("/cave/ontheground");
            caveFrames[6] = ImageLoader.load("/cave/wakeup");
        }
        return caveFrames;
    }

    // Ninja
    public static Image[] getNinjaFrames() {
        // Ten frames: after the shared poses come fire at 7, throwsmoke at 8 and knockout at 9.
        if (ninjaFrames == null) {
            ninjaFrames = new Image[10];
            ninjaFrames[0] = ImageLoader.load("/ninja/stand");
            ninjaFrames[1] = ImageLoader.load("/ninja/walk");
            ninjaFrames[2] = ImageLoader.load("/ninja/hit");
            ninjaFrames[3] = ImageLoader.load("/ninja/hurt");
            ninjaFrames[4] = ImageLoader.load("/ninja/wakeup");
            ninjaFrames[5] = ImageLoader.load("/ninja/fall");
            ninjaFrames[6] = ImageLoader.load("/ninja/ontheground");
            ninjaFrames[7] = ImageLoader.load("/ninja/fire");
            ninjaFrames[8] = ImageLoader.load("/ninja/throwsmoke");
            ninjaFrames[9] = ImageLoader.load("/ninja/knockout");
        }
        return ninjaFrames;
    }

    // Ninja palette A
    public static Image[] getNinjaRecoloredA() {
        // Both ninja variants use the three-entry ninja From table with their own To table and
        // keep the ten-frame order.
        if (ninjaRecoloredA == null) {
            int[] from = Palettes.ninjaPaletteFrom;
            int[] to = Palettes.ninjaPaletteToA;
            ninjaRecoloredA = new Image[10];
            ninjaRecoloredA[0] = loadRecoloredImage("/ninja/stand", from, to);
            ninjaRecoloredA[1] = loadRecoloredImage("/ninja/walk", from, to);
            ninjaRecoloredA[2] = loadRecoloredImage("/ninja/hit", from, to);
            ninjaRecoloredA[3] = loadRecoloredImage("/ninja/hurt", from, to);
            ninjaRecoloredA[4] = loadRecoloredImage("/ninja/wakeup", from, to);
            ninjaRecoloredA[5] = loadRecoloredImage("/ninja/fall", from, to);
            ninjaRecoloredA[6] = loadRecoloredImage("/ninja/ontheground", from, to);
            ninjaRecoloredA[7] = loadRecoloredImage("/ninja/fire", from, to);
            ninjaRecoloredA[8] = loadRecoloredImage("/ninja/throwsmoke", from, to);
            ninjaRecoloredA[9] = loadRecoloredImage("/ninja/knockout", from, to);
        }
        return ninjaRecoloredA;
    }

    // Ninja palette B
    public static Image[] getNinjaRecoloredB() {
        // Same ten paths as variant A, with the ToB table.
        if (ninjaRecoloredB == null) {
            int[] from = Palettes.ninjaPaletteFrom;
            int[] to = Palettes.ninjaPaletteToB;
            ninjaRecoloredB = new Image[10];
            ninjaRecoloredB[0] = loadRecoloredImage("/ninja/stand", from, to);
            ninjaRecoloredB[1] = loadRecoloredImage("/ninja/walk", from, to);
            ninjaRecoloredB[2] = loadRecoloredImage("/ninja/hit", from, to);
            ninjaRecoloredB[3] = loadRecoloredImage("/ninja/hurt", from, to);
            ninjaRecoloredB[4] = loadRecoloredImage("/ninja/wakeup", from, to);
            ninjaRecoloredB[5] = loadRecoloredImage("/ninja/fall", from, to);
            ninjaRecoloredB[6] = loadRecoloredImage("/ninja/ontheground", from, to);
            ninjaRecoloredB[7] = loadRecoloredImage("/ninja/fire", from, to);
            ninjaRecoloredB[8] = loadRecoloredImage("/ninja/throwsmoke", from, to);
            ninjaRecoloredB[9] = loadRecoloredImage("/ninja/knockout", from, to);
        }
        return ninjaRecoloredB;
    }

    // Nguyen Long
    public static Image[] getNguyenlongFrames() {
        // loadRatioRecoloredImage shifts indices 0 to 9 by hue -12, saturation -6 and value 107.
        // Indices 10 to 12 load stand, run and hurt unchanged, so those three poses exist in both
        // colourings. The order differs from trucanh: here 2 is knockout and 9 is run.
        if (nguyenlongFrames == null) {
            nguyenlongFrames = new Image[13];
            nguyenlongFrames[0] = loadRatioRecoloredImage("/nguyenlong/stand", -12, -6, 107);
            nguyenlongFrames[1] = loadRatioRecoloredImage("/nguyenlong/walk", -12, -6, 107);
            nguyenlongFrames[2] = loadRatioRecoloredImage("/nguyenlong/knockout", -12, -6, 107);
            nguyenlongFrames[3] = loadRatioRecoloredImage("/nguyenlong/hurt", -12, -6, 107);
            nguyenlongFrames[4] = loadRatioRecoloredImage("/nguyenlong/wakeup", -12, -6, 107);
            nguyenlongFrames[5] = loadRatioRecoloredImage("/nguyenlong/fallaway", -12, -6, 107);
            nguyenlongFrames[6] = loadRatioRecoloredImage("/nguyenlong/ontheground", -12, -6, 107);
            nguyenlongFrames[7] = loadRatioRecoloredImage("/nguyenlong/hitpower", -12, -6, 107);
            nguyenlongFrames[8] = loadRatioRecoloredImage("/nguyenlong/softlyknockout", -12, -6, 107);
            nguyenlongFrames[9] = loadRatioRecoloredImage("/nguyenlong/run", -12, -6, 107);
            nguyenlongFrames[10] = ImageLoader.load("/nguyenlong/stand");
            nguyenlongFrames[11] = ImageLoader.load("/nguyenlong/run");
            nguyenlongFrames[12] = ImageLoader.load("/nguyenlong/hurt");
        }
        return nguyenlongFrames;
    }

    // Tru Canh
    public static Image[] getTrucanhFrames() {
        // Same layout as nguyenlongFrames, with ten shifted frames and then unchanged stand, run
        // and hurt at 10 to 12. The shifts are hue 143, saturation 0 and value -107, and the order
        // differs: run at 2, knockout at 7, ontheground at 9.
        if (trucanhFrames == null) {
            trucanhFrames = new Image[13];
            trucanhFrames[0] = loadRatioRecoloredImage("/trucanh/stand", 143, 0, -107);
            trucanhFrames[1] = loadRatioRecoloredImage("/trucanh/walk", 143, 0, -107);
            trucanhFrames[2] = loadRatioRecoloredImage("/trucanh/run", 143, 0, -107);
            trucanhFrames[3] = loadRatioRecoloredImage("/trucanh/hurt", 143, 0, -107);
            trucanhFrames[4] = loadRatioRecoloredImage("/trucanh/wakeup", 143, 0, -107);
            trucanhFrames[5] = loadRatioRecoloredImage("/trucanh/fallaway", 143, 0, -107);
            trucanhFrames[6] = loadRatioRecoloredImage("/trucanh/softlyknockout", 143, 0, -107);
            trucanhFrames[7] = loadRatioRecoloredImage("/trucanh/knockout", 143, 0, -107);
            trucanhFrames[8] = loadRatioRecoloredImage("/trucanh/hitpower", 143, 0, -107);
            trucanhFrames[9] = loadRatioRecoloredImage("/trucanh/ontheground", 143, 0, -107);
            trucanhFrames[10] = ImageLoader.load("/trucanh/stand");
            trucanhFrames[11] = ImageLoader.load("/trucanh/run");
            trucanhFrames[12] = ImageLoader.load("/trucanh/hurt");
        }
        return trucanhFrames;
    }

    // Fighter Storming
    public static Image getFighterStorming() {
        if (fighterStorming == null) {
            fighterStorming = ImageLoader.load("/fighterstorming");
        }
        return fighterStorming;
    }

    // Fighter Firing
    public static Image getFighterFiring() {
        if (fighterFiring == null) {
            fighterFiring = ImageLoader.load("/fighterfiring");
        }
        return fighterFiring;
    }

    // Chaos Light
    public static Image getChaosLight() {
        // The plain chaos light. The A and B variants recolour the same resource with one shared
        // From table and different To tables.
        if (chaosLight == null) {
            chaosLight = ImageLoader.load("/effect/chaoslight");
        }
        return chaosLight;
    }

    // Chaos Light palette A
    public static Image getChaosLightA() {
        if (chaosLightA == null) {
            chaosLightA = loadRecoloredImage(
                "/effect/chaoslight",
                new int[] { 16738048, 16757760, 16769597 },
                new int[] { 39679, 8047615, 12120575 }
            );
        }
        return chaosLightA;
    }

    // Chaos Light palette B
    public static Image getChaosLightB() {
        if (chaosLightB == null) {
            chaosLightB = loadRecoloredImage(
                "/effect/chaoslight",
                new int[] { 16738048, 16757760, 16769597 },
                new int[] { 12215039, 14778623, 15513855 }
            );
        }
        return chaosLightB;
    }

    /** The initial image of the fighters that set their own frames at once. */
    public static Image getFighterSprites() {
        return getCollisionEffect();
    }

    /**
     * Returns the cached collision effect, so it shares one instance with getCollisionEffect and
     * getFighterSprites.
     */
    public static Image getStage() {
        return getCollisionEffect();
    }

    /** Kian's skill flash: the chaos light in its second colours. */
    public static Image getSkillEffect() {
        return getChaosLightB();
    }

    /**
     * Forwards to the plain chaos light, not to either recoloured copy.
     */
    public static Image getChaosEffect() {
        return getChaosLight();
    }

    /**
     * Same cached image as getFighterStorming.
     */
    public static Image getDashEffect() {
        return getFighterStorming();
    }

    /** Preloads, as TrucanhFighter does for its own effects. */
    public static void prepareSupportUnit() {
        // Only the caching side effect matters here; the returned image is dropped.
        getFighterFiring();
    }

    public static void resetSupportCounters() {
        // Loads power3 into the cache and drops the result; nothing else changes.
        getPower3();
    }

    // Utility: Load recolored image
    public static final Image loadRecoloredImage(String path, int[] from, int[] to) {
        // The raw bytes are read first so their colours can be edited before decoding. The image
        // is created from the same array passed to recolor, so any change recolor makes to that
        // array shows in the image.
        byte[] data = ImageLoader.readBytes(path);
        boolean success = ColorChanger.recolor(data, from, to);
        // A failed recolour is only logged. The image is still built from data, and the calling
        // getter caches it like any other.
        if (!success) {
            Log.log("---------- ERROR CHANGE COLOR: " + path);
        }
        return ImageLoader.createImage(data);
    }

    // Utility: Load ratio recolored image
    public static final Image loadRatioRecoloredImage(String path, int hueChange, int satChange, int valChange) {
        // Same flow as loadRecoloredImage, except that ColorChanger.recolorRatio receives the
        // three change amounts instead of From and To tables.
        byte[] data = ImageLoader.readBytes(path);
        boolean success = ColorChanger.recolorRatio(data, hueChange, satChange, valChange);
        if (!success) {
            Log.log("---------- ERROR CHANGE RATIO COLOR: " + path);
        }
        return ImageLoader.createImage(data);
    }

    // Clear cached images to free memory
    public static final void clearCache() {
        // This only drops references. Images and arrays still held by callers stay alive, and each
        // getter reloads on its next call.
        yellowBlood = null;
        blueBlood = null;
        skyBlood = null;
        headGause = null;
        bodyGause = null;
        mpGause = null;
        mpLight = null;
        light = null;
        smallBodyGause = null;
        smallHeadGause = null;
        number = null;
        food = null;
        barrel = null;
        dotBarrel = null;
        breakingBarrel = null;
        collisionEffect = null;
        shadow = null;
        bigShadow = null;
        power1 = null;
        power2 = null;
        power3 = null;
        power2Recolored = null;
        bullet = null;
        shuriken = null;
        smoke = null;
        gonFrames = null;
        gonRecoloredFrames = null;
        assassinFrames = null;
        assassinFramesA = null;
        assassinFramesB = null;
        bigGonFrames = null;
        bigGonRecoloredFrames = null;
        caveFrames = null;
        ninjaFrames = null;
        ninjaRecoloredA = null;
        ninjaRecoloredB = null;
        nguyenlongFrames = null;
        trucanhFrames = null;
        fighterStorming = null;
        fighterFiring = null;
        unusedImageO = null;
        unusedImageP = null;
        chaosLight = null;
        chaosLightA = null;
        chaosLightB = null;
    }
}
