/*
 * Passed to the repository when songs or song folders are deleted.
 */
package unnamed;

public interface PlaybackEventCallback {
    void onDeleted();
}
