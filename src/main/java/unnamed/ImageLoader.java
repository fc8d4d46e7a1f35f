/*
 * Turns resource paths, given without the extension, into images or raw bytes by appending ".png";
 * a resource that cannot be found or read ends in a RuntimeException naming the path.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's PNG resources; paths are given without the extension.
 */
public class ImageLoader {
	public static Image load(String path) {
		try {
			return Image.createImage(path + ".png");
		} catch (IOException e) {
			throw new RuntimeException("Cannot load image " + path);
		}
	}

	public static byte[] readBytes(String path) {
		InputStream in = ImageLoader.class.getResourceAsStream(path + ".png");
		if (in == null)
			throw new RuntimeException("Cannot read " + path);
		try {
			byte[] data = new byte[0];
			byte[] chunk = new byte[4096];
			int n;
			// Each chunk read copies all bytes so far into a new array n bytes longer; reading
			// stops at the end of the stream or a zero-byte read.
			while ((n = in.read(chunk)) > 0) {
				byte[] grown = new byte[data.length + n];
				System.arraycopy(data, 0, grown, 0, data.length);
				System.arraycopy(chunk, 0, grown, data.length, n);
				data = grown;
			}
			in.close();
			return data;
		} catch (IOException e) {
			throw new RuntimeException("Cannot read " + path);
		}
	}

	public static Image createImage(byte[] data) {
		return Image.createImage(data, 0, data.length);
	}
}
