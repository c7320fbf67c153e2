package unnamed;

public class VideoQueryPostTask implements Runnable {
    public final VideoQueryTask queryTask;

    public VideoQueryPostTask(VideoQueryTask videoQueryTask) {
        this.queryTask = videoQueryTask;
    }

    @Override
    public final void run() {
        // Replaces the folder's video list with a fresh query for the stored path.
        MusicRepository.getInstance().setFolderVideos(VideoLoader.queryVideosFor(this.queryTask.loader, this.queryTask.query));
    }
}
