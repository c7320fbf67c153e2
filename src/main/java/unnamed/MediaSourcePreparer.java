package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.List;

/**
 * Plays or prepares the music queue from a media id: the songs in PlayerManager become the
 * player's source, and playback starts at the song with that id.
 */
public class MediaSourcePreparer implements PlayerSessionConnector.QueueCallback {
    public final ExoPlayer player;
    public final DataSource.Factory dataSourceFactory;
    public final MediaSessionCompat mediaSession;

    public MediaSourcePreparer(ExoPlayer player, DataSource.Factory dataSourceFactory, MediaSessionCompat mediaSession) {
        this.player = player;
        this.dataSourceFactory = dataSourceFactory;
        this.mediaSession = mediaSession;
    }

    /** Appends the file the item describes to the queue. */
    @Override
    public void onQueueItemAdded(MediaSessionCompat.QueueItem queueItem) {
        MediaDescriptionCompat description = queueItem.getDescription();
        Uri mediaUri = description.getMediaUri();
        if (mediaUri == null) {
            return;
        }
        Song song = Song.createAudio();
        try {
            song.setId(Integer.parseInt(description.getMediaId()));
        } catch (NumberFormatException e) {
            song.setId(-1);
        }
        song.setPath(mediaUri.getPath());
        song.setTitle(description.getTitle() == null ? null : description.getTitle().toString());
        PlayerManager.getInstance().getPlaylist().add(song);
        PlayerManager.getInstance().getMediaSource().addMediaSource(MediaUtils.createMediaSource(dataSourceFactory, song));
        PlayerManager.getInstance().save();
    }

    @Override
    public long getQueueActions() {
        return PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID;
    }

    /**
     * Loads the queue into the player and moves to the song whose id is mediaId; an id not in the
     * queue ("-1") starts at the first song of the play order. "extra_repeat_mode" and
     * "extra_shuffle_mode" set the modes first, and "extra_play_when_ready" starts playback.
     */
    @Override
    public void onCustomCommand(String mediaId, Bundle extras) {
        List<Song> songs = PlayerManager.getInstance().getPlaylist();
        if (songs == null || songs.isEmpty()) {
            return;
        }
        ConcatenatingMediaSource mediaSource = new ConcatenatingMediaSource();
        for (Song song : songs) {
            mediaSource.addMediaSource(MediaUtils.createMediaSource(dataSourceFactory, song));
        }
        PlayerManager.getInstance().setMediaSource(mediaSource);

        if (extras != null && extras.containsKey("extra_repeat_mode")) {
            player.setRepeatMode(extras.getInt("extra_repeat_mode"));
        }
        if (extras != null && extras.containsKey("extra_shuffle_mode")) {
            player.setShuffleModeEnabled(extras.getInt("extra_shuffle_mode") != PlaybackStateCompat.SHUFFLE_MODE_NONE);
        }
        player.setMediaSource(mediaSource);
        player.prepare();

        int index = PlayerManager.getInstance().indexOfMediaId(mediaId);
        if (index == C.INDEX_UNSET) {
            index = player.getCurrentTimeline().getFirstWindowIndex(player.getShuffleModeEnabled());
        }
        player.seekTo(index, 0);
        player.setPlayWhenReady(extras != null && extras.getBoolean(PlayerSessionConnector.EXTRA_PLAY_WHEN_READY));
    }
}
