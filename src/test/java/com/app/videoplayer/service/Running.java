package com.app.videoplayer.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.service.media.MediaBrowserService;

import com.app.videoplayer.data.database.AppDatabase;
import com.app.videoplayer.service.media.MediaPlaybackService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import unnamed.AppExecutors;
import unnamed.MediaRepository;
import unnamed.MediaStoreAudioLoader;
import unnamed.MusicRepository;
import unnamed.NotificationHelper;
import unnamed.VideoLoader;

/** Lets the app's main looper, its disk thread and the players' threads run in the tests. */
public final class Running {

    /** Runs the main looper, 10 ms of device time a step, while the other threads work, until done holds. */
    public static void waitFor(BooleanSupplier done, Supplier<String> state) {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(state.get(), done.getAsBoolean());
    }

    public static void waitFor(BooleanSupplier done) {
        waitFor(done, () -> "");
    }

    /** Forgets the app's database, repositories and notification helper, as a new process starts without them. */
    public static void forgetSingletons() {
        NotificationHelper.instance = null;
        AppDatabase.instance = null;
        MediaStoreAudioLoader.instance = null;
        MediaRepository.instance = null;
        MusicRepository.instance = null;
        VideoLoader.instance = null;
    }

    /** Runs work on the app's disk executor, after the disk work queued before it. */
    public static <T> T onDisk(Callable<T> work) {
        FutureTask<T> task = new FutureTask<>(work);
        AppExecutors.getInstance().diskIO().execute(task);
        try {
            return task.get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Creates the music service and lets the screens' connections bind to it, as the device would. */
    public static ServiceController<MediaPlaybackService> bindMusicService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MediaPlaybackService> service = Robolectric.buildService(MediaPlaybackService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.get().onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
        return service;
    }
}
