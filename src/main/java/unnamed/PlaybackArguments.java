package unnamed;

/**
 * What the video player hands to the popup player: the video and where it is, its speed and
 * sound, the sleep timer and the subtitle loaded for it.
 */
public class PlaybackArguments {
    public String videoPath;
    public long position;
    public float videoSpeed = 1;
    public boolean mute;
    public long timer;
    public boolean pauseTimerWhenVideoPause;
    public String subtitlePath;
    public String videoPathHasSubtitle;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public float getVideoSpeed() {
        return videoSpeed;
    }

    public void setVideoSpeed(float videoSpeed) {
        this.videoSpeed = videoSpeed;
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public long getTimer() {
        return timer;
    }

    public void setTimer(long timer) {
        this.timer = timer;
    }

    public boolean isPauseTimerWhenVideoPause() {
        return pauseTimerWhenVideoPause;
    }

    public void setPauseTimerWhenVideoPause(boolean pauseTimerWhenVideoPause) {
        this.pauseTimerWhenVideoPause = pauseTimerWhenVideoPause;
    }

    public String getSubtitlePath() {
        return subtitlePath;
    }

    public void setSubtitlePath(String subtitlePath) {
        this.subtitlePath = subtitlePath;
    }

    /** The video the subtitle path belongs to. */
    public String getVideoPathHasSubtitle() {
        return videoPathHasSubtitle;
    }

    public void setVideoPathHasSubtitle(String videoPathHasSubtitle) {
        this.videoPathHasSubtitle = videoPathHasSubtitle;
    }
}
