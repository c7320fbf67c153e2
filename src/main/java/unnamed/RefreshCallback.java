/*
 * Callback with a single method that takes no arguments, called once a refresh has finished.
 */
package unnamed;

public interface RefreshCallback {
    void onRefreshed();
}
