package unnamed;

public class VideoQueryTask implements Runnable {
    public final VideoLoader loader;
    public final String query;

    public VideoQueryTask(VideoLoader video, String str) {
        this.loader = video;
        this.query = str;
    }

    @Override
    public final void run() {
        // The disk-IO step only posts to the main thread, where the query actually runs.
        VideoLoader.getExecutors(this.loader).mainThread().execute(new VideoQueryPostTask(this));
    }
}
