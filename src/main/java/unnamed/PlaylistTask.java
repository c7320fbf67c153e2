package unnamed;

/**
 * Base of the playlist tasks that need a free name: on the disk executor it checks whether a
 * playlist already has the trimmed name, does the task's write when none has, and then reports the
 * name and whether it was taken to the listener on the main thread.
 */
public abstract class PlaylistTask implements Runnable {
    public final MediaRepository repository;
    public final String name;
    public final ToggleListener listener;

    public PlaylistTask(MediaRepository repository, String name, ToggleListener listener) {
        this.repository = repository;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public void run() {
        final String trimmed = name.trim();
        final boolean taken = !ListUtils.isEmpty(repository.database.getMediaDao().findByQuery(trimmed));
        if (!taken) {
            write(trimmed);
        }
        repository.appExecutors.mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onToggled(trimmed, taken);
                }
            }
        });
    }

    public abstract void write(String name);

    /** Adds an empty playlist and returns its id. */
    public int createPlaylist(String name) {
        LabeledIndex record = new LabeledIndex();
        record.setLabel(name);
        return (int) repository.database.getMediaDao().insert(record);
    }
}
