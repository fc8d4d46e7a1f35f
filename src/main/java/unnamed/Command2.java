/*
 * A soft-key command that screens create from a label and the command id it fires.
 */
package unnamed;

public class Command2 extends BaseCommand {
	public Command2(String label, int id) {
		super(label, id);
	}
}
