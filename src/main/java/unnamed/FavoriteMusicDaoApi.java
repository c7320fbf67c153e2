/*
 * Declares lookups, inserts, deletes and path updates for favourite songs held as AudioEntity
 * rows, plus a LiveData list for observers.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the FavoriteMusic table.
 */
public interface FavoriteMusicDaoApi {

    void deleteByPath(String path);

    void insert(AudioEntity music);

    long[] insertAll(List<AudioEntity> musicList);

    List<AudioEntity> getAll();

    /**
     * The new path comes first, then the old one, then the id.
     */
    void updatePath(String newPath, String oldPath, int musicId);

    AudioEntity getByPath(String path);

    void deleteByPaths(List<String> paths);

    LiveData<List<AudioEntity>> getAllLive();
}
