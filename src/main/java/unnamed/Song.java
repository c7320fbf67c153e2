/*
 * Carries one media row for songs, videos and folders in a single class with public fields and
 * plain accessors. The five factory methods each return a new instance, and only the two folder
 * factories change a field, setting included to true. items lets a row hold other Songs. Because
 * the class is Serializable, every object it reaches is serialized with it, including that list
 * and the Songs in it.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * One media row: a song, a video, or a folder of either.
 */
public class Song implements Serializable {
    /**
     * Turned into the media id string by getMediaId.
     */
    public int id;
    public String path;
    /**
     * SongComparator sorts names by displayName, not title, compared case-insensitively.
     */
    public String displayName;
    public String title;
    public int albumId;
    public long duration;
    public String artist;
    public String album;
    public String albumArt;
    public int count;
    public String folderName;
    /**
     * Defaults to false; only the folder factories set it to true.
     */
    public boolean included;
    public String resolution;
    /**
     * The size, dateAdded and duration fields are the long values SongComparator sorts on.
     */
    public long size;
    public long dateAdded;
    public String bucketId;
    public long bookmark;
    public boolean inLibrary;
    public String uri;
    public String mediaUri;
    public String subtitlePath;
    /**
     * Null until setItems is called, because nothing here creates the list.
     */
    public List<Song> items;

    /**
     * create, createAudio and createVideo are alike. Each returns a Song with every field at its
     * default: ints and longs 0, booleans false, strings and the list null.
     */
    public static Song create() {
        return new Song();
    }

    public static Song createAudio() {
        return new Song();
    }

    public static Song createVideo() {
        return new Song();
    }

    /** A folder starts shown in the scan; the queries flag the hidden ones. */
    public static Song createAudioFolder() {
        Song folder = new Song();
        folder.setIncluded(true);
        return folder;
    }

    public static Song createVideoFolder() {
        Song folder = new Song();
        folder.setIncluded(true);
        return folder;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public boolean isIncluded() {
        return included;
    }

    public void setIncluded(boolean included) {
        this.included = included;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public long getBookmark() {
        return bookmark;
    }

    public void setBookmark(long bookmark) {
        this.bookmark = bookmark;
    }

    public boolean isInLibrary() {
        return inLibrary;
    }

    public void setInLibrary(boolean inLibrary) {
        this.inLibrary = inLibrary;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    /** The subtitle file loaded for this video, or null. */
    public String getSubtitlePath() {
        return subtitlePath;
    }

    public void setSubtitlePath(String subtitlePath) {
        this.subtitlePath = subtitlePath;
    }

    public List<Song> getItems() {
        return items;
    }

    public void setItems(List<Song> items) {
        this.items = items;
    }

    /** The secondary text of a song row. */
    public String getSubtitle() {
        // Returns the artist as is, so it is null when no artist was set. It has nothing to do
        // with getSubtitlePath.
        return artist;
    }

    /** The folder that holds this file. */
    public String getFolderPath() {
        // getParent drops the last path segment, so /storage/Music/a.mp3 gives /storage/Music. A
        // path with no separator gives null, and a null path makes the File constructor throw
        // NullPointerException.
        return new java.io.File(path).getParent();
    }

    public String getMediaId() {
        // Converts the int id to text, so id 42 gives "42" and an unset id gives "0".
        return String.valueOf(id);
    }
}
