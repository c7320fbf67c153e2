/*
 * Declares data access calls for labeled index rows, plus one that exposes all playlists as
 * observable LiveData.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface MediaDao {

    long insert(LabeledIndex labeledIndex);

    void deleteById(int status);

    List<LabeledIndex> findByQuery(String condition);

    void updateStatus(String playlistName, int status);

    LabeledIndex getById(int id);

    LiveData<List<Playlist>> observeAll();
}
