package com.app.videoplayer.broadcastreceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.app.device.Device;
import com.app.device.MediaFiles;
import com.app.videoplayer.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.List;

import unnamed.MusicRepository;
import unnamed.RepositoryProvider;
import unnamed.Song;

import static com.app.videoplayer.service.Running.waitFor;

/** A card taken out while the app shows: the lists load again from what is left, and the main screen starts anew. */
@RunWith(RobolectricTestRunner.class)
public class RemoveSdCardReceiverTest {

    @Test
    public void anEjectedCardReloadsTheListsAndRestartsTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File card = new File(Environment.getExternalStorageDirectory(), "Music");
        MediaFiles.write(new File(card, "kept.wav"), MediaFiles.wav(8000, 1000));
        MediaFiles.write(new File(card, "on card.wav"), MediaFiles.wav(8000, 1000));
        Device.createManifestProviders();
        Device.serveMedia(Environment.getExternalStorageDirectory());
        MusicRepository repository = RepositoryProvider.provideVideoRepository(app);
        repository.refreshAudioSongs();
        waitFor(() -> titles(repository.getAudioSongs().getValue()).size() == 2);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();

        new File(card, "on card.wav").delete();
        // Robolectric registers the manifest's receiver without its file: data scheme, so the card's URI is left off.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT));

        waitFor(() -> titles(repository.getAudioSongs().getValue()).size() == 1,
                () -> "songs " + titles(repository.getAudioSongs().getValue()));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        screen.pause().stop().destroy();
        // The process lifecycle reports the stop after a short delay; let it, so the next test starts in the background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static List<String> titles(List<Song> songs) {
        return songs == null ? List.of() : songs.stream().map(Song::getDisplayName).toList();
    }
}
