/*
 * Callback that receives a single loaded video as a Song.
 */
package unnamed;

public interface VideoLoadCallback {
    void onVideoLoaded(Song video);
}
