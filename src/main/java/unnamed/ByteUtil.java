/*
 * Every alias ends in toBytes or toInt(b, off), so the byte order is defined in one place.
 */
package unnamed;

/**
 * Ints as four bytes, most significant first, for saved records.
 */
public class ByteUtil {
	public static byte[] toBytes(int value) {
		return new byte[] { (byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value };
	}

	public static byte[] intToBytes(int value) {
		return toBytes(value);
	}

	public static int toInt(byte[] b, int off) {
		// Only the top byte keeps its sign and the lower three are masked, so the bytes FF FF FF
		// FE give -2. The method reads b[off] to b[off + 3].
		return (b[off] << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
	}

	public static int toInt(byte[] b) {
		return toInt(b, 0);
	}

	public static int fromBytes(byte[] b, int off) {
		return toInt(b, off);
	}

	public static int bytesToInt(byte[] b, int off) {
		return toInt(b, off);
	}

	public static int readInt(byte[] b, int off) {
		return toInt(b, off);
	}
}
