/*
 * Declares an activity on BaseActivity typed with the list-video layout binding and
 * PlayerViewModel, and implements listener interfaces for dialogs, adapter long clicks, snapshots,
 * the media queue, menus and the mini player's queue buttons. Every listener method body is empty,
 * so events delivered to this activity change nothing. Only getLayoutId and createViewModel return
 * values.
 */
package com.app;

import android.os.Bundle;

import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.player.alooplayer.R;

import unnamed.ActionDialog;
import unnamed.ActivityListVideoBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.MediaQueueCallback;
import unnamed.OnMenuActionListener;
import unnamed.PlayerViewModel;
import unnamed.SnapshotListener;
import unnamed.Song;
import unnamed.Updatable;
import unnamed.WarningDialog;

public class MyActivity extends BaseActivity<ActivityListVideoBinding, PlayerViewModel>
        implements Updatable, ActionDialog.ActionListener, SnapshotListener, BaseRecyclerAdapter.OnItemLongClickListener<Song>,
        BaseRecyclerAdapter.OnItemLongClickListener2<Song>, MediaQueueCallback, WarningDialog.WarningDialogListener, OnMenuActionListener,
        MiniMediaPlayingView.OnOpenMusicQueueListener, MiniMediaPlayingView.OnOpenVideoQueueListener {
    @Override
    public int getLayoutId() {
        // Supplies the layout resource id, the one value of substance the activity gives its base
        // class.
        return R.layout.activity_list_video;
    }

    @Override
    public PlayerViewModel createViewModel() {
        // Returns no view model instance, so nothing here creates a PlayerViewModel.
        return null;
    }

    @Override
    public void onDialogResult(int id, Bundle args) {

    }

    @Override
    public void onItemLongClick(int position, Song item) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void onSongAction(Song song, int position) {

    }

    @Override
    public void onIndexSelected(int index) {

    }

    @Override
    public void onDialogAction(int id, Bundle args) {

    }

    @Override
    public void onSongSelected(Song song) {

    }

    @Override
    public void onSongLongSelected(Song song, int position) {

    }

    @Override
    public void onMenuAction(int id) {

    }

    @Override
    public void onOpenMusicQueue() {

    }

    @Override
    public void update() {

    }

    @Override
    public void onOpenVideoQueue() {

    }
}
