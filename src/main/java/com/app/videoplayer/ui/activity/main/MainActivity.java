/*
 * Hosts the main four-tab screen: a FragNavController swaps root fragments in the frame container,
 * and a bottom navigation bar with matching items drives tab switches and resets. The navigator's
 * transaction listener retitles the toolbar for each tab. A MediaPlaybackConnection is made in
 * onCreate before super.onCreate and handed to the view model, then connected in onStart and
 * disconnected in onStop together with the mini player. The mini player's two queue callbacks open
 * queue dialogs. Leaving needs a second back press within two seconds, and that path shows a
 * full-screen ad whose finish callback closes the activity.
 */
package com.app.videoplayer.ui.activity.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.app.videoplayer.ui.fragments.foldervideo.FolderVideoFragment;
import com.app.videoplayer.ui.fragments.playlist.PlayListFragment;
import com.app.videoplayer.ui.fragments.settings.SettingsFragment;
import com.app.videoplayer.ui.fragments.tabmusic.TabMusicFragment;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.google.android.utils.MyUtils;
import com.google.android.utils.ads.AdsManager;
import com.google.android.utils.ads.FullAdListener;
import com.ncapdevi.fragnav.FragNavController;
import com.ncapdevi.fragnav.FragNavSwitchController;
import com.ncapdevi.fragnav.FragNavTransactionOptions;
import com.ncapdevi.fragnav.tabhistory.UniqueTabHistoryStrategy;
import com.player.alooplayer.R;

import unnamed.ActivityMainBinding;
import unnamed.AdListenerUtils;
import unnamed.AppContextHolder;
import unnamed.MediaPlaybackConnection;
import unnamed.PlayerViewModel2;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.ToastUtils;

/**
 * Registers itself as both queue listeners of the mini player, so queue requests from it land in
 * this activity.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, PlayerViewModel2> implements
        MiniMediaPlayingView.OnOpenMusicQueueListener, MiniMediaPlayingView.OnOpenVideoQueueListener {

    /**
     * Stays null until setupNavigation runs in onCreate; the bar's tab listeners read it through
     * getFragmentNavigator.
     */
    public FragNavController fragmentNavigator;

    /**
     * Starts at construction time, so a back press within two seconds of the activity being
     * created already counts as the second press: created at t=0, pressed at t=1500, and 0 + 2000
     * > 1500 takes the ad path.
     */
    public long lastBackPressTime = System.currentTimeMillis();

    /**
     * Created in onCreate and tied to onStart and onStop, so it is connected only while the
     * activity is started.
     */
    public MediaPlaybackConnection playbackController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    @Override
    public PlayerViewModel2 createViewModel() {
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        return ViewModelProviders.of(this).get(PlayerViewModel2.class);
    }

    @Override
    public void initListeners() {
        binding.miniPlayer.setOnOpenMusicQueueListener(this);
        binding.miniPlayer.setOnOpenVideoQueueListener(this);
    }

    /**
     * The four cases in the title switch, the root fragment switch and the order of addItem calls
     * must stay aligned, because a bar position is passed straight to switchTab as a navigator
     * index.
     */
    public final void setupNavigation(Bundle savedInstanceState) {
        fragmentNavigator = new FragNavController(getSupportFragmentManager(), R.id.frame_container);
        fragmentNavigator.setTransactionListener(new FragNavController.TransactionListener() {
            @Override public void onTabTransaction(Fragment fragment, int index) {
                // An index without a case leaves the current title unchanged.
                switch (index) {
                    case 0:
                        getSupportActionBar().setTitle(R.string.video);
                        break;
                    case 1:
                        getSupportActionBar().setTitle(R.string.music);
                        break;
                    case 2:
                        getSupportActionBar().setTitle(R.string.play_list);
                        break;
                    case 3:
                        getSupportActionBar().setTitle(R.string.abc_settings);
                        break;
                }
            }

            @Override public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType state) {

            }
        });

        fragmentNavigator.setRootFragmentListener(new FragNavController.RootFragmentListener() {
            @Override public Fragment getRootFragment(int index) {
                switch (index) {
                    case 0:
                        return new FolderVideoFragment();
                    case 1:
                        return new TabMusicFragment();
                    case 2:
                        return new PlayListFragment();
                    case 3:
                        return new SettingsFragment();
                    default:
                        // getNumberOfRootFragments caps indices at 4, so an index outside 0 to 3 is a programming
                        // error.
                        throw new IllegalArgumentException();
                }
            }

            @Override public int getNumberOfRootFragments() {
                return 4;
            }
        });

        // Builds all four root fragments up front rather than on the first switch to each tab.
        fragmentNavigator.setCreateEager(true);
        FragNavTransactionOptions.Builder animationsBuilder = new FragNavTransactionOptions.Builder();
        // Arguments are enter, exit, pop enter and pop exit, so pushed fragments slide in from the
        // right and popped ones slide back out to the right.
        animationsBuilder.customAnimations(R.anim.slide_in_from_right, R.anim.slide_out_to_left,
                R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        fragmentNavigator.setDefaultTransactionOptions(animationsBuilder.build());
        // Fragments pushed within a tab are detached, while switching tabs only hides them.
        fragmentNavigator.setFragmentHideStrategy(FragNavController.DETACH_ON_NAVIGATE_HIDE_ON_SWITCH);
        // Keeps each tab at most once in the back history; the switch controller passed here has
        // no overrides.
        fragmentNavigator.setNavigationStrategy(
                new UniqueTabHistoryStrategy(new FragNavSwitchController() {
                }));
        // Passes the saved state so the navigator can reuse the tab fragments restored with it.
        fragmentNavigator.initialize(0, savedInstanceState);

        BottomNavigationBar bottomNavigation = binding.bottomNavigation;
        BottomNavigationItem menuVideo = new BottomNavigationItem(R.drawable.selector_ic_menu_video,
                R.string.video);
        menuVideo.setActiveColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        bottomNavigation.addItem(menuVideo);
        BottomNavigationItem menuMusic = new BottomNavigationItem(R.drawable.selector_ic_menu_music,
                R.string.music);
        menuMusic.setActiveColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        bottomNavigation.addItem(menuMusic);
        BottomNavigationItem menuPlaylist = new BottomNavigationItem(R.drawable.selector_ic_menu_playlist,
                R.string.play_list);
        menuPlaylist.setActiveColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        bottomNavigation.addItem(menuPlaylist);
        BottomNavigationItem menuSettings = new BottomNavigationItem(R.drawable.ic_settings_black,
                R.string.abc_settings);
        menuSettings.setActiveColor(MyUtils.getThemeColor(this, R.attr.colorAccent, R.color.colorAccent));
        bottomNavigation.addItem(menuSettings);
        // Matches the 0 passed to initialize, so the bar and the content both start on the video
        // tab.
        bottomNavigation.setFirstSelectedPosition(0);
        // Must run after every addItem call, since it builds the bar from the items added so far.
        bottomNavigation.initialise();

        binding.bottomNavigation.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            // A tab was selected
            @Override public void onTabSelected(int position) {
                // Position 1, for example, is the music item and opens root index 1, the
                // TabMusicFragment.
                getFragmentNavigator(MainActivity.this).switchTab(position);
            }

            // The already selected tab was chosen again
            @Override public void onTabReselected(int position) {
                // Pops the current tab back to its root fragment.
                getFragmentNavigator(MainActivity.this).clearStack();
            }
        });
    }

    public static FragNavController getFragmentNavigator(MainActivity activity) {
        return activity.fragmentNavigator;
    }

    @Override
    public void onOpenMusicQueue() {
        // A new dialog is created on every request; the tag identifies it in the fragment manager.
        final QueueBottomSheetFragment bottomSheetFragment = new QueueBottomSheetFragment();
        bottomSheetFragment.show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
    }

    @Override
    public void onOpenVideoQueue() {
        final QueueFragment queue = new QueueFragment();
        queue.show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onBackPressed() {
        // A true result consumes the press, and then the double-press timer is not updated.
        if (MyUtils.handleBackPress(this, false)) {
            return;
        }

        // Last press at t=10000 and now at t=11500 gives 12000 > 11500, so the ad path runs; now
        // at t=12500 would show the toast instead.
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            AdsManager.showFullAd(AppContextHolder.getInstance().getContext(), 1, new FullAdListener() {
                @Override
                public void onAdFinished(int i) {
                    // Only this callback closes the activity.
                    finish();
                }

                @Override
                public void onAdClosed() {
                    AdListenerUtils.closeAd(this);
                }

                @Override
                public void onAdLoaded() {
                    AdListenerUtils.loadAd(this);
                }

                @Override
                public void onAdDestroyed() {
                    AdListenerUtils.destroyAd(this);
                }

                @Override
                public void onAdShown() {
                    AdListenerUtils.showAd(this);
                }


            });
        } else {
            ToastUtils.show(R.string.abc_back_to_close_app);
        }
        // Updated on both branches, so after a toast the next press within two seconds counts as
        // the second press.
        lastBackPressTime = System.currentTimeMillis();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate so it already exists when setController and onStart use it.
        playbackController = new MediaPlaybackConnection(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
        // Installed before setupNavigation, whose tab listener sets titles through
        // getSupportActionBar.
        setSupportActionBar(binding.toolbar);
        setupNavigation(savedInstanceState);
        viewModel.setController(playbackController);
        binding.miniPlayer.initMediaConnection();

        MyUtils.init(this, R.drawable.app_icon, null);
    }

    @Override
    public void onDestroy() {
        // Listeners are removed while the binding is still in use, before the base class tears
        // down.
        binding.miniPlayer.removeListeners();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for the video state again on every resume, including returns from other screens.
        binding.miniPlayer.requestVideoState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the disconnects in onStop, so each start and stop cycle connects again.
        playbackController.connect();
        binding.miniPlayer.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        playbackController.disconnect();
        binding.miniPlayer.disconnect();
    }
}
