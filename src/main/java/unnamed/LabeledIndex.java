/*
 * Mutable pair of an int index and a String label with getters and setters. They start as 0 and
 * null.
 */
package unnamed;

public class LabeledIndex  {

    public int index;
    public String label;

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
