/*
 * Disk-IO step queued by VideoLoader.saveVideo. It only posts a SaveVideoPostTask, which carries
 * this loader and video, to the main-thread executor.
 */
package unnamed;

public class SaveVideoTask implements Runnable {
    public final VideoLoader loader;
    public final Song video;

    public SaveVideoTask(VideoLoader videoLoader, Song song) {
        this.loader = videoLoader;
        this.video = song;
    }

    @Override
    public final void run() {
        VideoLoader.getExecutors(this.loader).mainThread().execute(new SaveVideoPostTask(this));
    }
}
