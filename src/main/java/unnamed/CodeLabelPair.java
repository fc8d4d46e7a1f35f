/*
 * Holds an int code and a String label that are set once in the constructor and only read through
 * getters.
 */
package unnamed;

public class CodeLabelPair {

    private int code;
    private String label;

    public CodeLabelPair(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public int getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }
}
