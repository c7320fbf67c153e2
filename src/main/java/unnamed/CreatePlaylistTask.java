package unnamed;

/** Creates an empty playlist. */
public class CreatePlaylistTask extends PlaylistTask {

    public CreatePlaylistTask(MediaRepository repository, String name, ToggleListener listener) {
        super(repository, name, listener);
    }

    @Override
    public void write(String name) {
        createPlaylist(name);
    }
}
