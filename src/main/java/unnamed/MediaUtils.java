/*
 * Turns a Song into an ExoPlayer source whose tag carries the song's MediaMetadataCompat, and
 * reads such metadata back into a Song, so each field createMediaSource writes under a key returns
 * through toSong. It also tests session playback states and empties PlayerManager's music queue.
 * Every method is static and keeps no state of its own.
 */
package unnamed;

import android.net.Uri;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.File;

/**
 * Media sources for songs and videos, and the conversions between a Song, the metadata the players
 * publish for it and their playback states.
 */
public class MediaUtils {

    /**
     * A source playing the file of song, or null when it has no path. Its media id is the song id
     * and its tag the song's metadata, which the metadata providers publish for the playing item.
     */
    public static MediaSource createMediaSource(DataSource.Factory dataSourceFactory, Song song) {
        // A null song, or a null or empty path, yields null and no source is built.
        if (song == null || TextUtils.isEmpty(song.getPath())) {
            return null;
        }
        // Each key written here is read back by toSong under the same name; a field added on one
        // side needs the same key on the other, or it comes back empty. The id is stored as
        // decimal text, so id 42 becomes "42", and the album art goes under two keys.
        MediaMetadataCompat metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(song.getId()))
                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, song.getPath())
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, song.getTitle())
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, song.getArtist())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, song.getAlbum())
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, song.getAlbumArt())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, song.getAlbumArt())
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, song.getDuration())
                .putString("key_display_name", song.getDisplayName())
                .putLong("key_size", song.getSize())
                .putLong("key_date_added", song.getDateAdded())
                .putString("key_bucket_id", song.getBucketId())
                .putString("key_bucket_display_name", song.getFolderName())
                .putLong("key_album_id", song.getAlbumId())
                .putString("key_resolution", song.getResolution())
                .build();
        // The path becomes a file Uri, so it has to be a local file path. The media id is the same
        // text as the metadata id.
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(Uri.fromFile(new File(song.getPath())))
                .setMediaId(String.valueOf(song.getId()))
                .setTag(metadata)
                .build();
        // A progressive source reads the single file through the given data source factory.
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
    }

    /** The song a player's metadata describes, or null without metadata. */
    public static Song toSong(MediaMetadataCompat metadata) {
        if (metadata == null) {
            return null;
        }
        Song song = Song.create();
        try {
            // A missing id reads as null, and parseInt throws NumberFormatException for null just
            // as for non-numeric text, so both fall back to -1. The text "42" gives id 42.
            song.setId(Integer.parseInt(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)));
        } catch (NumberFormatException e) {
            song.setId(-1);
        }
        // The stored path fills both the path and the media URI, since createMediaSource wrote
        // only the path under that key.
        song.setPath(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        song.setMediaUri(metadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        song.setTitle(metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        song.setArtist(metadata.getString(MediaMetadataCompat.METADATA_KEY_ARTIST));
        song.setAlbum(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM));
        song.setAlbumArt(metadata.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI));
        // getLong gives 0 for a key never written, so absent numbers read as 0.
        song.setDuration(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        song.setDisplayName(metadata.getString("key_display_name"));
        song.setSize(metadata.getLong("key_size"));
        song.setDateAdded(metadata.getLong("key_date_added"));
        song.setBucketId(metadata.getString("key_bucket_id"));
        song.setFolderName(metadata.getString("key_bucket_display_name"));
        // The album id was stored as a long; the cast back to int keeps only its low 32 bits.
        song.setAlbumId((int) metadata.getLong("key_album_id"));
        song.setResolution(metadata.getString("key_resolution"));
        return song;
    }

    /** Playing or buffering to play. */
    public static boolean isPlaying(PlaybackStateCompat state) {
        // Buffering counts as playing. A null state is neither playing nor paused.
        return state != null && (state.getState() == PlaybackStateCompat.STATE_PLAYING
                || state.getState() == PlaybackStateCompat.STATE_BUFFERING);
    }

    public static boolean isPaused(PlaybackStateCompat state) {
        return state != null && state.getState() == PlaybackStateCompat.STATE_PAUSED;
    }

    /** Empties the music queue once the player holds nothing to play. */
    public static void resetPlaybackState() {
        // The empty source replaces the old one before the song list is set to null, so readers
        // afterwards find neither source items nor songs.
        PlayerManager.getInstance().setMediaSource(new ConcatenatingMediaSource());
        PlayerManager.getInstance().setPlaylist(null);
    }
}
