/*
 * Fills the write step of PlaylistTask: it creates the named playlist, then adds to it the song
 * list kept from the constructor, which is read only when write runs.
 */
package unnamed;

import java.util.List;

/** Creates a playlist holding the given songs. */
public class CreatePlaylistFromSongsTask extends PlaylistTask {
    public final List<Song> songs;

    public CreatePlaylistFromSongsTask(MediaRepository repository, String name, List<Song> songs, ToggleListener listener) {
        super(repository, name, listener);
        this.songs = songs;
    }

    @Override
    public void write(String name) {
        repository.addSongsToPlaylist(createPlaylist(name), songs);
    }
}
