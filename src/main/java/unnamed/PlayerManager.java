package unnamed;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The music queue shared by the screens and MediaPlaybackService: the songs and the player's
 * ConcatenatingMediaSource, kept index by index, plus the lists a screen hands to the service
 * before it sends a session command (songs to add or play next, folders to add or play next) and
 * the paths deleted last.
 */
public class PlayerManager {
    public static final PlayerManager instance = new PlayerManager();

    public List<Song> playlist = new ArrayList<>();
    public ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
    public Player player;
    public final List<Listener> listeners = new ArrayList<>();

    public List<Song> songsToAdd = new ArrayList<>();
    public List<Song> playNextSongs = new ArrayList<>();
    public List<String> queuePaths = new ArrayList<>();
    public List<String> playNextPaths = new ArrayList<>();
    public List<String> deletedPaths = new ArrayList<>();
    public List<Song> deletedSongs = new ArrayList<>();
    public String shuffleFolderPath;
    /** Set when the video player hands its video over to the popup player. */
    public boolean released;

    public static PlayerManager getInstance() {
        return instance;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    /** Videos (or, from the folders tab, folders) waiting to be locked until the user has set a PIN. */
    public List<Song> pendingLockVideos = new ArrayList<>();

    public void setPendingLockVideos(List<Song> videos) {
        pendingLockVideos = videos;
    }

    public List<Song> getVideoList() {
        return pendingLockVideos;
    }

    public List<Song> getPlaylist() {
        return playlist;
    }

    /** Replaces the queue with a copy of songs and tells the listeners. */
    public void setPlaylist(List<Song> songs) {
        playlist = songs == null ? new ArrayList<Song>() : new ArrayList<>(songs);
        save();
    }

    /** The music service's player. */
    public Player getPlayer() {
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public ConcatenatingMediaSource getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(ConcatenatingMediaSource mediaSource) {
        this.mediaSource = mediaSource;
    }

    /** The queue index of the song whose id is mediaId, or -1. */
    public int indexOfMediaId(String mediaId) {
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i) != null && String.valueOf(playlist.get(i).getId()).equals(mediaId)) {
                return i;
            }
        }
        return -1;
    }

    public int indexOfPath(String path) {
        for (int i = 0; i < playlist.size(); i++) {
            if (playlist.get(i) != null && path != null && path.equals(playlist.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    /** Puts source in place of the player's source whose media id is mediaId. */
    public void replaceMediaSource(String mediaId, MediaSource source) {
        for (int i = 0; i < mediaSource.getSize(); i++) {
            if (mediaSource.getMediaSource(i).getMediaItem().mediaId.equals(mediaId)) {
                mediaSource.removeMediaSource(i);
                mediaSource.addMediaSource(i, source);
                return;
            }
        }
    }

    /** Tells the listeners that the queue changed. */
    public void save() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onQueueChanged(playlist);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public List<Song> getSongsToAdd() {
        return songsToAdd;
    }

    public void setSongsToAdd(List<Song> songs) {
        songsToAdd = songs;
    }

    public List<Song> getPlayNextSongs() {
        return playNextSongs;
    }

    public void setPlayNextSongs(List<Song> songs) {
        playNextSongs = songs;
    }

    public List<String> getQueuePaths() {
        return queuePaths;
    }

    public void setQueuePaths(List<String> paths) {
        queuePaths = paths;
    }

    public List<String> getPlayNextPaths() {
        return playNextPaths;
    }

    public void setPlayNextPaths(List<String> paths) {
        playNextPaths = paths;
    }

    public void setShuffleFolderPath(String path) {
        shuffleFolderPath = path;
    }

    /** The paths of the songs or videos deleted last, for the players to drop from their queues. */
    public List<String> getDeletedPaths() {
        return deletedPaths;
    }

    public void onSongPathsDeleted(List<String> paths) {
        deletedPaths = paths;
    }

    public void onVideosDeleted(List<String> paths) {
        deletedPaths = paths;
    }

    /** The songs or folders the user asked to delete last. */
    public void onSongsDeleted(List<Song> songs) {
        deletedSongs = songs;
    }

    public void onSongFoldersDeleted(List<Song> folders) {
        deletedSongs = folders;
    }

    public interface Listener {
        void onQueueChanged(List<Song> songs);
    }
}
