/*
 * Holds constant colour tables as static int arrays, each From array paired with one or two To
 * arrays of the same length. Sprites passes a From and To pair to loadRecoloredImage, which hands
 * both to ColorChanger.recolor to rebuild character frames in other colours.
 */
package gamelogic;

public class Palettes {
    /**
     * The assassin From table serves both variants: getAssassinFramesA pairs it with ToA and
     * getAssassinFramesB with ToB, and all three hold seven entries.
     */
    public static final int[] assassinPaletteFrom = new int[] { 11288578, 14242050, 16689271, 16711680, 2441823, 3299455, 7379911 };
    public static final int[] assassinPaletteToA = new int[] { 7865004, 9962201, 13989886, 5570815, 3104549, 4095794, 8308592 };
    public static final int[] assassinPaletteToB = new int[] { 175111, 186634, 7863931, 5635840, 6235477, 8335985, 13070520 };
    public static final int[] gonPaletteFrom = new int[] { 16629020, 16641358, 16709023, 16749583, 16757074, 16761205 };
    public static final int[] gonPaletteTo = new int[] { 16587830, 16604238, 16688799, 10049801, 10056774, 10256735 };
    public static final int[] biggonPaletteFrom = new int[] { 10960386, 14570242, 8597761, 16752128, 16760663, 16767129, 1587589, 2712480, 7776207 };
    public static final int[] biggonPaletteTo = new int[] { 7668391, 10224350, 6029699, 10914137, 12890257, 14405564, 1606939, 3907625, 9031542 };
    public static final int[] sparePaletteFrom = new int[] { 14567936, 15366400, 16768957, 7739930, 9904417, 13775410, 10354688, 12713984, 16731469 };
    public static final int[] sparePaletteTo = new int[] { 12124382, 15335653, 16760318, 4725366, 6037911, 8532690, 5177502, 6357186, 10898943 };
    public static final int[] ninjaPaletteFrom = new int[] { 206721658, 8421547, 11316680 };
    public static final int[] ninjaPaletteToA = new int[] { 204, 204221695, 7699199 };
    public static final int[] ninjaPaletteToB = new int[] { 13369415, 16723061, 16741802 };
}
