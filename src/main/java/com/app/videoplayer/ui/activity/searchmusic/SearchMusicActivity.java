/*
 * A music search screen: typing in the search field swaps the default layout (search history) for
 * the results layout and asks MusicViewModel to search, while LiveData observers push results into
 * the song list and history into the history list. A ContentObserver on external audio media
 * reruns the current query whenever the media store changes. Tapping a song saves the query, gives
 * the results to PlayerManager and plays through the MediaPlaybackConnection, which is connected
 * in onStart and disconnected in onStop. Long-press actions come back through onMenuAction.
 * Multi-step ones park songs in the view model (setQueue, setSongs) and finish later in
 * onWarningConfirmed, onInputNameResult or the Bundle form of onMenuAction.
 */
package com.app.videoplayer.ui.activity.searchmusic;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.editor.RingtoneEditActivity;
import com.app.videoplayer.service.media.MediaPlaybackService;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseRecyclerAdapter;
import unnamed.InputNameDialog;
import unnamed.KeyboardTimeUtils;
import unnamed.ListUtils;
import unnamed.MediaPlaybackConnection;
import unnamed.MediaQueueCallback;
import unnamed.PlayerManager;
import unnamed.MusicListAdapter;
import unnamed.MusicMenuSheet;
import unnamed.MusicViewModel;
import unnamed.ViewModelFactory;
import unnamed.OnMenuActionListener;
import unnamed.PlaybackEventCallback;
import unnamed.VideoPlayerManager;
import unnamed.Playlist;
import unnamed.PlaylistPickerSheet;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.RepositoryProvider;
import unnamed.SearchCallback;
import unnamed.SearchMusicBinding;
import unnamed.SearchMusicHistory;
import unnamed.SearchMusicHistoryAdapter;
import unnamed.ShareUtils;
import unnamed.Song;
import unnamed.ToastUtils;
import unnamed.ToggleListener;
import unnamed.WarningDialog;

public class SearchMusicActivity extends BaseActivity<SearchMusicBinding, MusicViewModel>
        implements TextWatcher, View.OnClickListener,
        SearchCallback, BaseRecyclerAdapter.OnItemClickListener<Song>,
        BaseRecyclerAdapter.OnItemLongClickListener2<Song>, MediaQueueCallback, OnMenuActionListener
        , WarningDialog.WarningDialogListener, PlaybackEventCallback,
        MiniMediaPlayingView.OnOpenMusicQueueListener, MiniMediaPlayingView.OnOpenVideoQueueListener {
    /**
     * Reruns the search with the field's current text whenever the audio media store reports a
     * change, so results follow added, removed or renamed songs. The Handler is created with the
     * activity, so callbacks are delivered on the thread that built it, the main thread, where
     * touching views is allowed.
     */
    public ContentObserver mediaObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // Both callback forms end in the same re-search; the Uri is not used, so null is
            // passed.
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            // A null Editable is treated as an empty query instead of throwing.
            viewModel.search(binding.searchEditText.getText() == null ? "" : binding.searchEditText.getText().toString(), null);
        }
    };
    /**
     * Created in onCreate and used for playback, queue edits and the current-song check; connect
     * and disconnect follow onStart and onStop.
     */
    public MediaPlaybackConnection serviceConnector;
    public MusicListAdapter musicAdapter;
    /**
     * Holds search history entries and is bound to videoList; picking an entry refills the search
     * field.
     */
    public SearchMusicHistoryAdapter videoAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.activity_search_music;
    }

    @Override
    public void initListeners() {
        // Registration is deferred to a later main-thread pass, so text changes made before it
        // runs do not reach onTextChanged and start no search.
        binding.searchEditText.post(new Runnable() {
            @Override
            public void run() {
                binding.searchEditText.addTextChangedListener(SearchMusicActivity.this);
            }
        });
        binding.miniPlayer.setOnOpenMusicQueueListener(this);
        binding.miniPlayer.setOnOpenVideoQueueListener(this);
        binding.clearButton.setOnClickListener(this);
        setupKeyboardDismiss(binding.musicList);
        setupKeyboardDismiss(binding.videoList);
        musicAdapter.setOnItemClickListener(this);
        musicAdapter.setOnItemLongClickListener2(this);
        // Setting the text fires onTextChanged, which shows the results layout and searches for
        // the chosen keyword.
        videoAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SearchMusicHistory>() {
            @Override
            public void onItemClick(SearchMusicHistory item) {
                if (item != null) {
                    binding.searchEditText.setText(item.getSearchKeyWord());
                }
            }
        });
     // A long press removes the entry; the refreshed list is expected to arrive through the search
     // history observer below.
     videoAdapter.setOnItemLongClickListener2(new BaseRecyclerAdapter.OnItemLongClickListener2<SearchMusicHistory>() {
            @Override
            public void onItemLongClick2(SearchMusicHistory item, int itemPos) {
                viewModel.deleteSearchHistory(item);
            }
        });
        // The query is read from the view model at delivery time, so the adapter gets the query
        // that produced this list.
        viewModel.getSearchResults().observe(this, new Observer<List<Song>>() {
            @Override
            public final void onChanged(List<Song> songs) {
                onSearchResult(viewModel.getSearchQuery(), songs);
            }
        });

        viewModel.getSearchHistory().observe(this, new Observer<List<SearchMusicHistory>>() {
            @Override
            public final void onChanged(List<SearchMusicHistory> albums) {
                if (videoAdapter != null) videoAdapter.setItems(albums);
                // The history title and list are hidden together when there is no history; an
                // empty or null list hides both.
                if (ListUtils.isEmpty(albums)) {
                    binding.albumsTitle.setVisibility(View.GONE);
                    binding.albumsList.setVisibility(View.GONE);
                } else {
                    binding.albumsTitle.setVisibility(View.VISIBLE);
                    binding.albumsList.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        // The toolbar must be the action bar before the up arrow can be enabled; its tap arrives
        // as android.R.id.home in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
        musicAdapter = new MusicListAdapter(this);
        binding.musicList.setAdapter(musicAdapter);
        binding.musicList.setLayoutManager(new LinearLayoutManager(this));
        // With no results, the list's empty view emptyState is shown in its place.
        binding.musicList.setEmptyView(binding.emptyState);
        videoAdapter = new SearchMusicHistoryAdapter(this);
        binding.videoList.setAdapter(videoAdapter);
        binding.videoList.setLayoutManager(new LinearLayoutManager(this));
    }

    public final void showPlaylistNameExistedDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setTitle(R.string.attention);
        builder.setMessage(R.string.message_warning_play_list_name_existed);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean isHomeEnabled() {
        return true;
    }

    @Override
    public MusicViewModel createViewModel() {
        // Uses the ViewModelProviders scope for this activity, with a factory that injects the
        // repository.
        return ViewModelProviders.of(this, new ViewModelFactory(
                RepositoryProvider.provideVideoRepository(this))).get(MusicViewModel.class);
    }

    //--------------------------Text Watcher--------------------------//
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A non-empty query shows results and searches. Clearing the field only swaps back to the
        // default layout, without searching, so the last result list stays in the adapter.
        if (!TextUtils.isEmpty(s)) {
            binding.searchResultsLayout.setVisibility(View.VISIBLE);
            binding.defaultLayout.setVisibility(View.GONE);
            viewModel.search(s.toString(), null);
        } else {
            binding.searchResultsLayout.setVisibility(View.GONE);
            binding.defaultLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //--------------------------Event Click SearchMusic--------------------------//
    @Override
    public void onClick(View v) {
        // Emptying the field goes through onTextChanged, which brings back the default layout.
        if (v.getId() == R.id.btn_clear) {
            binding.searchEditText.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the connector already exists by the time the base
        // activity's setup runs.
        serviceConnector = new MediaPlaybackConnection(this, MediaPlaybackService.class);
        super.onCreate(savedInstanceState);
        try {
            // Passing true also reports changes to individual audio item URIs below the collection
            // URI. Failure is only logged, so the screen still works without live refresh.
            getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    true, mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // binding is used only after super.onCreate, where the base activity sets it up.
        binding.miniPlayer.initMediaConnection();
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistered before super.onDestroy so no later media change can call back into a
            // destroyed activity.
            getContentResolver().unregisterContentObserver(mediaObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        binding.miniPlayer.removeListeners();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; every other item goes to the base class.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        finish();
        // Zero animations make the screen close with no exit transition.
        overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key reads as false, which restores the default layout.
            boolean showResultDialog = savedInstanceState.getBoolean("ext_show_layout_result");
            binding.searchResultsLayout.setVisibility(showResultDialog ? View.VISIBLE : View.GONE);
            binding.defaultLayout.setVisibility(showResultDialog ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        binding.miniPlayer.requestVideoState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the visibility of the results layout is saved; onRestoreInstanceState uses it to
        // decide which layout to show.
        outState.putBoolean("ext_show_layout_result",
                binding.searchResultsLayout.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Connections are paired with the disconnects in onStop, so the service is bound only
        // while the screen is visible.
        if (serviceConnector != null) serviceConnector.connect();
        binding.miniPlayer.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (serviceConnector != null) serviceConnector.disconnect();
        binding.miniPlayer.disconnect();
    }

    @Override
    public void onItemClick(Song item) {
        if (item != null) {
            // The stored query is saved to the history and the result list handed to the media source before
            // the play request, so playback is requested only once that list matches the visible
            // results.
            viewModel.saveSearch(viewModel.getSearchQuery());
            PlayerManager.getInstance().setPlaylist(viewModel.getSearchResults().getValue());
            viewModel.playFromMediaId(serviceConnector, String.valueOf(item.getId()));
        }
    }

    @Override
    public void onOpenMusicQueue() {
        new QueueBottomSheetFragment().show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");

    }

    @Override
    public void onOpenVideoQueue() {
        new QueueFragment().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public void onItemLongClick2(Song item, int itemPos) {
        if (item != null) {
            // The sheet reports the chosen action back through onMenuAction(int, Song).
            MusicMenuSheet.newInstance(item).show(getSupportFragmentManager(), "MusicBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void onDeleted() {
    }

    @Override
    public void onSearchResult(String query, List<Song> data) {
        if (musicAdapter != null) {
            musicAdapter.setQuery(query);
            musicAdapter.setItems(data);
        }
    }

    @Override
    public void onMenuAction(int action, Song item) {
        // Action codes: 0 adds to a playlist, 1 deletes, 2 shares, 3 shows details, 7 renames, 8
        // opens the editor, 9 plays next, 10 queues. Each wraps the single song in a list for the
        // shared helpers, and a null song does nothing.
        switch (action) {
            case 1:
                if (item != null) {
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(item);
                    confirmDeleteSongs(songs);
                }
                break;

            case 0:
                if (item != null) {
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(item);
                    showPlaylistSheet(songs);
                }
                break;

            case 3:
                if (item != null) {
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(item);
                    showSongDetails(songs);
                }
                break;

            case 2:
                if (item != null) {
                    ArrayList<Song> songs = new ArrayList<>();
                    songs.add(item);
                    ShareUtils.shareSongs(this, songs, "audio/*");
                }
                break;

            case 9:
                if (item != null) {
                    viewModel.playNext(MyUtils.toList(item), serviceConnector);
                }
                break;

            case 10:
                if (item != null) {
                    viewModel.addToQueue(MyUtils.toList(item), serviceConnector);
                }
                break;

            case 7:
                // Renaming is refused for the song currently playing. The bundle carries the song
                // back to onInputNameResult, where dialog type 0 means rename.
                if (item == null) return;
                if (viewModel.isCurrentSong(item, serviceConnector)) {
                    ToastUtils.show(R.string.message_can_not_edit_song);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("ext_item", item);
                bundle.putString("ext_old_name", item.getTitle());
                InputNameDialog.newInstance(0,
                        bundle, getString(R.string.rename)).show(getSupportFragmentManager(), "InputNameDialog");
                break;

            case 8:
                if (item != null) {
                    // Video and music playback are stopped first. Without a connected session,
                    // pauseMusic is used as the fallback.
                    VideoPlayerManager.getInstance().stopVideo();
                    if (serviceConnector != null && serviceConnector.getTransportControls() != null) {
                        serviceConnector.getTransportControls().stop();
                    } else {
                        VideoPlayerManager.getInstance().pauseMusic();
                    }
                    // The song's file path becomes the intent data, and the explicit class name
                    // sends it to the editor inside this app's package.
                    Intent intent = new Intent(Intent.ACTION_EDIT, Uri.parse(item.getPath()));
                    intent.setClassName("com.player.alooplayer", RingtoneEditActivity.class.getName());
                    startActivity(intent);
                }
                break;


            default:
                break;
        }
    }

    public final void showSongDetails(List<Song> songs) {
        if (ListUtils.isEmpty(songs)) return;
        FragmentManager fm = getSupportFragmentManager();
        DialogFragment dialogFragment;
        // Several songs get one summary: a count and a summed duration, skipping null entries. For
        // example, songs of 1000 ms and 2500 ms give "2 songs" and formatTime of 3500; a single
        // song opens its own details in mode 0.
        if (songs.size() > 1) {
            String totalSongs = songs.size() + " " + getString(R.string.songs);
            long duration = 0;
            for (Song song : songs) {
                if (song != null) {
                    duration += song.getDuration();
                }
            }

            dialogFragment = PropertiesDialogFragment.newInstance(1,
                    null, totalSongs, KeyboardTimeUtils.formatTime(this, duration));
        } else dialogFragment = PropertiesDialogFragment.newInstance(
                0, songs.get(0), "", "");
        dialogFragment.show(fm, "DetailDialog");

    }

    public final void confirmDeleteSongs(ArrayList<Song> songsToDelete) {
        if (ListUtils.isEmpty(songsToDelete)) return;
        // The songs are parked in the view model. Delete waits for onWarningConfirmed, which reads
        // them back when the warning type is 0.
        viewModel.setQueue(songsToDelete);
        WarningDialog.newInstance(0, getString(R.string.title_delete_music_warning),
                getString(R.string.message_delete_music_warning), null)
                .show(getSupportFragmentManager(), "WarningDialog");
    }

    @Override
    public void onInputNameResult(int type, Bundle bundle) {
        if (bundle != null) {
            // Type 0 is the rename started from action 7. A failed cast of the stored item is
            // caught and logged, leaving the title unchanged.
            if (type == 0) {
                try {
                    String value = bundle.getString("ext_name_input");
                    Song songData = (Song) bundle.getSerializable("ext_item");
                    if (songData != null && !TextUtils.isEmpty(value)) {
                        viewModel.setSongTitle(songData, value.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Type 1 is the new-playlist name asked for by mode 13. A blank or whitespace-only
            // name is ignored, and the songs saved are those stored by showPlaylistSheet.
            if (type == 1) {
                String value = bundle.getString("ext_name_input");
                List<Song> data = viewModel.getSongs();
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(value.trim())) {
                    viewModel.savePlaylist(value.trim(), data, new ToggleListener() {
                        @Override
                        public void onToggled(String text, boolean isExisted) {
                            // The view model reports through the listener whether the name was
                            // already taken; only then is the warning shown.
                            if (isExisted) showPlaylistNameExistedDialog();
                        }
                    });
                }
            }
        }

    }

    @Override
    public void onWarningConfirmed(Bundle data) {
        if (data == null) return;
        // The default of -1 means a bundle without a type never triggers the delete.
        if (data.getInt("ext_type_warning", -1) == 0) {
            // The list deleted is the one stored by confirmDeleteSongs, and this activity is
            // passed as the callback for the deletion.
            List<Song> songs = viewModel.getQueue();
            if (songs != null && !songs.isEmpty()) viewModel.deleteSongs(songs, this);
        }
    }

    public final void setupKeyboardDismiss(View view) {
        if (view != null) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent event) {
                    // Any touch on the list hides the keyboard. Returning false leaves the event
                    // unconsumed, so scrolling and item clicks still work.
                    KeyboardTimeUtils.hideKeyboard(SearchMusicActivity.this);
                    return false;
                }
            });
        }
    }


    /**
     * The songs are kept in the view model because the picker reports back through
     * onMenuAction, which reads them from there.
     */
    public final void showPlaylistSheet(ArrayList<Song> songs) {
        if (ListUtils.isEmpty(songs)) return;
        viewModel.setSongs(songs);
        PlaylistPickerSheet.newInstance(null).show(getSupportFragmentManager(), "PlaylistBottomSheetDialog");
    }

    /**
     * Mode 12 adds the stored songs. Mode 13 asks for a new playlist name, answered in
     * onInputNameResult as type 1, which saves the stored songs. Mode 11 adds them to the picked
     * playlist. Modes 12 and 13 do nothing for an empty selection.
     */
    @Override
    public void onMenuAction(int mode, Bundle data) {
        List<Song> checkedSongs = viewModel.getSongs();
        switch (mode) {
            case 12:
                if (checkedSongs != null && !checkedSongs.isEmpty()) viewModel.addSongs(checkedSongs);
                break;
            case 13:
                if (checkedSongs != null && !checkedSongs.isEmpty()) {
                    InputNameDialog.newInstance(1, null,
                            getString(R.string.create_playlist)).show(getSupportFragmentManager(), "InputNameDialog");
                }
                break;
            case 11:
                if (data != null) {
                    try {
                        // The picked playlist travels as a serializable under "extra_item_pick"; a
                        // failed cast is logged and nothing is added.
                        Playlist item = (Playlist) data.getSerializable("extra_item_pick");
                        if (item != null) viewModel.addToPlaylist(item, checkedSongs);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }
}
