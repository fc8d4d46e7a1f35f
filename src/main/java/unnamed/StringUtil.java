/*
 * String helpers that encode text to bytes, using UTF-8 when no encoding is given, and replace
 * successive matches of a search string with successive array entries.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

public class StringUtil {
    public static byte[] toBytes(String text, String encoding)
    throws UnsupportedEncodingException {
        if (encoding == null) {
            encoding = "UTF-8";
        }
        return text.getBytes(encoding);
    }
    public static String replaceEach(String text, String search,
            String[] array) {
        int start = 0;
        int offset = 0;
        int index = 0;
        StringBuffer buffer = new StringBuffer();
        // Each match takes the next array entry. Once the array is used up, the loop stops and the
        // rest is copied unchanged; for example, "a?b?c?" with "?" and {"1","2"} gives "a1b2c?".
        while ((offset = text.indexOf(search, start)) >= 0) {
            buffer.append(text.substring(start, offset));
            buffer.append(array[index++]);
            start = offset + search.length();
            if (index >= array.length) {
                break;
            }
        }
        buffer.append(text.substring(start));
        return buffer.toString();
    }
}
