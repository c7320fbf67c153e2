package unnamed;

/** Finds the video at a path among the media store's videos and hands it to the callback. */
public class LoadVideoTask implements Runnable {
    public final MediaRepository repository;
    public final String path;
    public final VideoLoadCallback callback;

    public LoadVideoTask(MediaRepository repository, String path, VideoLoadCallback callback) {
        this.repository = repository;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (final Song video : repository.queryVideosByTitle()) {
            if (video.getPath().equals(path)) {
                repository.appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVideoLoaded(video);
                    }
                });
                return;
            }
        }
    }
}
