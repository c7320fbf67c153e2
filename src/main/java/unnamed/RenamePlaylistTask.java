/*
 * Inherits the name check from PlaylistTask.run. Only when no playlist already has the trimmed
 * name does write store it as this playlist's title through updateStatus.
 */
package unnamed;

/** Gives a playlist a name no other playlist has. */
public class RenamePlaylistTask extends PlaylistTask {
    public final Playlist playlist;

    public RenamePlaylistTask(MediaRepository repository, String name, Playlist playlist, ToggleListener listener) {
        super(repository, name, listener);
        this.playlist = playlist;
    }

    @Override
    public void write(String name) {
        repository.database.getMediaDao().updateStatus(name, playlist.getPlaylistId());
    }
}
