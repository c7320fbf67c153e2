package unnamed;

public class VideoQueryPostTask implements Runnable {
    public final VideoQueryTask queryTask;

    public VideoQueryPostTask(VideoQueryTask videoQueryTask) {
        this.queryTask = videoQueryTask;
    }

    @Override
    public final void run() {
        // Hands a fresh query of the stored path's videos to the player screen.
        VideoPlayerManager.getInstance().setFolderVideos(VideoLoader.queryVideosFor(this.queryTask.loader, this.queryTask.query));
    }
}
