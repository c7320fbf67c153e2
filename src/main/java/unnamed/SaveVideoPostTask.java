/*
 * Main-thread step that follows a video save: it lists the saved video's folder through its
 * VideoLoader and passes that list to MusicRepository.
 */
package unnamed;

public class SaveVideoPostTask implements Runnable {
    public final SaveVideoTask saveTask;

    public SaveVideoPostTask(SaveVideoTask saveVideoTask) {
        this.saveTask = saveVideoTask;
    }

    @Override
    public final void run() {
        MusicRepository.getInstance().setFolderVideos(VideoLoader.queryVideosFor(this.saveTask.loader, this.saveTask.video.getFolderPath()));
    }
}
