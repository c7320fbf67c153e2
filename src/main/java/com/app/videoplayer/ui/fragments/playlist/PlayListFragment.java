/*
 * Shows the user's playlists in a list under a favorites entry, keeps the song and playlist counts
 * current from view-model LiveData, and turns menu, dialog and click results into view-model
 * operations. Long-clicking a row opens a menu whose choices come back through onMenuAction(int,
 * Bundle). Name dialogs report through onInputNameResult, whose mode says why the name was asked
 * for, and the delete confirmation reports through onWarningConfirmed. The media connection is
 * created in onViewCreated, connected in onStart and disconnected in onStop, and is handed to
 * every playback command. Dialog types, modes and bundle keys written in one method must match the
 * ones read in another.
 */
package com.app.videoplayer.ui.fragments.playlist;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.detailplaylist.DetailPlayListActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;
import com.app.videoplayer.ui.base.BaseFragment;
import com.player.alooplayer.R;

import java.util.List;

import unnamed.AppExecutors;
import unnamed.AudioEntity;
import unnamed.BaseRecyclerAdapter;
import unnamed.FavoriteBottomSheetMenuDialog;
import unnamed.InputNameDialog;
import unnamed.Song;
import unnamed.MediaPlaybackConnection;
import unnamed.MediaQueueCallback;
import unnamed.OnMenuActionListener;
import unnamed.ToggleListener;
import unnamed.PlaylistAdapter;
import unnamed.PlayListBottomSheetMenuDialog;
import unnamed.PlayListFragmentBinding;
import unnamed.ViewModelFactory;
import unnamed.PlaybackCommandViewModel;
import unnamed.Playlist;
import unnamed.PlaylistPickerSheet;
import unnamed.RefreshCallback;
import unnamed.RepositoryProvider;
import unnamed.ResourceStrings;
import unnamed.ListUtils;
import unnamed.ToastUtils;
import unnamed.WarningDialog;

/**
 * Holds no playlist data itself, only the adapter and the playback connection; the implemented
 * interfaces are the entry points for button clicks, row long-clicks, menu actions, name input and
 * warning confirmations.
 */
public class PlayListFragment
        extends BaseFragment<PlayListFragmentBinding, PlaybackCommandViewModel>
        implements View.OnClickListener, OnMenuActionListener, BaseRecyclerAdapter.OnItemLongClickListener<Playlist>, MediaQueueCallback, WarningDialog.WarningDialogListener {

    /**
     * Null until onViewCreated runs, so playback commands issued before then would receive null.
     */
    public MediaPlaybackConnection mediaServiceController;
    /**
     * Assigned in initViews; initData attaches row listeners only if it is already set.
     */
    public PlaylistAdapter playListAdapter;

    /**
     * Wires row clicks, buttons, pull-to-refresh and the two LiveData observers; each observer
     * also stops the refresh spinner, so it clears whenever fresh data arrives, not only when the
     * refresh callback fires.
     */
    @Override
    public void initData() {
        if (playListAdapter != null) {
            playListAdapter.setOnItemLongClickListener(this);
            playListAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<Playlist>() {
                @Override
                public void onItemClick(Playlist item) {
                    if (item != null) {
                        // The tapped playlist travels as the "ext_play_list_item" extra, while
                        // btn_favorite opens the same activity with no extra.
                        Intent intent = new Intent(PlayListFragment.this.getContext(), DetailPlayListActivity.class);
                        intent.putExtra("ext_play_list_item", item);
                        PlayListFragment.this.startActivity(intent);
                    }
                }
            });
        }
        binding.btnCreatePlayList.setOnClickListener(this);
        binding.btnFavorite.setOnClickListener(this);
        binding.btnMoreFavorite.setOnClickListener(this);
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // A pull does not reload anything here; it hands the view model a callback that
                // hides the spinner once it reports completion.
                viewModel.setCallback(new RefreshCallback() {
                    @Override
                    public final void onRefreshed() {
                        hideRefreshIndicator();
                    }
                });
            }
        });

        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
        // binding is not touched after that.
        viewModel.getPlaylists().observe(getViewLifecycleOwner(), new Observer<List<Playlist>>() {
            @Override
            public final void onChanged(List<Playlist> result) {
                hideRefreshIndicator();
                if (playListAdapter != null) {
                    playListAdapter.setItems(result);
                }
                // Runs even when the adapter is null, so the count label stays in step with the
                // data.
                updatePlaylistCount(result);
            }
        });

        viewModel.getSongs().observe(getViewLifecycleOwner(), new Observer<List<AudioEntity>>() {
            @Override
            public final void onChanged(List<AudioEntity> result) {
                hideRefreshIndicator();
                // A null list counts as zero songs; for example 5 gives "5 " plus the plural word,
                // while 0 or 1 use the singular word.
                int size = result == null ? 0 : result.size();
                if (size > 1) {
                    binding.tvSongCount.setText(String.format("%d " + PlayListFragment.this.getString(R.string.songs), size));
                    return;
                }
                binding.tvSongCount.setText(String.format("%d " + PlayListFragment.this.getString(R.string.song), size));
            }
        });
    }

    @Override
    public void initViews() {
        // The adapter is built before being attached so the field and the RecyclerView share one
        // instance.
        PlaylistAdapter playListAdapter = new PlaylistAdapter(getContext());
        this.playListAdapter = playListAdapter;
        binding.rvPlayList.setAdapter(playListAdapter);
        binding.rvPlayList.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override // com.app.videoplayer.ui.base.BaseFragment
    public int getLayoutId() {
        return R.layout.fragment_play_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The connection exists only after the view is created. onStart and onStop skip connect and
        // disconnect while it is null.
        mediaServiceController = new MediaPlaybackConnection(requireContext(), MediaPlaybackService.class);
    }

    @Override
    public void onInputNameResult(int mode, Bundle data) {
        if (mode == 1 && data != null) {
            String name = data.getString("ext_name_input");
            if (!TextUtils.isEmpty(name)) {
                // On success the new playlist is opened in SelectMusicActivity with action 0 and
                // its name so songs can be added; a duplicate name shows a warning instead.
                viewModel.createPlaylist(name.trim(), new ToggleListener() {
                    @Override
                    public final void onToggled(String name, boolean isDuplicate) {
                        if (!isDuplicate) {
                            Intent intent = new Intent(PlayListFragment.this.getContext(), SelectMusicActivity.class);
                            intent.putExtra("ext_action", 0);
                            intent.putExtra("ext_playlist_name", name);
                            PlayListFragment.this.startActivity(intent);
                            return;
                        }
                        showDuplicateNameWarning();
                    }
                });
            }
        } else if (mode == 2 && data != null) {
            String name2 = data.getString("ext_name_input");
            Playlist item = (Playlist) data.getSerializable("ext_item");
            if (item != null && !TextUtils.isEmpty(name2) && !TextUtils.isEmpty(name2.trim())) {
                // Only a duplicate name gets a visible response; a successful rename has no UI
                // step here.
                viewModel.renamePlaylist(item, name2.trim(), new ToggleListener() {
                    @Override
                    public final void onToggled(String name, boolean isDuplicate) {
                        if (isDuplicate) {
                            showDuplicateNameWarning();
                        }
                    }
                });
            }
        } else if (mode == 3 && data != null) {
            Playlist selectedItem = (Playlist) data.getSerializable("ext_item");
            String name3 = data.getString("ext_name_input");
            if (selectedItem != null && !TextUtils.isEmpty(name3) && !TextUtils.isEmpty(name3.trim())) {
                // The selected playlist is the source whose songs seed the new list, as set up by
                // menu type 13.
                viewModel.createPlaylistFromPlaylist(selectedItem, name3.trim(), new ToggleListener() {
                    @Override
                    public final void onToggled(String name, boolean isDuplicate) {
                        if (isDuplicate) {
                            showDuplicateNameWarning();
                        }
                    }
                });
            }
        } else if (mode == 4 && data != null) {
            String name4 = data.getString("ext_name_input");
            if (!TextUtils.isEmpty(name4) && !TextUtils.isEmpty(name4.trim())) {
                // Needs no bundled item because the source is the favorites list.
                viewModel.createPlaylistFromFavorite(name4.trim(), new ToggleListener() {
                    @Override
                    public final void onToggled(String name, boolean isDuplicate) {
                        if (isDuplicate) {
                            showDuplicateNameWarning();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onWarningConfirmed(Bundle bundle) {
        if (bundle != null) {
            int type = bundle.getInt("ext_type_warning", -1);
            if (type == 3) {
                Playlist data = null;
                // A failed read or cast leaves data null, so nothing is removed.
                try {
                    data = (Playlist) bundle.getSerializable("ext_data");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (data != null) {
                    viewModel.removePlaylist(data);
                }
            }
        }
    }

    @Override
    public PlaybackCommandViewModel createViewModel() {
        return ViewModelProviders.of(this, new ViewModelFactory(RepositoryProvider.provideVideoRepository(getContext()))).get(PlaybackCommandViewModel.class);
    }

    @Override
    public void onMenuAction(int type, Bundle data) {
        Playlist playlist = (Playlist) data.getSerializable("ext_item");
        String action = data.getString("extra_action", "");
        switch (type) {
            case 0:
                if (playlist != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("extra_item", playlist);
                    // The picker receives the playlist under "extra_item", the same key types 11
                    // to 13 read back.
                    PlaylistPickerSheet.newInstance(bundle).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
                    return;
                }
                return;
            case 1:
                if (playlist != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("ext_data", playlist);
                    // Type 3 and the "ext_data" key must match what onWarningConfirmed reads, or
                    // confirming deletes nothing.
                    WarningDialog.newInstance(3, getString(R.string.delete_play_list_title_dialog), getString(R.string.message_delete_playlist_warning), bundle2).show(getChildFragmentManager(), "WarningDialog");
                    return;
                }
                return;
            default:
                switch (type) {
                    case 4:
                        if (playlist != null) {
                            // The playback commands for types 4, 9 and 10 all go through
                            // mediaServiceController, so they depend on onViewCreated having run.
                            viewModel.shufflePlaylist(playlist, mediaServiceController);
                            return;
                        }
                        return;
                    case 7:
                        if (playlist != null) {
                            Bundle bundle3 = new Bundle();
                            bundle3.putSerializable("ext_item", playlist);
                            // The old name rides along so the dialog can show it, and mode 2
                            // routes the result to the rename branch.
                            bundle3.putString("ext_old_name", playlist.getPlaylistTitle());
                            InputNameDialog.newInstance(2, bundle3, getString(R.string.rename)).show(getChildFragmentManager(), "InputNameDialog");
                            return;
                        }
                        return;
                    default:
                        switch (type) {
                            case 9:
                                if (playlist != null) {
                                    viewModel.playNextPlaylist(playlist, mediaServiceController);
                                    return;
                                }
                                return;
                            case 10:
                                if (playlist != null) {
                                    viewModel.addPlaylistToQueue(playlist, mediaServiceController);
                                    return;
                                }
                                return;
                            case 11:
                                // The action string is set only by onMenuAction(int) type 18,
                                // so this branch handles picks made for the favorites list rather
                                // than for a playlist row.
                                if ("com.player.alooplayer.command.add_favorite_to_play_list".equals(action)) {
                                    // keeps the menu's item if the picked one cannot be read
                                    Playlist listSelected = playlist;
                                    try {
                                        listSelected = (Playlist) data.getSerializable("extra_item_pick");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (listSelected != null) {
                                        viewModel.addFavoriteToPlaylist(listSelected);
                                        return;
                                    }
                                    return;
                                }
                                // For picks made from a playlist row, "extra_item" is the source
                                // and "extra_item_pick" the destination; both must be present or
                                // nothing is added.
                                Playlist item = (Playlist) data.getSerializable("extra_item");
                                Playlist target = (Playlist) data.getSerializable("extra_item_pick");
                                if (item != null && target != null) {
                                    viewModel.addPlaylistToPlaylist(item, target);
                                    return;
                                }
                                return;
                            case 12:
                                if ("com.player.alooplayer.command.add_favorite_to_play_list".equals(action)) {
                                    // For a favorites pick this only shows a message with a fixed
                                    // count of 0 and calls no view-model method.
                                    ToastUtils.show(String.format("%d %s", 0, ResourceStrings.getString(R.string.song_add_to_playlist)));
                                    return;
                                }
                                Playlist selectedPlaylist = (Playlist) data.getSerializable("extra_item");
                                if (selectedPlaylist != null) {
                                    // Otherwise the songs of the chosen playlist are added to
                                    // favorites.
                                    viewModel.addPlaylistToFavorite(selectedPlaylist);
                                    return;
                                }
                                return;
                            case 13:
                                if ("com.player.alooplayer.command.add_favorite_to_play_list".equals(action)) {
                                    // Mode 4 with no bundle, since the new list is built from
                                    // favorites.
                                    InputNameDialog.newInstance(4, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
                                    return;
                                }
                                Playlist current = (Playlist) data.getSerializable("extra_item");
                                if (current != null) {
                                    Bundle bundle4 = new Bundle();
                                    bundle4.putSerializable("ext_item", current);
                                    // Mode 3 carries the source playlist under "ext_item", the key
                                    // the mode 3 branch of onInputNameResult reads.
                                    InputNameDialog.newInstance(3, bundle4, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
                                    return;
                                }
                                return;
                            default:
                                return;
                        }
                }
        }
    }

    @Override
    public void onItemLongClick(Playlist data, int position) {
        if (data != null) {
            PlayListBottomSheetMenuDialog.newInstance(data).show(getChildFragmentManager(), "PlayListBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, and all three were registered in initData.
        int id = v.getId();
        if (id == R.id.btn_create_play_list) {
            // Mode 1 with no bundle, because a brand-new playlist has no source item.
            InputNameDialog.newInstance(1, null, getString(R.string.create_playlist)).show(getChildFragmentManager(), "InputNameDialog");
        } else if (id == R.id.btn_favorite) {
            startActivity(new Intent(getContext(), DetailPlayListActivity.class));
        } else if (id == R.id.btn_more_favorite) {
            // A null playlist is passed because this menu acts on favorites, whose results arrive
            // in onMenuAction(int).
            FavoriteBottomSheetMenuDialog.newInstance((Playlist) null).show(getChildFragmentManager(), "FavoriteBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onMenuAction(int type) {
        switch (type) {
            case 15:
                viewModel.shuffleAllFavorites(mediaServiceController);
                return;
            case 16:
                viewModel.playNextFavorite(mediaServiceController);
                return;
            case 17:
                viewModel.addFavoritesToQueue(mediaServiceController);
                return;
            case 18:
                Bundle bundle = new Bundle();
                // This tag is how types 11 to 13 of onMenuAction(int, Bundle) tell a favorites
                // pick from a playlist-row pick.
                bundle.putString("extra_action", "com.player.alooplayer.command.add_favorite_to_play_list");
                PlaylistPickerSheet.newInstance(bundle).show(getChildFragmentManager(), "PlaylistBottomSheetDialog");
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MediaPlaybackConnection mediaPlaybackConnection = mediaServiceController;
        if (mediaPlaybackConnection != null) {
            mediaPlaybackConnection.connect();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaPlaybackConnection mediaPlaybackConnection = mediaServiceController;
        if (mediaPlaybackConnection != null) {
            mediaPlaybackConnection.disconnect();
        }
    }

    /**
     * A non-cancelable alert whose only OK button has no listener, so tapping it just dismisses
     * the alert.
     */
    private void showDuplicateNameWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle((int) R.string.attention);
        builder.setMessage((int) R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        builder.create().show();
    }

    /**
     * For example, a list of 3 gives 4 and the plural word, while a null or empty list gives 1 and
     * the singular word.
     */
    public final void updatePlaylistCount(List<Playlist> list) {
        // the favorites list is counted as a playlist too
        int size = 1;
        if (!ListUtils.isEmpty(list)) {
            size = 1 + list.size();
        }
        if (size > 1) {
            binding.tvPlayListCount.setText(String.format("%d " + getString(R.string.playlists), size));
            return;
        }
        binding.tvPlayListCount.setText(String.format("%d " + getString(R.string.playlist), size));
    }

    public final void hideRefreshIndicator() {
        // Posting to the main executor lets callers on any thread use this, since views may only
        // be changed on the main thread; the isRefreshing check skips the call when the spinner is
        // already stopped.
        AppExecutors.getInstance().mainThread().execute(new Runnable() {
            @Override
            public void run() {
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void onMenuAction(int action, Song item) {
    }
}
