/*
 * Declares the playlist song entry queries: bulk insert returning a long array, reads of all
 * entries or one playlist's, a LiveData view of all of them, a path rewrite for one music id, and
 * deletes by playlist, by path list or both.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the MusicInPlayList table: the songs of each playlist.
 */
public interface PlaylistMusicDao {

    long[] insertAll(List<ItemInfo> items);

    void deleteByPlaylist(int playlistId);

    void updatePath(String newPath, String oldPath, int musicId);

    void deleteByPaths(List<String> paths);

    List<ItemInfo> getAll();

    List<ItemInfo> getByPlaylist(int playlistId);

    LiveData<List<ItemInfo>> observeAll();

    void deleteFromPlaylistByPaths(int playlistId, List<String> paths);
}
