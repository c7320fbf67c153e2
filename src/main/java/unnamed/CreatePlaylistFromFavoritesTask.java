/*
 * Fills the write step of PlaylistTask: it creates the named playlist and passes it to the
 * repository's addLibraryToPlaylist.
 */
package unnamed;

/** Creates a playlist holding the favourite songs. */
public class CreatePlaylistFromFavoritesTask extends PlaylistTask {

    public CreatePlaylistFromFavoritesTask(MediaRepository repository, String name, ToggleListener listener) {
        super(repository, name, listener);
    }

    @Override
    public void write(String name) {
        repository.addLibraryToPlaylist(createPlaylist(name));
    }
}
