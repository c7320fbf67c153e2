/*
 * Receives one loaded Song through a single callback method.
 */
package unnamed;

public interface SongLoadCallback {
    void onSongLoaded(Song song);
}
