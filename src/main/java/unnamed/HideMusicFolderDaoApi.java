package unnamed;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * Access to the HideMusicFolderFromScan table: music folders left out of the scan.
 */
public interface HideMusicFolderDaoApi {

    long[] insertAll(List<ExcludedAudioFolder> folders);

    void deleteByPaths(List<String> paths);

    List<ExcludedAudioFolder> getAll();

    LiveData<List<ExcludedAudioFolder>> getAllLive();
}
