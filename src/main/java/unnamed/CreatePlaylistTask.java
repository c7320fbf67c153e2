package unnamed;

/**
 * Checks that no playlist has the name yet; it writes nothing, since SelectMusicActivity then
 * creates the playlist with the songs picked.
 */
public class CreatePlaylistTask extends PlaylistTask {

    public CreatePlaylistTask(MediaRepository repository, String name, ToggleListener listener) {
        super(repository, name, listener);
    }

    @Override
    public void write(String name) {
    }
}
