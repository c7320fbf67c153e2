package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The repository the view models use: the media store and database access of MediaRepository and
 * the folder queries of VideoLoader, run on AppExecutors.
 */
public class MusicRepository {
    public static MusicRepository instance;

    public final MediaRepository mediaRepository;
    public final VideoLoader videoLoader;
    public final AppExecutors appExecutors;

    public MusicRepository(MediaRepository mediaRepository, VideoLoader videoLoader, AppExecutors appExecutors) {
        this.mediaRepository = mediaRepository;
        this.videoLoader = videoLoader;
        this.appExecutors = appExecutors;
    }

    /** Only the first call's arguments are used; later calls return that same instance. */
    public static synchronized MusicRepository getInstance(MediaRepository mediaRepository, VideoLoader videoLoader, AppExecutors appExecutors) {
        if (instance == null) {
            instance = new MusicRepository(mediaRepository, videoLoader, appExecutors);
        }
        return instance;
    }

    /** The instance made by RepositoryProvider, for code that runs after it. */
    public static MusicRepository getInstance() {
        return instance;
    }

    /** Shows the videos of the folder VideoLoader queried. */
    public void setFolderVideos(List<Song> videos) {
        mediaRepository.folderVideos.postValue(videos);
    }

    /** Queries the videos right inside the folder; VideoPlayerManager hands them to the player screen. */
    public void loadFolderVideos(String folderPath) {
        videoLoader.loadVideosAsync(folderPath);
    }

    public void deleteVideoFile(Song video) {
        mediaRepository.deleteVideoFile(video);
    }

    public LiveData<List<Playlist>> getPlaylists() {
        return mediaRepository.getPlaylists();
    }

    /** The favourite songs' rows. */
    public LiveData<List<AudioEntity>> getAudioEntities() {
        return mediaRepository.getAudioEntities();
    }

    /** Empties every list loaded from the media store, for refresh to load them anew. */
    public void clearAll() {
        for (MutableLiveData<List<Song>> list : mediaLists()) {
            list.postValue(new ArrayList<Song>());
        }
    }

    /** Loads every list from the media store again. */
    public void refresh() {
        mediaRepository.refreshAudioSongs();
        mediaRepository.refreshAudioFolders();
        mediaRepository.refreshAudioAlbums();
        mediaRepository.refreshPlaylistSongs();
        mediaRepository.refreshVideoFolders();
        mediaRepository.refreshVideoBuckets();
        mediaRepository.refreshVideos();
        mediaRepository.refreshStorageFiles();
    }

    /** The song playing, with its favourite flag, as loadCurrentSong last posted it. */
    public LiveData<Song> getCurrentSong() {
        return mediaRepository.getCurrentSong();
    }

    public void loadCurrentSong(Song song) {
        mediaRepository.loadCurrentSong(song);
    }

    /** Adds the song to the favourites, or removes it. */
    public void updateLibrary(Song song, boolean add) {
        mediaRepository.updateLibrary(song, add);
    }

    public void addSongsToLibrary(List<Song> songs) {
        mediaRepository.addSongsToLibrary(songs);
    }

    public void addSongsToPlaylist(int playlistId, List<Song> songs) {
        mediaRepository.addSongsToPlaylist(playlistId, songs);
    }

    /** Deletes the song's file; the music service then drops it from the queue. */
    public void deleteSongFile(Song song) {
        mediaRepository.deleteSongFile(song);
    }

    public void createPlaylistFromSongs(String name, List<Song> songs, ToggleListener callback) {
        mediaRepository.createPlaylistFromSongs(name, songs, callback);
    }

    /** The songs of the folder loadFolderSongs last loaded. */
    public LiveData<List<Song>> getFolderSongs() {
        return mediaRepository.getFolderSongs();
    }

    public void loadFolderSongs(String folderPath) {
        mediaRepository.loadFolderSongs(folderPath);
    }

    public void sortFolderSongs(List<Song> songs, Comparator<Song> comparator) {
        mediaRepository.sortFolderSongs(songs, comparator);
    }

    public void renameSong(Song song, String newName) {
        mediaRepository.renameSong(song, newName);
    }

    /** Every song of the media store, less the hidden folders, as refreshAudioSongs last posted it. */
    public LiveData<List<Song>> getAudioSongs() {
        return mediaRepository.getAudioSongs();
    }

    public void refreshAudioSongs() {
        mediaRepository.refreshAudioSongs();
    }

    /** Deletes the songs' files; the callback hears when they are gone. */
    public void deleteSongs(List<Song> songs, PlaybackEventCallback callback) {
        mediaRepository.deleteSongs(songs, callback);
    }

    /** The video folders, each flagged shown or hidden from the scan. */
    public LiveData<List<Song>> getVideoBuckets() {
        return mediaRepository.getVideoBuckets();
    }

    public void refreshVideoBuckets() {
        mediaRepository.refreshVideoBuckets();
    }

    /** The music folders, each flagged shown or hidden from the scan. */
    public LiveData<List<Song>> getAudioFolders() {
        return mediaRepository.getAudioFolders();
    }

    public void refreshAudioFolders() {
        mediaRepository.refreshAudioFolders();
    }

    /** Hides the folders from the scan, or with isRemove shows them again. */
    public void updateExcludedVideoFolders(List<Song> folders, boolean isRemove) {
        mediaRepository.updateExcludedVideoFolders(folders, isRemove);
    }

    public void updateExcludedAudioFolders(List<Song> folders, boolean isRemove) {
        mediaRepository.updateExcludedAudioFolders(folders, isRemove);
    }

    /** The video folders, hidden ones left out, with their video counts. */
    public LiveData<List<Song>> getVideoFolders() {
        return mediaRepository.getVideoFolders();
    }

    public void refreshVideoFolders() {
        mediaRepository.refreshVideoFolders();
    }

    public void deleteVideoFolders(List<Song> folders) {
        mediaRepository.deleteVideoFolders(folders);
    }

    /** Moves every video of the folders into the private folder. */
    public void lockVideoFolders(List<Song> folders) {
        mediaRepository.lockVideoBuckets(folders);
    }

    public void renameFolder(Song folder, String newName, RenameCallback callback) {
        mediaRepository.renameFolder(folder, newName, callback);
    }

    /** The videos of the folder loadBucketVideos last loaded. */
    public LiveData<List<Song>> getFolderVideos() {
        return mediaRepository.getFolderVideos();
    }

    public void loadBucketVideos(String bucketId) {
        mediaRepository.loadFolderVideos(bucketId);
    }

    public void sortFolderVideos(List<Song> videos, Comparator<Song> comparator) {
        mediaRepository.sortBucketVideos(videos, comparator);
    }

    public void deleteVideos(List<Song> videos) {
        mediaRepository.deleteVideos(videos);
    }

    public void lockVideos(List<Song> videos) {
        mediaRepository.lockVideos(videos);
    }

    public void renameVideo(Song video, String newName, RenameCallback callback) {
        mediaRepository.renameVideo(video, newName, callback);
    }

    /** The videos in the private folder. */
    public LiveData<List<Song>> getLockedVideos() {
        return mediaRepository.getStorageFiles();
    }

    public void refreshLockedVideos() {
        mediaRepository.refreshStorageFiles();
    }

    public void sortLockedVideos(List<Song> videos, Comparator<Song> comparator) {
        mediaRepository.sortStorageFiles(videos, comparator);
    }

    public void unlockVideos(List<Song> videos) {
        mediaRepository.unlockVideos(videos);
    }

    public LiveData<List<Song>> getVideoSearch() {
        return mediaRepository.getVideoSearch();
    }

    public void searchVideos(String query) {
        mediaRepository.searchVideos(query);
    }

    public void clearVideoSearch() {
        mediaRepository.clearVideoSearch();
    }

    public LiveData<List<SearchVideoHistory>> getVideoSearchHistory() {
        return mediaRepository.getVideoSearchHistory();
    }

    public void addVideoSearchHistory(String query) {
        mediaRepository.addVideoSearchHistory(query);
    }

    public void removeVideoSearchHistory(SearchVideoHistory item) {
        mediaRepository.removeVideoSearchHistory(item);
    }

    public LiveData<List<Song>> getSearchedAudio() {
        return mediaRepository.getSearchedAudio();
    }

    /** Posts the songs whose name holds the query to getSearchedAudio. */
    public void searchAudio(String query) {
        mediaRepository.searchAudio(query);
    }

    public void clearSearchedAudio() {
        mediaRepository.clearSearchedAudio();
    }

    public LiveData<List<SearchMusicHistory>> getSearchHistory() {
        return mediaRepository.getSearchHistory();
    }

    public void addSearchHistory(String query) {
        mediaRepository.addSearchHistory(query);
    }

    public void removeSearchHistory(SearchMusicHistory item) {
        mediaRepository.removeSearchHistory(item);
    }

    /** The rows of songs in playlists; they change when a playlist's songs do. */
    public LiveData<List<ItemInfo>> getPlaylistEntries() {
        return mediaRepository.getPlaylistEntries();
    }

    /** The favourite songs, as refreshFavoriteSongs last posted them. */
    public LiveData<List<Song>> getFavoriteSongs() {
        return mediaRepository.getPlaylistSongs();
    }

    public void refreshFavoriteSongs() {
        mediaRepository.refreshPlaylistSongs();
    }

    /** The songs of one playlist, as loadPlaylistSongs last posted them. */
    public LiveData<List<Song>> getPlaylistSongs() {
        return mediaRepository.getPlaylistVideos();
    }

    public void loadPlaylistSongs(Playlist playlist) {
        mediaRepository.refreshPlaylistVideos(playlist);
    }

    public void removeSongsFromPlaylist(Playlist playlist, List<Song> songs, PlayCallback callback) {
        mediaRepository.removeSongsFromPlaylist(playlist, songs, callback);
    }

    public void removeSongsFromLibrary(List<Song> songs, PlayCallback callback) {
        mediaRepository.removeSongsFromLibrary(songs, callback);
    }

    public List<MutableLiveData<List<Song>>> mediaLists() {
        return Arrays.asList(mediaRepository.audioSongs, mediaRepository.audioFolders, mediaRepository.audioAlbums,
                mediaRepository.albumSongs, mediaRepository.folderSongs, mediaRepository.playlistSongs,
                mediaRepository.playlistVideos, mediaRepository.videoFolders, mediaRepository.videoBuckets,
                mediaRepository.allVideos, mediaRepository.folderVideos, mediaRepository.storageFiles);
    }
}
