package unnamed;

import java.util.List;

public class VideoQueryPostTask implements Runnable {
    public final VideoQueryTask queryTask;
    public final List<Song> videos;

    public VideoQueryPostTask(VideoQueryTask videoQueryTask) {
        this.queryTask = videoQueryTask;
        // Made on the disk-IO thread, so the query of the stored path's videos runs there.
        this.videos = VideoLoader.queryVideosFor(videoQueryTask.loader, videoQueryTask.query);
    }

    @Override
    public final void run() {
        // Hands the queried videos to the player screen.
        VideoPlayerManager.getInstance().setFolderVideos(this.videos);
    }
}
