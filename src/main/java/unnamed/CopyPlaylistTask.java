/*
 * Fills the write step of PlaylistTask for copying: the source playlist is kept from the
 * constructor and read only when write runs, after createPlaylist has made the target.
 */
package unnamed;

/** Creates a playlist holding the songs of another one. */
public class CopyPlaylistTask extends PlaylistTask {
    public final Playlist playlist;

    public CopyPlaylistTask(MediaRepository repository, String name, Playlist playlist, ToggleListener listener) {
        super(repository, name, listener);
        this.playlist = playlist;
    }

    @Override
    public void write(String name) {
        repository.copyPlaylist(playlist.getPlaylistId(), createPlaylist(name));
    }
}
