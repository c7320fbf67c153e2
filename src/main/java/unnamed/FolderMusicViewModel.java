/*
 * Exposes the repository's shown audio folders to the UI and forwards folder actions to the
 * repository or to the playback controller. The constructor attaches songsObserver forever, which
 * copies each emitted list into songsData, and getObservableSongs hands songsData out; onCleared
 * detaches the observer. Delete, add, hide and playlist calls are dropped when ListUtils.isEmpty
 * reports the list empty. The three playback methods store paths, or a folder path, in the
 * PlayerManager singleton before they send a custom command through the media controller.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.session.MediaControllerCompat;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.ArrayList;
import java.util.List;

public class FolderMusicViewModel extends PlaybackViewModel {

    public MusicRepository repository;
    public LiveData<List<Song>> repositorySongs;
    /**
     * The mirror of repositorySongs that the UI observes; within this class only songsObserver
     * sets it.
     */
    public MutableLiveData<List<Song>> songsData;

    /**
     * This single instance is passed to repositorySongs.observeForever in the constructor and to
     * repositorySongs.removeObserver in onCleared(), so it must stay one field.
     */
    public Observer<List<Song>> songsObserver = new Observer<List<Song>>() {
        @Override
        public void onChanged(List<Song> list) {
            songsData.setValue(list);
        }
    };
    /**
     * folderSongs, filteredSongs and selectedSongs are plain references, not observed data; their
     * setters store the caller's list without copying it.
     */
    public List<Song> folderSongs;

    public List<Song> filteredSongs;

    public List<Song> selectedSongs;

    public FolderMusicViewModel(MusicRepository repository) {
        this.repository = repository;
        // songsData follows the folders not hidden from the scan, while getRepositorySongs()
        // returns every music folder.
        repositorySongs = repository.getShownAudioFolders();
        songsData = new MutableLiveData<>();

        // observeForever has no lifecycle owner, so the repository LiveData keeps this observer,
        // and through it this view model, until onCleared removes it.
        repositorySongs.observeForever(songsObserver);
    }

    /**
     * This only reloads the repository. The observer stays attached until onCleared().
     */
    public void release() {
        reset();
    }

    @Override
    public void reset() {
        // Asks the repository to refresh its folders; new results arrive through songsObserver,
        // not as a return value.
        repository.refreshAudioFolders();
    }

    public void deleteFolders(List<Song> songs, PlaybackEventCallback playbackEventCallback) {
        if (!ListUtils.isEmpty(songs)) repository.deleteSongFolders(songs, playbackEventCallback);
    }

    public void addSongs(List<Song> songs) {
        if (!ListUtils.isEmpty(songs)) repository.addFolderSongsToLibrary(songs);
    }

    public void hideFolders(List<Song> songs) {
        if (!ListUtils.isEmpty(songs)) repository.updateExcludedAudioFolders(songs, false);
    }

    public LiveData<List<Song>> getRepositorySongs() {
        return repository.getAudioFolders();
    }

    public LiveData<List<Song>> getObservableSongs() {
        return songsData;
    }

    public void addFoldersToPlaylist(Playlist playlist, List<Song> songs) {

        if (playlist != null && !ListUtils.isEmpty(songs)) repository.addFolderSongsToPlaylist(playlist.getPlaylistId(), songs);
    }

    @Override
    public void onCleared() {
        // The observer is detached before the superclass's onCleared() runs.
        repositorySongs.removeObserver(songsObserver);
        super.onCleared();
    }

    public void createPlaylistFromFolders(String criteria, List<Song> songs, ToggleListener listener) {
        // Both checks are needed: TextUtils.isEmpty alone lets a whitespace-only name such as "  "
        // through, but it trims to "" and is rejected here. The criteria is passed on untrimmed.
        if (!TextUtils.isEmpty(criteria) && !TextUtils.isEmpty(criteria.trim()) && !ListUtils.isEmpty(songs))
            repository.createPlaylistFromFolders(criteria, songs, listener);
    }

    /**
     * 设置文件夹歌曲数据
     *
     * @param folderSongs 文件夹歌曲列表
     */
    public void setFolderSongs(List<Song> folderSongs) {
        this.folderSongs = folderSongs;
    }

    /**
     * 设置过滤后的歌曲数据
     *
     * @param filteredSongs 过滤后的歌曲列表
     */
    public void setFilteredSongs(List<Song> filteredSongs) {
        this.filteredSongs = filteredSongs;
    }

    /**
     * 获取文件夹歌曲数据
     *
     * @return 文件夹歌曲列表
     */
    public List<Song> getFolderSongs() {
        return folderSongs;
    }

    /**
     * 获取过滤后的歌曲数据
     *
     * @return 过滤后的歌曲列表
     */
    public List<Song> getFilteredSongs() {
        return filteredSongs;
    }

    /**
     * 获取选中的歌曲数据
     *
     * @return 选中的歌曲列表
     */
    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    /**
     * 设置选中的歌曲数据
     *
     * @param selectedSongs 选中的歌曲列表
     */
    public void setSelectedSongs(List<Song> selectedSongs) {
        this.selectedSongs = selectedSongs;
    }

    /**
     * 将文件夹内歌曲的路径交给 PlayerManager，并向播放控制器发送“下一首播放文件夹音乐”命令。
     *
     * @param songs                要处理的歌曲列表，为空时不做任何操作
     * @param playbackPrefsManager 播放连接，用于获取播放控制器，为null时不做任何操作
     */
    public void playFolderNext(ArrayList<Song> songs, MediaPlaybackConnection playbackPrefsManager) {
        if (songs == null || songs.isEmpty() || playbackPrefsManager == null) {
            return;
        }


        // With no controller, nothing is stored in PlayerManager and no command is sent.
        MediaControllerCompat controller = playbackPrefsManager.getControllerInstance();

        if (controller != null) {

            ArrayList<String> paths = new ArrayList<>();

            // Null songs and songs without a path are skipped: three songs, one with a null path,
            // give two paths. If no song has a path, no command is sent.
            for (Song song : songs) {
                if (song != null && !TextUtils.isEmpty(song.getPath())) {
                    paths.add(song.getPath());
                }
            }

            if (!paths.isEmpty()) {

                // The bundle stays empty, so the paths travel through PlayerManager; this is why
                // they are stored before sendCommand runs.
                Bundle bundle = new Bundle();

                final PlayerManager musicManager = PlayerManager.getInstance();
                musicManager.setPlayNextPaths(paths);

                controller.sendCommand("com.player.alooplayer.command.play_next_folder_music", bundle, null);
            }
        }
    }

    /**
     * 随机播放文件夹所有歌曲。
     *
     * @param folder               文件夹条目，提供文件夹路径，为null时不做任何操作
     * @param playbackPrefsManager 播放连接，用于获取播放控制器，为null时不做任何操作
     */
    public void shuffleFolder(Song folder, MediaPlaybackConnection playbackPrefsManager) {
        if (folder != null && playbackPrefsManager != null) {
            MediaControllerCompat controller = playbackPrefsManager.getControllerInstance();

            if (controller != null) {

                Bundle bundle = new Bundle();
                // Unlike the other two commands, this one carries the folder path in the bundle as
                // well as in PlayerManager.
                bundle.putString("extra_folder_music_path", folder.getPath());

                // 在 PlayerManager 中保存文件夹路径
                PlayerManager.getInstance().setShuffleFolderPath(folder.getPath());
                controller.sendCommand("com.player.alooplayer.command.shuffle_all_folder_music", bundle, null);
            }
        }
    }

    /**
     * 将文件夹所有歌曲添加到当前播放队列
     *
     * @param songs                要添加的歌曲列表
     * @param playbackPrefsManager 播放控制连接管理器
     */
    public void addFolderToQueue(ArrayList<Song> songs, MediaPlaybackConnection playbackPrefsManager) {
        if (songs == null || songs.isEmpty() || playbackPrefsManager == null) {
            return;
        }


        MediaControllerCompat controller = playbackPrefsManager.getControllerInstance();

        if (controller != null) {

            // Same path filtering as playFolderNext; here the list goes to PlayerManager's queue
            // paths before the add-to-queue command, again with an empty bundle.
            ArrayList<String> paths = new ArrayList<>();

            for (Song song : songs) {
                if (song != null && !TextUtils.isEmpty(song.getPath())) {
                    paths.add(song.getPath());
                }
            }

            if (!paths.isEmpty()) {

                Bundle bundle = new Bundle();

                final PlayerManager musicManager = PlayerManager.getInstance();
                musicManager.setQueuePaths(paths);

                controller.sendCommand("com.player.alooplayer.command.add_folder_music_to_queue", bundle, null);
            }
        }
    }

}
