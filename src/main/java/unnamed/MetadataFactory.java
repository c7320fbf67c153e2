package unnamed;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;

import java.util.ArrayList;
import java.util.List;

/**
 * The video queue shared by the screens and VideoService: the videos playing and the player's
 * ConcatenatingMediaSource, kept index by index, plus the list a screen asks to play next. The
 * service builds a new source from that list and hands it back with setPlaylist, which makes the
 * list the one playing.
 */
public class MetadataFactory {
    public static final MetadataFactory instance = new MetadataFactory();

    public List<Song> songs = new ArrayList<>();
    public List<Song> queue;
    public ConcatenatingMediaSource playlist = new ConcatenatingMediaSource();
    public final List<Listener> listeners = new ArrayList<>();

    public static MetadataFactory getInstance() {
        return instance;
    }

    public List<Song> getSongs() {
        return songs;
    }

    /** The list a screen asked to play next, or null when there is none. */
    public List<Song> getQueue() {
        return queue;
    }

    /** The list stays queued until the service builds its source and hands it back with setPlaylist. */
    public void setQueue(List<Song> videos) {
        queue = videos == null ? null : new ArrayList<>(videos);
    }

    public ConcatenatingMediaSource getPlaylist() {
        return playlist;
    }

    /** Takes the player's new source; the queued list it was built from becomes the one playing. */
    public void setPlaylist(ConcatenatingMediaSource playlist) {
        this.playlist = playlist;
        if (queue != null) {
            songs = queue;
            queue = null;
        }
        save();
    }

    public int getIndexByPath(String path) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i) != null && path != null && path.equals(songs.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    public int getIndexById(String id) {
        for (int i = 0; i < songs.size(); i++) {
            if (songs.get(i) != null && String.valueOf(songs.get(i).getId()).equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Tells the listeners that the videos playing changed. */
    public void save() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onPlaylistUpdated(songs);
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public interface Listener {
        void onPlaylistUpdated(List<Song> playlist);
    }
}
