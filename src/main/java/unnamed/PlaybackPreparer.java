/*
 * Couples an ExoPlayer with system audio focus. The constructor registers this object as a player
 * listener, so reaching the ended state releases focus. requestFocus() and abandonFocus() use the
 * AudioFocusRequest API on SDK 26 and above and the older listener-based calls below it; the
 * request object is built once and reused. Focus changes duck the volume to 0.2 or pause playback,
 * and a gain resumes playback only if a transient loss paused it, which resumeOnFocusGain tracks.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlayer;

/**
 * An wrapper for an {@link ExoPlayer} that also manages obtaining and abandoning audio focus.
 */
public class PlaybackPreparer implements AudioManager.OnAudioFocusChangeListener, Player.Listener {

    public final ExoPlayer player;
    public final AudioManager audioManager;

    /**
     * Null until the first requestFocusWithRequest(); kept so that abandonFocusRequest() releases
     * the same request.
     */
    public AudioFocusRequest focusRequest;
    public final AudioAttributes audioAttributes;
    /**
     * Set only when a transient loss pauses a playing player; cleared on permanent loss and after
     * any gain.
     */
    public boolean resumeOnFocusGain = false;


    public PlaybackPreparer(AudioManager audioManager,
                            AudioAttributes audioAttributes,
                            ExoPlayer player) {
        this.audioManager = audioManager;
        this.audioAttributes = audioAttributes;
        this.player = player;
        player.addListener(this);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            abandonFocus();
        }
    }

    public void abandonFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            abandonFocusRequest();
        } else {
            abandonFocusLegacy();
        }
    }

    public final void abandonFocusLegacy() {
        audioManager.abandonAudioFocus(this);
    }

    public final void abandonFocusRequest() {
        // Before any request on SDK 26+, there is nothing to abandon, so the call does nothing.
        if (focusRequest != null) {
            audioManager.abandonAudioFocusRequest(focusRequest);
        }
    }

    public final boolean isPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public final void pause() {
        player.setPlayWhenReady(false);
    }

    public final void play() {
        player.setPlayWhenReady(true);
    }

    public boolean requestFocus() {
        if (Build.VERSION.SDK_INT >= 26) {
            return requestFocusWithRequest();
        } else {
            return requestFocusLegacy();
        }
    }

    public final boolean requestFocusLegacy() {
        // Only AUDIOFOCUS_REQUEST_GRANTED yields true; a failed request returns false without
        // touching playback.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public final boolean requestFocusWithRequest() {
        if (focusRequest == null) {
            focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(audioAttributes)
                .setOnAudioFocusChangeListener(this)
                .build();
        }
        return audioManager.requestAudioFocus(focusRequest)
            == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            setVolumeMultiplier(0.2f);
        }
        else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            // A player that was already paused stays paused on regain, since the flag is never set
            // for it.
            if (isPlayWhenReady()) {
                resumeOnFocusGain = true;
                pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            // Permanent loss releases focus and clears the flag, so a later gain will not restart
            // playback.
            abandonFocus();
            resumeOnFocusGain = false;
            pause();
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {

            // Restarts playback only if a transient loss paused it. In that case, or if already
            // playing, restores full volume after ducking.
            if (resumeOnFocusGain && !isPlayWhenReady()) {
                setVolumeMultiplier(1.0f);
                play();
            } else if (isPlayWhenReady()) {
                setVolumeMultiplier(1.0f);
            }
            resumeOnFocusGain = false;
        }
    }

    public final void setVolumeMultiplier(float multiplier) {
        // Out-of-range values are ignored: 1.5f or -0.1f leave the volume as it was.
        if (multiplier>=0.0f && multiplier<=1.0f)  {
            player.setVolume(multiplier);
        }
    }
}
