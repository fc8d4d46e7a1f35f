/*
 * Adds nothing to CommandBase; it just passes the label and id on.
 */
package unnamed;

public class BaseCommand extends CommandBase {
	public BaseCommand(String label, int id) {
		super(label, id);
	}
}
