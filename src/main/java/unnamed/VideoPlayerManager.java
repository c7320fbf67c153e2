package unnamed;

import com.google.android.utils.bus.MessageEvent;

import java.util.List;

/**
 * The screens' way to the players that they are not bound to: requests go to VideoService (and a
 * few to MediaPlaybackService) as event-bus posts, and what VideoService reports goes back to the
 * screens the same way. EventBusHelper.TAGS names the handler of each tag.
 */
public class VideoPlayerManager {
    public static final VideoPlayerManager instance = new VideoPlayerManager();

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public void stopVideo() {
        EventBusHelper.post("RequestStopVideo", new MessageEvent());
    }

    public void stopMusic() {
        EventBusHelper.post("RequestStopMusic", new MessageEvent());
    }

    public void pauseMusic() {
        EventBusHelper.post("RequestMusicPause", new MessageEvent());
    }

    /** Asks VideoService to post its player. */
    public void requestPlayer() {
        EventBusHelper.post("RequestVideoPlayer", new MessageEvent());
    }

    /** Asks VideoService to post its playback state and metadata. */
    public void requestPlaybackState() {
        EventBusHelper.post("RequestVideoPlaybackStateAndData", new MessageEvent());
    }

    public void togglePlayPause() {
        EventBusHelper.post("RequestVideoPlayPause", new MessageEvent());
    }

    /** Asks VideoService to post its player's audio session id. */
    public void requestAudioSessionId() {
        EventBusHelper.post("RequestVideoSessionId", new MessageEvent());
    }

    public void setAudioSessionId(int audioSessionId) {
        EventBusHelper.post("MessageVideoSessionId", new MessageEvent(audioSessionId));
    }

    /** Asks VideoService for what the popup player needs to go on with the video. */
    public void requestDataForPopupVideo() {
        EventBusHelper.post("RequestDataForPopupVideo", new MessageEvent());
    }

    public void setPlaybackArguments(PlaybackArguments playbackArguments) {
        EventBusHelper.post("DataForPlayPopupVideo", new MessageEvent(playbackArguments));
    }

    /** Hands the videos of the folder the player screen asked for to it, to play. */
    public void setFolderVideos(List<Song> videos) {
        EventBusHelper.post("VideosToPlay", new MessageEvent(videos));
    }

    /** Plays the queued video with this id. */
    public void playVideo(int id) {
        EventBusHelper.post("RequestPlayVideo", new MessageEvent(id));
    }

    public void removeFromQueue(String path) {
        EventBusHelper.post("RequestDeleteVideoFromQueue", new MessageEvent(path));
    }

    /** Player repeat mode and PlaybackStateCompat shuffle mode. */
    public void setRepeatShuffleMode(int repeatMode, int shuffleMode) {
        EventBusHelper.post("RequestRepeatMode", new MessageEvent(repeatMode, shuffleMode));
    }

    public void setRepeatMode(int repeatMode) {
        EventBusHelper.post("VideoRepeatModeHolder", new MessageEvent(repeatMode));
    }

    public void setShuffleModeEnabled(boolean shuffleModeEnabled) {
        EventBusHelper.post("VideoShuffleModeHolder", new MessageEvent(shuffleModeEnabled));
    }
}
