/*
 * Drives the app's launch path from start to finish. It fills an empty media folder with sample
 * files, has Device serve that folder, binds the music service and then starts the package's
 * launcher activity. It taps OK through the intro, grants each permission the intro asks for, and
 * starts the activity the intro launches. It then selects each later bottom-navigation tab and
 * returns to the first tab before two back presses. Each activity is built through start, which
 * records its controller for tearDown, and show saves a screenshot named after the screen.
 */
package com.app.videoplayer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.MediaFiles;
import com.app.device.Screens;
import com.app.videoplayer.service.Running;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start, as Android starts the app: App from the manifest, then the manifest's launcher activity,
 * with the device stand-ins serving the media files of one folder (-Dmedia=folder; by default
 * target/media, where a song and a video are made when it holds none). Each screen reached is printed
 * and saved as a PNG under target/screens/. Run: mvn -o test -Dtest=StartTest [-Dmedia=folder]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class,
        DeviceMediaScanner.class})
public class StartTest {

    @Test
    public void startsAtTheIntroAndOpensTheMainScreenWithItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File media = new File(System.getProperty("media", "target/media")).getAbsoluteFile();
        String[] present = media.list();
        // list() returns null for a missing folder and an empty array for an empty one, and both
        // get the two sample files. A folder that holds any entry keeps only its own files.
        if (present == null || present.length == 0) {
            MediaFiles.write(new File(media, "Music/Morning tone.mp3"), MediaFiles.mp3(400));
            MediaFiles.write(new File(media, "Movies/Harbour clip.mp4"), MediaFiles.soundMp4(8000, 8000));
        }
        Device.createManifestProviders();
        Device.serveMedia(media);
        Running.bindMusicService();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        Activity intro = start(launch, "1-intro");

        // OK on each slide; the device grants what the slide asks for.
        ShadowActivity.PermissionsRequest answered = null;
        // At most four taps are made, and the loop stops early once the intro is finishing. If
        // four taps are not enough, the assertion after the loop fails.
        for (int i = 0; i < 4 && !intro.isFinishing(); i++) {
            // findButton returns null when no button with the OK text is in the window, and
            // performClick then fails the test with a NullPointerException.
            View next = findButton(intro.getWindow().getDecorView(), app.getString(android.R.string.ok));
            next.performClick();
            ShadowActivity.PermissionsRequest request = shadowOf(intro).getLastRequestedPermission();
            // getLastRequestedPermission keeps returning the same request on later taps. Comparing
            // it by identity with answered makes sure each request is answered only once.
            if (request != null && request != answered) {
                answered = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so
                // every requested permission is reported as granted.
                int[] granted = new int[request.requestedPermissions.length];
                intro.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Runs the work posted by the tap, such as the next slide or a started activity,
            // before isFinishing is checked again.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the intro finishes after its slides", intro.isFinishing());

        Activity main = start(shadowOf(intro).getNextStartedActivity(), "2-videos");
        BottomNavigationBar bar = main.findViewById(R.id.bottom_navigation);
        String[] tabs = {"3-music", "4-playlists", "5-settings"};
        // Tab 0 is the screen already saved as 2-videos, so the loop selects tabs 1 to 3 and names
        // each by tabs[tab - 1]. For example, tab 2 is saved as 4-playlists.
        for (int tab = 1; tab <= tabs.length; tab++) {
            bar.selectTab(tab);
            shadowOf(Looper.getMainLooper()).idle();
            show(main, tabs[tab - 1]);
        }
        // Goes back to the first tab so the back presses act from the tab the main screen opened
        // on.
        bar.selectTab(0);
        main.onBackPressed();
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("two back presses leave the app", main.isFinishing());
    }

    // Holds the controller of every activity built through start, in start order, for tearDown to
    // destroy.
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private Activity start(Intent intent, String screen) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        show(controller.get(), screen);
        return controller.get();
    }

    // Pauses, stops and destroys each started activity. It then runs one second of device time so
    // the delayed lifecycle reports land before the next test.
    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            controller.pause().stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void show(Activity activity, String screen) {
        File png = Screens.save(activity, screen);
        System.out.println("Showing " + activity.getClass().getSimpleName() + " (" + screen + "): " + png.getPath());
    }

    // Searches depth-first in child order and returns the first Button whose text equals text, or
    // null when there is none. contentEquals accepts whatever CharSequence getText returns.
    private static View findButton(View view, String text) {
        if (view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
