package unnamed;

/**
 * One line of a story dialogue: the id of the fighter who says it and the text.
 */
public class DialogueLine extends CodeLabelPair {
	public DialogueLine(int speakerId, String text) {
		super(speakerId, text);
	}
}
