/*
 * Serves two songs, binds the music service and attaches TabMusicFragment to a bare activity, all
 * inside the single test. It then checks that the tab layout holds Songs then Folders, that the
 * Songs page's list fills with both songs, and that the search menu item starts
 * SearchMusicActivity. tearDown takes down the host, then the service, then the singletons.
 */
package com.app.videoplayer.ui.fragments.tabmusic;

import static com.app.videoplayer.service.Running.bindMusicService;
import static com.app.videoplayer.service.Running.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.videoplayer.service.Running;
import androidx.appcompat.app.AppCompatActivity;

import com.app.device.DeviceAudioOutput;
import com.app.device.DeviceMediaScanner;
import com.app.device.DeviceMediaSessions;
import com.app.device.Screens;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.searchmusic.SearchMusicActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivityTest;
import com.app.videoplayer.ui.fragments.music.MusicFragment;
import com.player.alooplayer.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;


/** The music tab host in its activity, over WAV files served by the media-store stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {DeviceMediaSessions.class, DeviceMediaSessions.Controller.class, DeviceAudioOutput.class, DeviceMediaScanner.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TabMusicFragmentTest {
    private ServiceController<MediaPlaybackService> service;
    private ActivityController<AppCompatActivity> host;

    @After
    public void tearDown() {
        host.pause().stop().destroy();
        service.destroy();
        Running.forgetSingletons();
    }

    @Test
    public void showsTheSongsAndFoldersTabsAndSearchOpensMusicSearch() {
        // Two songs, so the Songs page is expected to show exactly two rows.
        SelectMusicActivityTest.serveSongs("alpha", "beta");
        service = bindMusicService();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        TabMusicFragment fragment = new TabMusicFragment();
        // commitNow makes fragment.binding and pagerAdapter readable right away.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(2, fragment.binding.tabLayout.getTabCount());
        assertEquals(host.get().getString(R.string.songs), fragment.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals(host.get().getString(R.string.folders), fragment.binding.tabLayout.getTabAt(1).getText().toString());
        // Page 0 is the songs page; its binding stays null until its view is created, which is why
        // the wait checks for null before counting rows.
        MusicFragment songs = (MusicFragment) fragment.pagerAdapter.getItem(0);
        waitFor(() -> songs.binding != null && songs.binding.recyclerView.getChildCount() == 2);
        Screens.save(host.get(), "music_tab");

        // The search item is clicked through the activity's menu, which holds the fragment's
        // options items.
        shadowOf(host.get()).clickMenuItem(R.id.action_search);
        assertEquals(SearchMusicActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
