/*
 * Shows the video and music scan-list management screens as two tabs of a ViewPager, labelled by a
 * TabLayout, and closes when the toolbar's up arrow is tapped.
 */
package com.app.videoplayer.ui.activity.managescan;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProviders;

import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.app.videoplayer.ui.fragments.managescanmusic.ManageScanMusicFragment;
import com.app.videoplayer.ui.fragments.managescanvideo.ManageScanVideoFragment;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import unnamed.ActivityManageScanListBinding;
import unnamed.FragmentTabAdapter;
import unnamed.DefaultPlaybackViewModel;

public class ManageScanListActivity extends BaseActivity<ActivityManageScanListBinding, DefaultPlaybackViewModel> {
    public FragmentTabAdapter pagerAdapter;

    public int getLayoutId() {
        return R.layout.activity_manage_scan_list;
    }

    public boolean shouldShowToolbar() {
        return true;
    }

    public DefaultPlaybackViewModel createViewModel() {
        return ViewModelProviders.of(this).get(DefaultPlaybackViewModel.class);
    }

    /**
     * Sets the toolbar as the action bar first, so the up arrow and the title apply to it.
     */
    public void initAdapter() {
        setSupportActionBar(this.binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        // A null action bar skips only the up arrow; the title and pager are still set up.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.manage_scanlist);
        setupViewPager();
    }

    public final void setupViewPager() {
        // The fragment list and the title list pair up by index: 0 is video and 1 is music.
        this.pagerAdapter = new FragmentTabAdapter(MyUtils.toList(new BaseFragment[]{new ManageScanVideoFragment(), new ManageScanMusicFragment()}), MyUtils.toList(new String[]{getString(R.string.video), getString(R.string.music)}), getSupportFragmentManager());
        this.binding.viewPager.setAdapter(this.pagerAdapter);
        // Runs after setAdapter so the tabs take their labels from the adapter's titles.
        this.binding.tabLayout.setupWithViewPager(this.binding.viewPager);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow closes the screen; every other item goes to the default handling.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        return true;
    }
}
