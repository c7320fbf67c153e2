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
        // The disk-IO step runs the query as it makes the post task, which hands the videos on
        // from the main thread.
        VideoLoader.getExecutors(this.loader).mainThread().execute(new VideoQueryPostTask(this));
    }
}
