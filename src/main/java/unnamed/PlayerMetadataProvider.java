/*
 * Builds MediaMetadataCompat for the player's current item. The ad flag and duration come from the
 * player. When the MetadataFactory's playlist has a source at the current media item index and
 * that source's tag is a MediaMetadataCompat, the tag's standard and custom keys are copied over.
 * Without such a tag, the metadata holds only the player-derived values.
 */
package unnamed;

import android.support.v4.media.MediaMetadataCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

public class PlayerMetadataProvider implements PlayerSessionConnector.MetadataProvider {
    public MetadataFactory playlistProvider;

    public PlayerMetadataProvider(MetadataFactory metadataFactory) {
        this.playlistProvider = metadataFactory;
    }

    @Override
    public MediaMetadataCompat getMetadata(Player player) {
        MediaMetadataCompat mediaMetadataCompat = null;
        // Returns null when there is no player, when its timeline is missing or empty, or when
        // there is no playlist provider.
        if (player != null && player.getCurrentTimeline() != null && !player.getCurrentTimeline().isEmpty() && this.playlistProvider != null) {
            MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
            if (player.isPlayingAd()) {
                builder.putLong("android.media.metadata.ADVERTISEMENT", 1L);
            }
            // The player's duration is passed through unchanged unless it equals this sentinel,
            // which is reported as -1.
            builder.putLong("android.media.metadata.DURATION", player.getDuration() == -9223372036854775807L ? -1L : player.getDuration());
            int windowIndex = player.getCurrentMediaItemIndex();
            ConcatenatingMediaSource playlist = this.playlistProvider.getPlaylist();
            if (playlist != null) {
                // An index outside the playlist gives no source and so no copied tag. For example,
                // with 3 sources an index of 3 or -1 yields null.
                MediaSource mediaSource = (windowIndex < 0 || windowIndex >= playlist.getSize()) ? null : playlist.getMediaSource(windowIndex);
                if (mediaSource != null) {
                    Object tag = mediaSource.getMediaItem().localConfiguration.tag;
                    if (tag instanceof MediaMetadataCompat) {
                        MediaMetadataCompat tagMetadata = (MediaMetadataCompat) tag;
                        builder.putString("android.media.metadata.MEDIA_ID", tagMetadata.getString("android.media.metadata.MEDIA_ID"));
                        builder.putString("android.media.metadata.MEDIA_URI", tagMetadata.getString("android.media.metadata.MEDIA_URI"));
                        builder.putString("android.media.metadata.ALBUM", tagMetadata.getString("android.media.metadata.ALBUM"));
                        builder.putString("android.media.metadata.ARTIST", tagMetadata.getString("android.media.metadata.ARTIST"));
                        // This replaces the duration taken from the player above with the tag's
                        // value. Because MediaMetadataCompat.getLong returns 0 for a missing key,
                        // a tag without a duration sets 0.
                        builder.putLong("android.media.metadata.DURATION", tagMetadata.getLong("android.media.metadata.DURATION"));
                        builder.putString("android.media.metadata.ALBUM_ART_URI", tagMetadata.getString("android.media.metadata.ALBUM_ART_URI"));
                        builder.putString("android.media.metadata.DISPLAY_ICON_URI", tagMetadata.getString("android.media.metadata.DISPLAY_ICON_URI"));
                        builder.putString("android.media.metadata.TITLE", tagMetadata.getString("android.media.metadata.TITLE"));
                        // The custom keys are copied the same way, each as the same type it is
                        // stored with in the tag.
                        builder.putLong("key_time_watched", tagMetadata.getLong("key_time_watched"));
                        builder.putLong("key_size", tagMetadata.getLong("key_size"));
                        builder.putLong("key_date_added", tagMetadata.getLong("key_date_added"));
                        builder.putString("key_display_name", tagMetadata.getString("key_display_name"));
                        builder.putString("key_bucket_id", tagMetadata.getString("key_bucket_id"));
                        builder.putString("key_bucket_display_name", tagMetadata.getString("key_bucket_display_name"));
                        builder.putLong("key_album_id", tagMetadata.getLong("key_album_id"));
                        builder.putLong("key_file_type", tagMetadata.getLong("key_file_type"));
                        builder.putLong("key_media_type", tagMetadata.getLong("key_media_type"));
                        builder.putString("key_resolution", tagMetadata.getString("key_resolution"));
                        builder.putLong("key_number_of_video", tagMetadata.getLong("key_number_of_video"));
                        builder.putLong("key_favorite", tagMetadata.getLong("key_favorite"));
                    }
                }
            }
            // The builder runs whenever the outer check passes, even when no tag was found.
            mediaMetadataCompat = builder.build();
        }
        return mediaMetadataCompat;
    }
}
