/*
 * Callback with a single method that takes no arguments, called after a rename completes.
 */
package unnamed;

public interface RenameCallback {
    void onRenamed();
}
