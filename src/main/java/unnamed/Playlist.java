/*
 * Serializable holder of one playlist's id, title, song count and art path, with public fields and
 * matching getters and setters.
 */
package unnamed;

import java.io.Serializable;

/**
 * A playlist row with its song count and the art of one of its songs.
 */
public class Playlist implements Serializable {
    public int playlistId;
    public String playlistTitle;
    /**
     * PlaylistAdapter shows this in a count label, where exactly 1 picks the singular word and any
     * other value, 0 included, the plural.
     */
    public int count;
    public String artPath;

    public int getPlaylistId() {
        return playlistId;
    }

    public void setPlaylistId(int playlistId) {
        this.playlistId = playlistId;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getArtPath() {
        return artPath;
    }

    public void setArtPath(String artPath) {
        this.artPath = artPath;
    }
}
