package unnamed;

/**
 * A soft-key command of a screen: its label and the id its listener receives.
 */
public class CommandBase {
	private String label;
	private int id;

	public CommandBase(String label, int id) {
		this.label = label;
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public int getId() {
		return id;
	}
}
