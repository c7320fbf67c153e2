/*
 * Declares update(), a single callback that takes no arguments and returns nothing.
 */
package unnamed;

public interface Updatable {
    void update();
}
