/*
 * Plain holder for one favourite song: two ids, the file path, the album-art path and a playlist
 * title. Each field has a matching getter and setter that read or write it with no checks, so the
 * strings stay null and the ints 0 until set.
 */
package unnamed;

/**
 * Row of the FavoriteMusic table: a song kept in the favourites list.
 */
public class AudioEntity {
    public String artPath;
    public String playlistTitle;
    /**
     * Kept apart from musicId; the setters accept any value and neither field is checked against
     * the other.
     */
    public int id;
    public int musicId;
    public String path;

    public String getArtPath() {
        return artPath;
    }

    public void setArtPath(String artPath) {
        this.artPath = artPath;
    }

    public String getPlaylistTitle() {
        return playlistTitle;
    }

    public void setPlaylistTitle(String playlistTitle) {
        this.playlistTitle = playlistTitle;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMusicId() {
        return musicId;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
