/*
 * Shows a two-page tab pager with songs on the first page and folders on the second, and routes
 * toolbar menu actions to whichever page is current. Refresh and select work out the page fragment
 * from the pager's current index and cast it to the type placed at that index in setupViewPager.
 * Search opens its own activity. The fragment also holds a media playback connection that it opens
 * in onStart and closes in onStop. On request code 10 it uses that connection to send the
 * equalizer command.
 */
package com.app.videoplayer.ui.fragments.tabmusic;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.searchmusic.SearchMusicActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.app.videoplayer.ui.fragments.foldermusic.FolderMusicFragment;
import com.app.videoplayer.ui.fragments.music.MusicFragment;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import androidx.lifecycle.ViewModelProviders;

import unnamed.DefaultPlaybackViewModel;
import unnamed.FragmentTabAdapter;
import unnamed.TabPagerBinding;
import unnamed.MediaPlaybackConnection;

public class TabMusicFragment extends BaseFragment<TabPagerBinding, DefaultPlaybackViewModel> {

    /**
     * Holds the two page fragments and their tab titles, built in setupViewPager.
     */
    public FragmentTabAdapter pagerAdapter;
    /**
     * Set in onActivityCreated; onStart and onStop call it directly.
     */
    public MediaPlaybackConnection serviceConnection;


    @Override
    public void initViews() {
        // Without this call the menu methods below are not called for this fragment.
        setHasOptionsMenu(true);
        setupViewPager();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater i) {
        i.inflate(R.menu.menu_music, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_refresh) {
            try {
                // Index 0 and index 1 must match the fragment order in setupViewPager, or the cast
                // throws.
                if (binding.viewPager.getCurrentItem() == 0) {
                    ((MusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).reloadSongs();
                } else if (binding.viewPager.getCurrentItem() == 1) {
                    ((FolderMusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).reloadData();
                }
            } catch (Exception e) {
                // A failed cast or lookup is only printed, and the action still reports the menu
                // item as handled.
                e.printStackTrace();
            }
            return true;
        } else if (itemId == R.id.action_search) {
            startActivity(new Intent(getContext(), SearchMusicActivity.class));
            return true;
        } else if (itemId == R.id.action_select) {
            try {
                if (binding.viewPager.getCurrentItem() == 0) {
                    ((MusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).enterSelectionMode();
                } else if (binding.viewPager.getCurrentItem() == 1) {
                    ((FolderMusicFragment) binding.viewPager.getAdapter().instantiateItem(binding.viewPager, binding.viewPager.getCurrentItem())).enterSelectionMode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here and used in onStart and onStop without a null check, so this must run before them.
        serviceConnection = new MediaPlaybackConnection(getContext(), MediaPlaybackService.class);
    }

    public final void setupViewPager() {
        // This array order fixes the page indices that the menu handlers cast against.
        BaseFragment[] frags = new BaseFragment[2];
        frags[0] = new MusicFragment();
        frags[1] = new FolderMusicFragment();
        // The titles list must follow the same order as the fragments so each tab gets the right
        // label.
        pagerAdapter = new FragmentTabAdapter(MyUtils.toList(frags),
                MyUtils.toList(new String[]{getString(R.string.songs), getString(R.string.folders)}), getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        // Builds the tabs from the adapter's titles and keeps tab selection in step with the
        // pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        serviceConnection.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        serviceConnection.disconnect();
    }

    @Override
    public DefaultPlaybackViewModel createViewModel() {
        // Scoped to this fragment, so this instance is not shared with other fragments.
        return ViewModelProviders.of(this).get(DefaultPlaybackViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tab_music;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 triggers the equalizer command; the result code is ignored.
        if (requestCode == 10) {
            if (serviceConnection != null && serviceConnection.getControllerInstance() != null) {
                serviceConnection.getControllerInstance().sendCommand("com.player.alooplayer.command.equalizer_music", null, null);
            }
        }
    }
}
