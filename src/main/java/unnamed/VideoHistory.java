/*
 * A plain mutable row with one getter and setter per field, each reading or writing it with no
 * checks, so whatever fills it must set every field itself.
 */
package unnamed;

/**
 * Row of the VideoHistory table: how far a video was watched.
 */
public class VideoHistory {
    public long duration;
    public int id;
    /**
     * Nothing here keeps this value within duration, so a reader should not assume it is at most
     * duration.
     */
    public long seenDuration;
    public int videoId;
    public String videoPath;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSeenDuration() {
        return seenDuration;
    }

    public void setSeenDuration(long seenDuration) {
        this.seenDuration = seenDuration;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
