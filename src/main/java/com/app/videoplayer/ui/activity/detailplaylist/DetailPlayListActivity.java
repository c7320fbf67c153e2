/*
 * Shows the songs of one playlist, or of the favorites when no playlist arrives in the intent, and
 * lets the user play, select and act on them. onCreate picks the mode from the view model or the
 * intent and starts a load; the LiveData observers set up in initListeners then push each loaded
 * list into the adapter and refresh the header. A long click or the select menu entry opens a
 * contextual action mode, whose callback runs bulk actions on the adapter's selection. Per-song
 * menus and picker sheets report back through the onMenuAction overloads, and songs meant for a
 * picked playlist wait in the view model's play queue until the picker answers. The playback
 * connection and the mini player connect in onStart and disconnect in onStop.
 */
package com.app.videoplayer.ui.activity.detailplaylist;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.activity.musicplayer.MusicPlayerActivity;
import com.app.videoplayer.ui.activity.selectmusic.SelectMusicActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.BaseRecyclerAdapter;
import unnamed.DetailPlayListBinding;
import unnamed.InputNameDialog;
import unnamed.KeyboardTimeUtils;
import unnamed.ListUtils;
import unnamed.MediaPlaybackConnection;
import unnamed.MediaQueueCallback;
import unnamed.PlayerManager;
import unnamed.MusicListAdapter3;
import unnamed.MusicMenuDialog;
import unnamed.MusicViewModel2;
import unnamed.ViewModelFactory;
import unnamed.OnMenuActionListener;
import unnamed.PlayCallback;
import unnamed.VideoPlayerManager;
import unnamed.Playlist;
import unnamed.PlaylistPickerSheet;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.RepositoryProvider;
import unnamed.ShareUtils;
import unnamed.Song;
import unnamed.ToastUtils;
import unnamed.ToggleListener;

public class DetailPlayListActivity extends BaseActivity<DetailPlayListBinding, MusicViewModel2>
    implements MusicListAdapter3.SelectionListener,
        MediaQueueCallback,
        OnMenuActionListener,
        MiniMediaPlayingView.OnOpenVideoQueueListener,
        MiniMediaPlayingView.OnOpenMusicQueueListener,
        BaseRecyclerAdapter.OnItemLongClickListener2 {
  public MediaPlaybackConnection playbackConnection;
  public MusicListAdapter3 adapter;
  public LinearLayoutManager layoutManager;
  /**
   * Non-null only while the selection bar is shown: ensureActionMode checks it so a second mode is
   * never started, and onDestroyActionMode sets it back to null.
   */
  public ActionMode actionMode;
  public ActionMode.Callback actionModeCallback;
  /**
   * Null means favorites mode. The item click, remove and header code all branch on it to choose
   * between the playlist path and the favorites path.
   */
  public Playlist playListItem;
  /**
   * True only while onSelectionChanged sets the select-all box itself, so the box's listener does
   * not turn that update into a select-all or clear-all on the adapter.
   */
  private boolean updatingSelectAll;

  @Override
  public int getLayoutId() {
    return R.layout.activity_detail_play_list;
  }

  @Override
  public MusicViewModel2 createViewModel() {
    return ViewModelProviders.of(this,
            new ViewModelFactory(RepositoryProvider.provideVideoRepository(this)))
        .get(MusicViewModel2.class);
  }

  @Override
  public boolean isSelectionAllowed() {
    return true;
  }

  @Override
  public void initListeners() {
    binding.checkboxSelectAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
      // The flag check separates a user tap, which selects or clears every row, from a
      // programmatic update made by onSelectionChanged.
      if (adapter != null && !updatingSelectAll) {
        adapter.setAllSelected(isChecked);
        updateSelectionTitle();
      }
    });

    binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);
    binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);

    // Click, long-click and selection listeners are attached only when initAdapter has already
    // created the adapter; otherwise rows get no listeners.
    if (adapter != null) {
      adapter.setOnItemClickListener(song -> {
        if (song != null) {
          // Video playback is stopped before the queue is replaced and a new item is
          // started.
          VideoPlayerManager.getInstance().stopVideo();
          // The player queue is replaced with whichever list is on screen, so next and previous in
          // the player move through this same list.
          if (playListItem != null) {
            PlayerManager.getInstance().setPlaylist(viewModel.getPlaylistSongs().getValue());
          } else {
            PlayerManager.getInstance().setPlaylist(viewModel.getFavoriteSongs().getValue());
          }

          // The song id goes in as a string media id, and the full player is opened right after
          // the play request is sent.
          viewModel.playFromMediaId(playbackConnection, String.valueOf(song.getId()));
          Intent intent = new Intent(DetailPlayListActivity.this, MusicPlayerActivity.class);
          DetailPlayListActivity.this.startActivityForResult(intent, 28);
        }
      });

      adapter.setOnItemLongClickListener((item, position) -> {
        // A long click only starts selection when it is not already active. During selection,
        // onSelectionChanged keeps the title and the select-all box in step.
        if (adapter != null && !adapter.isSelectionMode()) {
          ensureActionMode();
          adapter.toggleSelection(position);
          updateSelectionTitle();
        }
      });

      adapter.setSelectionListener(this);
      adapter.setOnItemLongClickListener2(this);
    }

    // A null list counts as 0 songs. The playlist's count is rewritten from the loaded list before
    // the header is redrawn, so the header follows the list instead of the count stored in the
    // intent extra.
    viewModel.getPlaylistSongs().observe(this, songs -> {
      if (adapter != null) {
        adapter.setItems(songs);
        adapter.setCurrentSong(viewModel.getCurrentSong().getValue());
      }

      if (playListItem != null) {
        playListItem.setCount(songs == null ? 0 : songs.size());
        updatePlayListHeader(playListItem);
      }
    });

    viewModel.getFavoriteSongs().observe(this, songs -> {
      // The view model's playlist check keeps a favorites update from replacing a playlist that is
      // on screen; refreshSongCount makes the same check itself.
      if (adapter != null && viewModel.getPlaylist() == null) {
        adapter.setItems(songs);
        adapter.setCurrentSong(viewModel.getCurrentSong().getValue());
      }

      refreshSongCount(songs);
    });

    viewModel.getIsPlaying().observe(this, isPlaying -> {
    });

    viewModel.getCurrentSong().observe(this, song -> {
      // A null current song is ignored, so the last highlight stays in place.
      if (song != null && adapter != null) {
        adapter.setCurrentSong(song);
      }
    });

    viewModel.getPlaybackStateData().observe(this, s -> {
      if (s != null && adapter != null) {
        adapter.setPlaybackState(s);
      }
    });
  }

  public final void showDuplicateNameDialog() {
    // Modal warning: it can't be dismissed by back or an outside tap, only by OK, which just
    // closes it.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(R.string.attention);
    builder.setMessage(R.string.message_warning_play_list_name_existed);
    builder.setCancelable(false);

    builder.setPositiveButton(android.R.string.ok, null);

    builder.create().show();
  }

  @Override
  public void initAdapter() {
    adapter = new MusicListAdapter3(this);
    binding.recyclerView.setAdapter(adapter);
    layoutManager = new LinearLayoutManager(this);
    binding.recyclerView.setLayoutManager(layoutManager);
    // The recycler shows emptyView in place of the list when the adapter holds no rows.
    binding.recyclerView.setEmptyView(binding.emptyView);
  }

  public final ActionMode.Callback createActionModeCallback() {
    return new ActionMode.Callback() {
      @Override
      public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater inflater = mode.getMenuInflater();
        if (inflater != null) {
          // The menu inflater can be null, in which case the bar opens with no action items but
          // selection mode is still turned on.
          inflater.inflate(R.menu.popup_menu_detail_playlist_selection, menu);
        }

        if (adapter != null) {
          adapter.setSelectionMode(true);
        }

        binding.checkboxSelectAll.setVisibility(View.VISIBLE);
        return true;
      }

      @Override
      public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // False tells the framework that the menu was not changed on prepare.
        return false;
      }

      @Override
      public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        ArrayList<Song> selectedSongs = null;

        try {
          // If the adapter's list is not an ArrayList the cast throws, selectedSongs stays null,
          // and the empty check below shows the toast.
          selectedSongs = (ArrayList<Song>) adapter.getSelectedItems();
        } catch (Exception e) {
          e.printStackTrace();
        }

        // With nothing selected the mode stays open, so the user can still pick rows.
        if (ListUtils.isEmpty(selectedSongs)) {
          ToastUtils.show(R.string.no_song_selected);
          return true;
        }

        switch (item.getItemId()) {
          case R.id.action_add_to_playlist:
            // The songs are already stored in the view model by showPlaylistDialog, so the mode
            // can finish while the picker is still open.
            showPlaylistDialog(selectedSongs);

            if (actionMode != null) {
              actionMode.finish();
            }

            break;
          case R.id.action_remove:
            // After removal completes, the matching list is reloaded; the observers then refresh
            // the adapter and the header.
            if (playListItem != null) {
              viewModel.removeFromPlaylist(playListItem, selectedSongs, new PlayCallback() {
                @Override
                public void onRemoved() {
                  viewModel.updatePlaylist(playListItem);
                }
              });
            } else {
              viewModel.removeFromFavorites(selectedSongs, new PlayCallback() {
                @Override
                public void onRemoved() {
                  viewModel.reloadLibrary();
                }
              });
            }

            if (actionMode != null) {
              actionMode.finish();
            }

            return true;
          case R.id.action_play_next:
            viewModel.playNext(selectedSongs, playbackConnection);
            if (actionMode != null) {
              actionMode.finish();
            }
          case R.id.action_more:
            break;
          case R.id.action_add_to_queue:
            viewModel.addToQueue(selectedSongs, playbackConnection);
            if (actionMode != null) {
              actionMode.finish();
            }

            return true;
          case R.id.action_share:
            shareSongs(selectedSongs);

            if (actionMode != null) {
              actionMode.finish();
            }

            return true;
          case R.id.action_properties:
            // This branch leaves the mode open, so the selection survives after the properties
            // dialog closes.
            showPropertiesDialog(selectedSongs);
            return true;
          default:
            if (actionMode != null) {
              actionMode.finish();
            }

            break;
        }
        return true;
      }

      @Override
      public void onDestroyActionMode(ActionMode mode) {
        // If the box was checked, setChecked(false) reaches the select-all listener, which passes
        // false to setAllSelected; actionMode is already null at that point, so the title update
        // does nothing.
        actionMode = null;
        binding.checkboxSelectAll.setChecked(false);
        binding.checkboxSelectAll.setVisibility(View.INVISIBLE);

        if (adapter != null) {
          adapter.setSelectionMode(false);
        }
      }
    };
  }

  public final void ensureActionMode() {
    // Does nothing while the callback is still null, which is the case until onCreate creates it,
    // or while a mode is already running.
    if (actionMode == null && actionModeCallback != null) {
      actionMode = startSupportActionMode(actionModeCallback);
      updateSelectionTitle();
    }
  }

  public final void updateSelectionTitle() {
    if (actionMode != null) {
      int count = 0;

      if (adapter != null) count = adapter.getSelectedCount();
      // For example, 3 selected rows give the title "3 " followed by the localized "selected"
      // string.
      actionMode.setTitle(String.format("%d " + getString(R.string.selected), count));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Back from adding songs: reload the shown list
    if (requestCode == 13) {
      if (viewModel.getPlaylist() != null) {
        viewModel.updatePlaylist(viewModel.getPlaylist());
      } else {
        viewModel.reloadLibrary();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    playbackConnection = new MediaPlaybackConnection(DetailPlayListActivity.this, MediaPlaybackService.class);
    super.onCreate(savedInstance);

    viewModel.setMediaController(playbackConnection);

    // When the view model still holds the playlist after recreation, it is read back from there and
    // no reload is started. Otherwise the intent extra is read.
    if (savedInstance != null && viewModel.getPlaylist() != null) {
      playListItem = viewModel.getPlaylist();
    } else if (getIntent() != null) {
      Object ser = getIntent().getSerializableExtra("ext_play_list_item");

      if (ser instanceof Playlist) {
        playListItem = (Playlist) ser;
        viewModel.setPlaylist(playListItem);
      }

      // A missing extra, or one that is not a Playlist, leaves playListItem null and loads the
      // favorites instead.
      if (playListItem != null) {
        viewModel.updatePlaylist(playListItem);
      } else {
        viewModel.reloadLibrary();
      }
    }

    if (playListItem != null) {
      updatePlayListHeader(playListItem);
    }

    // The callback must exist before any long click or menu pick, since ensureActionMode checks
    // it.
    actionModeCallback = createActionModeCallback();
    binding.miniMediaPlayingView.initMediaConnection();

    setSupportActionBar(binding.toolbar);
    final ActionBar actionBar = getSupportActionBar();

    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setTitle(R.string.detail_playlist);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    menuInflater.inflate(R.menu.popup_menu_detail_playlist, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    // The mini player's listeners are removed before the base class tears down the activity.
    binding.miniMediaPlayingView.removeListeners();
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        finish();
        break;
      case R.id.action_add_song_to_playlist:
        Intent intent = new Intent(DetailPlayListActivity.this, SelectMusicActivity.class);
        // Favorites mode sends 1 and no playlist; playlist mode sends 0 together with the
        // playlist, so the picker knows where to add the songs.
        intent.putExtra("ext_action", 1);

        if (viewModel.getPlaylist() == null) {
          intent.putExtra("ext_which_playlist_to_add_song", 1);
        } else {
          intent.putExtra("ext_which_playlist_to_add_song", 0);
          intent.putExtra("ext_playlist_to_add_song", viewModel.getPlaylist());
        }

        startActivityForResult(intent, 13);
        break;

      case R.id.action_select:
        // An empty list never starts selection.
        if (adapter != null && adapter.getItemCount() > 0) {
          ensureActionMode();
        }
        break;
    }

    // Returns true for every item, including ones that no case matches.
    return true;
  }

  @Override
  public void onResume() {
    super.onResume();
    binding.miniMediaPlayingView.requestVideoState();
  }

  @Override
  public void onStart() {
    super.onStart();

    // Each connect in onStart is paired with a disconnect in onStop, so the service is bound only
    // while the activity is visible.
    if (playbackConnection != null) {
      playbackConnection.connect();
    }

    binding.miniMediaPlayingView.connect();
  }

  @Override
  public void onStop() {
    super.onStop();

    if (playbackConnection != null) {
      playbackConnection.disconnect();
    }

    binding.miniMediaPlayingView.disconnect();
  }

  /**
   * Acts only in favorites mode; playlist headers come from updatePlayListHeader.
   */
  public final void refreshSongCount(List<Song> songs) {
    if (viewModel.getPlaylist() == null) {
      int songCount = songs == null ? 0 : songs.size();
      binding.textPlaylistName.setText(R.string.my_favorites);

      // Only counts above 1 take the plural string: 0 and 1 give "0 song" and "1 song", while 4
      // gives "4 songs".
      if (songCount > 1) {
        binding.textSongCount.setText(
            String.format(
                Locale.ENGLISH, "%d %s", songCount, getString(R.string.songs)));
      } else {
        binding.textSongCount.setText(
            String.format(
                Locale.ENGLISH, "%d %s", songCount, getString(R.string.song)));
      }
    }
  }

  @Override
  public void onOpenMusicQueue() {
    QueueBottomSheetFragment sheetDialog = new QueueBottomSheetFragment();
    sheetDialog.show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");
  }

  @Override
  public void onOpenVideoQueue() {
    QueueFragment dialog = new QueueFragment();
    dialog.show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
  }

  @Override
  public void onSelectionChanged(Song item, int position) {
    updateSelectionTitle();
    updatingSelectAll = true;
    // With 5 of 5 rows selected the box is checked; with 4 of 5 it is cleared. The flag stops this
    // call from reaching the adapter again.
    binding.checkboxSelectAll.setChecked(adapter.getSelectedCount() == adapter.getItemCount());
    updatingSelectAll = false;
  }

  @Override
  public void onInputNameResult(int requestCode, Bundle data) {
    // Request code 1 matches the one given to InputNameDialog in onMenuAction.
    if (requestCode == 1 && data != null) {
      String playListName = data.getString("ext_name_input");

      // A name made only of spaces is rejected, and " Rock " is saved as "Rock". The new playlist
      // gets the songs parked in the play queue, and a duplicate name only triggers the warning
      // dialog.
      if (!TextUtils.isEmpty(playListName) && !TextUtils.isEmpty(playListName.trim())) {
        playListName = playListName.trim();
        viewModel.createPlaylist(playListName, viewModel.getPlayQueue(), new ToggleListener() {
          @Override
          public void onToggled(String playListName, boolean isExisted) {
            if (isExisted) {
              showDuplicateNameDialog();
            }
          }
        });
      }
    }
  }

  @Override
  public void onMenuAction(int whichPopupMenu) {

  }

  @Override
  public void onMenuAction(int action, Bundle data) {
    // The play queue holds the songs that showPlaylistDialog parked there. The song comes from
    // "ext_item", and every case that needs it does nothing when it is absent.
    List<Song> selectedSongs = viewModel.getPlayQueue();
    Song song = null;

    if (data != null) {
      song = (Song) data.getSerializable("ext_item");
    }

    switch (action) {
      case 0:
        if (song != null) {
          showPlaylistDialog(MyUtils.toList(song));
        }
        break;

      // Single-song removal follows the same playlist or favorites split as the bulk remove
      // action.
      case 19:
        if (song != null) {
          if (playListItem != null) {
            viewModel.removeFromPlaylist(playListItem, MyUtils.toList(song), new PlayCallback() {
              @Override
              public void onRemoved() {
                viewModel.updatePlaylist(playListItem);
              }
            });
          } else {
            viewModel.removeFromFavorites(MyUtils.toList(song), new PlayCallback() {
              @Override
              public void onRemoved() {
                viewModel.reloadLibrary();
              }
            });
          }
        }
        break;

      case 2:
        if (song != null) {
          shareSongs(MyUtils.toList(song));
        }
        break;

      case 9:
        if (song != null) {
          viewModel.playNext(MyUtils.toList(song), playbackConnection);
        }
        break;

      case 10:
        if (song != null) {
          viewModel.addToQueue(MyUtils.toList(song), playbackConnection);
        }
        break;

      // The picked playlist lives in a local that shadows the field, so the playlist on screen is
      // left untouched while the parked songs are added to the pick; a failed cast is caught and
      // printed.
      case 11:
        if (data != null) {
          try {
            Playlist playListItem = (Playlist) data.getSerializable("extra_item_pick");
            if (playListItem != null) {
              viewModel.addSongsToPlaylist(playListItem, selectedSongs);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        break;

      case 3:
        if (song != null) {
          showPropertiesDialog(MyUtils.toList(song));
        }
        break;

      case 12:
        if (!ListUtils.isEmpty(selectedSongs)) {
          viewModel.addToLibrary(selectedSongs);
        }
        break;

      // Request code 1 brings the entered name back to onInputNameResult, which reads the play
      // queue again when it creates the playlist.
      case 13:
        if (!ListUtils.isEmpty(selectedSongs)) {
          InputNameDialog dialog = InputNameDialog.newInstance(1, null, getString(R.string.create_playlist));
          dialog.show(getSupportFragmentManager(), "InputNameDialog");
        }
        break;
    }
  }

  @Override
  public void onMenuAction(int action, Song item) {
    // The song menu reports its song here; its actions are handled with the song under "ext_item".
    Bundle data = new Bundle();
    data.putSerializable("ext_item", item);
    onMenuAction(action, data);
  }

  @Override
  public void onItemLongClick2(Object item, int whichPlaylist) {
    // The long-clicked item is cast to Song, so this listener expects song rows.
    showMusicMenu((Song) item, whichPlaylist);
  }

  public void showMusicMenu(Song song, int whichPlaylist) {
    if (song != null) {
      final MusicMenuDialog sheetDialog = MusicMenuDialog.newInstance(song);
      sheetDialog.show(getSupportFragmentManager(), "PlaylistMusicBottomSheetMenuDialog");
    }
  }

  /**
   * Uses the same plural rule as refreshSongCount: only counts above 1 read "songs".
   */
  public final void updatePlayListHeader(Playlist playlistItem) {
    if (playlistItem != null) {
      binding.textPlaylistName.setText(playlistItem.getPlaylistTitle());
      int songCount = playlistItem.getCount();

      if (songCount > 1) {
        binding.textSongCount.setText(
            String.format(
                Locale.ENGLISH, "%d %s", songCount, getString(R.string.songs)));
      } else {
        binding.textSongCount.setText(
            String.format(
                Locale.ENGLISH, "%d %s", songCount, getString(R.string.song)));
      }

      // Both listener methods return false, so Glide still does its normal handling and draws a
      // loaded image into imageCover; the listener only toggles which of the two image views is
      // visible.
      RequestBuilder<Drawable> builder = Glide.with(this).load(playlistItem.getArtPath());

      // Show the cover if it loads, otherwise the default image
      builder.listener(new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
          binding.imageCover.setVisibility(View.INVISIBLE);
          binding.imageCoverDefault.setVisibility(View.VISIBLE);
          return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
          binding.imageCover.setVisibility(View.VISIBLE);
          binding.imageCoverDefault.setVisibility(View.INVISIBLE);
          return false;
        }
      });

      builder.into(binding.imageCover);
    }
  }

  public final void shareSongs(List<Song> selectedSongs) {
    if (!ListUtils.isEmpty(selectedSongs)) {
      ShareUtils.shareSongs(DetailPlayListActivity.this, selectedSongs, "audio/*");
    }
  }

  /**
   * The songs are stored in the view model before the picker opens, because the picker's result
   * reaches onMenuAction without them.
   */
  public final void showPlaylistDialog(List<Song> selectedSongs) {
    if (!ListUtils.isEmpty(selectedSongs)) {
      viewModel.setPlayQueue(selectedSongs);
      PlaylistPickerSheet dialog = PlaylistPickerSheet.newInstance(null);
      dialog.show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");
    }
  }

  public final void showPropertiesDialog(List<Song> songs) {
    if (!ListUtils.isEmpty(songs)) {
      DialogFragment dialog;

      FragmentManager mgr = getSupportFragmentManager();

      // For several songs the dialog gets a count label and the summed durations, for example 2
      // songs of 1000 and 2500 give 3500 to formatTime; null entries are left out of the sum but
      // still counted in the label. A single song is passed as is, with empty summary strings.
      if (songs.size() > 1) {
        StringBuilder builder = new StringBuilder();
        builder.append(songs.size()).append(" ").append(getString(R.string.songs));
        String totalItems = builder.toString();

        long totalSize = 0;

        for (Song s : songs) {
          if (s != null) {
            totalSize += s.getDuration();
          }
        }

        String totalDuration = KeyboardTimeUtils.formatTime(DetailPlayListActivity.this, totalSize);
        dialog = PropertiesDialogFragment.newInstance(1, null, totalItems, totalDuration);
      } else {
        dialog = PropertiesDialogFragment.newInstance(0, songs.get(0), "", "");
      }

      dialog.show(mgr, "DetailDialog");
    }
  }
}
