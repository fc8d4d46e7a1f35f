package unnamed;

/**
 * CLDC has no java.util.Comparator. A positive result orders a after b.
 */
public interface Comparator {
	int compare(Object a, Object b);
}
