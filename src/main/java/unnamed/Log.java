/*
 * Writes each message to standard output as its own line.
 */
package unnamed;

public class Log {
	public static void log(String message) {
		System.out.println(message);
	}
}
