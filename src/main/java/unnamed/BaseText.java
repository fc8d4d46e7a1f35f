package unnamed;

/**
 * Base of the classes holding the game's text.
 */
public class BaseText {
}
