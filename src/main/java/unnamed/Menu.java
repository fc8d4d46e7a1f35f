package unnamed;

/**
 * An options menu of a screen. No screen has one.
 */
public class Menu {
}
