package unnamed;

/**
 * Recolours an indexed PNG in place by editing its PLTE chunk and recomputing the chunk's CRC.
 * Both methods return false, leaving the bytes as they were, when the data has no palette.
 */
public class ColorChanger {
	private static int[] crcTable;

	/**
	 * Each palette entry whose RGB equals from[i] becomes to[i]. Only the low 24 bits of the
	 * values count.
	 */
	public static boolean recolor(byte[] png, int[] from, int[] to) {
		int start = findPalette(png);
		if (start < 0)
			return false;
		int end = start + ByteUtil.toInt(png, start - 8);
		for (int p = start; p + 2 < end; p += 3) {
			int rgb = getRgb(png, p);
			for (int i = 0; i < from.length; i++) {
				if (rgb == (from[i] & 0xFFFFFF)) {
					putRgb(png, p, to[i]);
					break;
				}
			}
		}
		updateCrc(png, start);
		return true;
	}

	/**
	 * Shifts every palette entry in HSV: the hue by hueChange degrees, saturation and value by
	 * satChange and valChange on a 0 to 255 scale, clamped.
	 */
	public static boolean recolorRatio(byte[] png, int hueChange, int satChange, int valChange) {
		int start = findPalette(png);
		if (start < 0)
			return false;
		int end = start + ByteUtil.toInt(png, start - 8);
		for (int p = start; p + 2 < end; p += 3) {
			int rgb = getRgb(png, p);
			int r = rgb >> 16, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
			int max = Math.max(r, Math.max(g, b)), min = Math.min(r, Math.min(g, b));
			int d = max - min;
			int h = 0;
			if (d > 0) {
				if (max == r)
					h = 60 * (g - b) / d;
				else if (max == g)
					h = 120 + 60 * (b - r) / d;
				else
					h = 240 + 60 * (r - g) / d;
			}
			int s = max == 0 ? 0 : d * 255 / max;
			h = ((h + hueChange) % 360 + 360) % 360;
			s = clamp(s + satChange);
			int v = clamp(max + valChange);
			int c = v * s / 255, x = c * (60 - Math.abs(h % 120 - 60)) / 60, m = v - c;
			int[] rgbOut;
			if (h < 60)
				rgbOut = new int[] { c, x, 0 };
			else if (h < 120)
				rgbOut = new int[] { x, c, 0 };
			else if (h < 180)
				rgbOut = new int[] { 0, c, x };
			else if (h < 240)
				rgbOut = new int[] { 0, x, c };
			else if (h < 300)
				rgbOut = new int[] { x, 0, c };
			else
				rgbOut = new int[] { c, 0, x };
			putRgb(png, p, ((rgbOut[0] + m) << 16) | ((rgbOut[1] + m) << 8) | (rgbOut[2] + m));
		}
		updateCrc(png, start);
		return true;
	}

	private static int clamp(int v) {
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	private static int getRgb(byte[] png, int p) {
		return ((png[p] & 0xFF) << 16) | ((png[p + 1] & 0xFF) << 8) | (png[p + 2] & 0xFF);
	}

	private static void putRgb(byte[] png, int p, int rgb) {
		png[p] = (byte) (rgb >> 16);
		png[p + 1] = (byte) (rgb >> 8);
		png[p + 2] = (byte) rgb;
	}

	/** The offset of the PLTE data, or -1; chunks start after the 8-byte signature. */
	private static int findPalette(byte[] png) {
		int p = 8;
		while (p + 8 <= png.length) {
			int length = ByteUtil.toInt(png, p);
			if (png[p + 4] == 'P' && png[p + 5] == 'L' && png[p + 6] == 'T' && png[p + 7] == 'E')
				return p + 8;
			if (length < 0)
				break;
			p += 12 + length;
		}
		return -1;
	}

	/** Recomputes the CRC of the chunk whose data starts at start; it covers type and data. */
	private static void updateCrc(byte[] png, int start) {
		if (crcTable == null) {
			crcTable = new int[256];
			for (int n = 0; n < 256; n++) {
				int c = n;
				for (int k = 0; k < 8; k++)
					c = (c & 1) != 0 ? 0xEDB88320 ^ (c >>> 1) : c >>> 1;
				crcTable[n] = c;
			}
		}
		int length = ByteUtil.toInt(png, start - 8);
		int crc = 0xFFFFFFFF;
		for (int i = start - 4; i < start + length; i++)
			crc = crcTable[(crc ^ png[i]) & 0xFF] ^ (crc >>> 8);
		System.arraycopy(ByteUtil.toBytes(crc ^ 0xFFFFFFFF), 0, png, start + length, 4);
	}
}
