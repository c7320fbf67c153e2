/*
 * Checks SettingsFragment inside Host, an activity that inflates the main-screen layout and adds
 * the fragment to its frame container. The single test walks the switches and entries in turn. The
 * two remember switches must write to Settings2, and the entries must start their screens or a
 * share or store intent. The language and theme dialogs must list and apply their choices. A sleep
 * timer picked from a popup list must reach the bound MediaPlaybackService. tearDown restores the
 * process-wide night mode the theme choice changes, so later tests start from the follow-system
 * default.
 */
package com.app.videoplayer.ui.fragments.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProviders;

import com.app.device.Device;
import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaSessions;
import com.app.device.Screens;
import com.app.videoplayer.service.Running;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.equalizer.EqualizerActivity;
import com.app.videoplayer.ui.activity.managescan.ManageScanListActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ActivityMainBinding;
import unnamed.DefaultPlaybackViewModel;
import unnamed.Settings2;

/** The settings tab in a main-screen host, with the music service it sends the sleep timer to. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFragmentTest {
    private ServiceController<MediaPlaybackService> service;

    /** The main screen's layout holding the settings tab, as MainActivity shows it. */
    public static class Host extends BaseActivity<ActivityMainBinding, DefaultPlaybackViewModel> {
        @Override
        public int getLayoutId() {
            return R.layout.activity_main;
        }

        @Override
        public DefaultPlaybackViewModel createViewModel() {
            return ViewModelProviders.of(this).get(DefaultPlaybackViewModel.class);
        }

        @Override
        public void initAdapter() {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_container, new SettingsFragment()).commitNow();
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Device.createManifestProviders();
        service = Running.bindMusicService();
    }

    @After
    public void tearDown() {
        service.destroy();
        // The theme test leaves MODE_NIGHT_YES in a static default, which would otherwise leak
        // into every later test in the process.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Running.forgetSingletons();
    }

    // performItemClick needs a row view, so one is built from the adapter for that position with
    // no view to reuse; the position also serves as the id.
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void switchesWriteTheirSettingsAndEntriesOpenTheirScreens() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SettingsFragment settings = (SettingsFragment) host.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        settings.binding.switchRememberBrightness.performClick();
        settings.binding.switchRememberAspectRatio.performClick();
        assertTrue(Settings2.isRememberBrightness(host));
        assertTrue(Settings2.isRememberAspectRatio(host));
        Screens.save(host, "settings");

        settings.binding.btnManageScanList.performClick();
        // getNextStartedActivity takes intents off the queue in order, so each assertion sees the
        // intent started by the click just before it.
        assertEquals(ManageScanListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        settings.binding.btnEqualizer.performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        settings.binding.btnShare.performClick();
        // The started intent carries the real SEND intent in EXTRA_INTENT, as a chooser intent
        // does.
        Intent send = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.player.alooplayer"));
        settings.binding.btnRate.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.player.alooplayer", shadowOf(host).getNextStartedActivity().getDataString());
        settings.binding.btnLanguage.performClick();
        assertEquals("English (United States)", ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));

        // The timer is sent through the fragment's service connection, so the test waits for its
        // controller before tapping.
        Running.waitFor(() -> settings.serviceConnection.getControllerInstance() != null);
        settings.binding.btnSleepTimer.performClick();
        // Row 1 of the timer list is picked; the test expects it to set about 900000 ms.
        pick(settings.sleepTimerDialog.getContentView().findViewById(R.id.lv_timer), 1);
        Running.waitFor(() -> service.get().sleepTimer != null && service.get().sleepTimer.isRunning());
        // The 1000 ms delta absorbs the time the timer has already counted down since it started.
        assertEquals(900000, service.get().sleepTimer.getRemainingTime(), 1000);

        settings.binding.btnTheme.performClick();
        // Choosing the second theme entry must switch the app default to MODE_NIGHT_YES.
        pick(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), 1);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
