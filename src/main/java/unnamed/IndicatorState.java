/*
 * Plain mutable holder for an indicator's min and max flags, its progress and its text. toString
 * prints the text and both flags but leaves out progress.
 */
package unnamed;

public class IndicatorState {

    public boolean min;
    public boolean max;
    public float progress;
    public String indicatorText;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ,isMin: " + min + " ,isMax: " + max;
    }
}
