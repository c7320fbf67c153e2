package unnamed;

/** Finds the song at a path among the media store's songs and hands it to the callback. */
public class LoadSongTask implements Runnable {
    public final MediaRepository repository;
    public final String path;
    public final SongLoadCallback callback;

    public LoadSongTask(MediaRepository repository, String path, SongLoadCallback callback) {
        this.repository = repository;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (final Song song : repository.queryAudioSongs()) {
            if (song.getPath().equals(path)) {
                repository.appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSongLoaded(song);
                    }
                });
                return;
            }
        }
    }
}
