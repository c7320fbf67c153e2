/*
 * Runs a video search screen. Typing in the field hides the history panel, shows the results panel
 * and asks the view model to search, and the view model's live items fill the result adapter.
 * Clicking a history row puts its keyword back in the field, which searches again through
 * onTextChanged, and long-pressing a row removes it. Delete and lock requests from a result's menu
 * first store the chosen videos in the view model and then show a warning dialog.
 * onWarningConfirmed reads those videos back by the warning type. When the store's videos or the
 * locked videos change, the current text is searched again, and the mini player view follows the
 * activity's create, start, resume, stop and destroy.
 */
package com.app.videoplayer.ui.activity.searchvideo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.activity.videoplayer.VideoPlayerActivity;
import com.app.videoplayer.ui.base.BaseActivity;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import java.util.List;

import unnamed.ActivitySearchVideoBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.KeyboardTimeUtils;
import unnamed.ListUtils;
import unnamed.MediaQueueCallback;
import unnamed.VideoPlayerManager;
import unnamed.PropertiesDialogFragment;
import unnamed.QueueBottomSheetFragment;
import unnamed.QueueFragment;
import unnamed.RepositoryProvider;
import unnamed.SearchHistoryAdapter;
import unnamed.SearchVideoHistory;
import unnamed.SearchResultAdapter;
import unnamed.SearchVideoView;
import unnamed.ViewModelFactory;
import unnamed.SearchViewModel;
import unnamed.ShareUtils;
import unnamed.Song;
import unnamed.VideoMenuBottomSheetDialog;
import unnamed.WarningDialog;

public class SearchVideoActivity extends BaseActivity<ActivitySearchVideoBinding, SearchViewModel> implements
        TextWatcher, View.OnClickListener, SearchVideoView,
        BaseRecyclerAdapter.OnItemClickListener<Song>, BaseRecyclerAdapter.OnItemLongClickListener2<Song>,
        MediaQueueCallback, WarningDialog.WarningDialogListener, MiniMediaPlayingView.OnOpenMusicQueueListener,
        MiniMediaPlayingView.OnOpenVideoQueueListener {

    /**
     * Both adapters are created in initAdapter, and initListeners uses them without a null check,
     * so initAdapter has to run before initListeners.
     */
    public SearchResultAdapter searchResultAdapter;
    public SearchHistoryAdapter searchHistoryAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_video;
    }

    @Override
    public void initListeners() {
        // The watcher is attached through post, so text put into the field before the posted
        // runnable runs does not fire onTextChanged. Restored text is one such case;
        // onRestoreInstanceState sets the panels from the saved flag instead.
        binding.edtSearch.post(() -> binding.edtSearch.addTextChangedListener(SearchVideoActivity.this));
        binding.miniMediaPlayingView.setOnOpenMusicQueueListener(this);
        binding.miniMediaPlayingView.setOnOpenVideoQueueListener(this);
        binding.btnClear.setOnClickListener(this);
        // Touching either list hides the keyboard.
        hideKeyboardOnTouch(binding.rvResult);
        hideKeyboardOnTouch(binding.rvHistory);


        searchResultAdapter.setOnItemClickListener(this);
        searchResultAdapter.setOnItemLongClickListener2(this);


        // Setting the keyword fires onTextChanged, which shows the results panel and runs the
        // search. A null item is ignored.
        searchHistoryAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<SearchVideoHistory>() {
            @Override
            public void onItemClick(SearchVideoHistory videoSearchHistoryItem) {
                if (videoSearchHistoryItem != null) {
                    binding.edtSearch.setText(videoSearchHistoryItem.getSearchKeyWord());
                }
            }
        });
        searchHistoryAdapter.setOnItemLongClickListener2(new BaseRecyclerAdapter.OnItemLongClickListener2<SearchVideoHistory>() {
            @Override
            public void onItemLongClick2(SearchVideoHistory videoSearchHistoryItem, int position) {
                // Removal only goes through the view model. The adapter changes when
                // getHistoryLiveData emits again.
                viewModel.removeHistory(videoSearchHistoryItem);

            }
        });
        // The adapter is given the view model's current query together with the list it returned.
        viewModel.getLiveItems().observe(this, videos -> {

            showSearchResult(viewModel.getQuery(), videos);
        });
        // A delete is complete when the store's videos are read again after its scan, a lock when the
        // private videos are.
        viewModel.repository.mediaRepository.allVideos.observe(this, videos -> onDeleteVideoSuccess());
        viewModel.repository.getLockedVideos().observe(this, videos -> onLockInPrivateSuccess());
        // The adapter is updated before the visibility check. When ListUtils.isEmpty judges the
        // list empty, the history title and header are hidden together.
        viewModel.getHistoryLiveData().observe(this, videoSearchHistoryItems -> {

            if (searchHistoryAdapter != null) {
                searchHistoryAdapter.setData(videoSearchHistoryItems);
            }

            if (ListUtils.isEmpty(videoSearchHistoryItems)) {
                binding.historyTitle.setVisibility(View.GONE);
                binding.historyHeader.setVisibility(View.GONE);
            } else {
                binding.historyTitle.setVisibility(View.VISIBLE);
                binding.historyHeader.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls and takes clicks
     * after the keyboard is hidden. A null view is skipped.
     */
    public final void hideKeyboardOnTouch(View view) {
        if (view != null) {
            view.setOnTouchListener((v, event) -> {
                KeyboardTimeUtils.hideKeyboard(SearchVideoActivity.this);
                return false;
            });
        }
    }

    /**
     * Sets up the toolbar with an up arrow, then both lists with vertical layouts. The result list
     * is given emptyView as its empty view.
     */
    @Override
    public void initAdapter() {
        setSupportActionBar(binding.toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        searchResultAdapter = new SearchResultAdapter(this);
        binding.rvResult.setAdapter(searchResultAdapter);
        binding.rvResult.setLayoutManager(new LinearLayoutManager(this));
        binding.rvResult.setEmptyView(binding.emptyView);

        searchHistoryAdapter = new SearchHistoryAdapter(this);
        binding.rvHistory.setAdapter(searchHistoryAdapter);
        binding.rvHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Called from onCreate only on a fresh start, so a recreated screen keeps the state its view
     * model already holds.
     */
    public final void loadInitialData() {
        viewModel.reset();
    }

    @Override
    public void onClick(View v) {
        // The clear button only empties the field; onTextChanged then shows the history panel.
        if (v.getId() == R.id.btn_clear) {
            binding.edtSearch.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            loadInitialData();
        }

        // initMediaConnection runs once per creation, before onStart calls connect.
        binding.miniMediaPlayingView.initMediaConnection();
    }

    /**
     * Re-runs the search for whatever the field holds, using the empty string when the text is
     * null, so the results reflect the store after a delete.
     */
    public void onDeleteVideoSuccess() {
        viewModel.search(binding.edtSearch.getText() == null ? "" : binding.edtSearch.getText().toString(), null);
    }

    @Override
    public void onDestroy() {
        // The mini player's listeners are removed before the base class tears the activity down.
        binding.miniMediaPlayingView.removeListeners();
        super.onDestroy();
    }

    /**
     * Same re-search as after a delete, triggered when the locked videos change.
     */
    public void onLockInPrivateSuccess() {
        viewModel.search(binding.edtSearch.getText() == null ? "" : binding.edtSearch.getText().toString(), null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Any item but the up arrow goes to the base class. Up closes the screen with both
        // transition animations set to 0, so there is no exit animation.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }

        finish();
        overridePendingTransition(0, 0);
        return true;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the panel choice from the flag written in onSaveInstanceState; the two layouts
        // are set to opposite visibilities.
        if (savedInstanceState != null) {
            boolean showLayoutResult = savedInstanceState.getBoolean("ext_show_layout_result");
            binding.layoutResult.setVisibility(showLayoutResult ? View.VISIBLE : View.GONE);
            binding.layoutHistory.setVisibility(showLayoutResult ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the mini player for the current video state each time the screen returns to the
        // front.
        binding.miniMediaPlayingView.requestVideoState();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only whether the results panel is visible is saved; the history panel's visibility is
        // derived from it on restore.
        outState.putBoolean("ext_show_layout_result", binding.layoutResult.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // connect here and disconnect in onStop tie the mini player's connection to the time the
        // screen is started.
        binding.miniMediaPlayingView.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.miniMediaPlayingView.disconnect();
    }

    @Override
    public void onTextChanged(CharSequence cs, int start, int before, int count) {
        // Every change that leaves text starts a search. Clearing the field only swaps the panels
        // back and leaves the last results in the adapter.
        if (!TextUtils.isEmpty(cs)) {
            binding.layoutResult.setVisibility(View.VISIBLE);
            binding.layoutHistory.setVisibility(View.GONE);
            viewModel.search(cs.toString(), null);
        } else {

            binding.layoutResult.setVisibility(View.GONE);
            binding.layoutHistory.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onOpenVideoQueue() {
        new QueueFragment().show(getSupportFragmentManager(), "VideoQueueBottomSheetDialog");
    }

    @Override
    public SearchViewModel createViewModel() {
        // The factory gets the video repository, and ViewModelProviders returns the same
        // SearchViewModel for this activity across configuration changes.
        return ViewModelProviders.of(this, new ViewModelFactory(RepositoryProvider.provideVideoRepository(this))).get(SearchViewModel.class);
    }

    @Override
    public void onItemClick(final Song video) {

        if (video != null) {

            // The current query is written to history before the player opens.
            viewModel.saveQuery(viewModel.getQuery());

            Intent intent = new Intent(SearchVideoActivity.this, VideoPlayerActivity.class);
            intent.putExtra("item_to_play", video);
            intent.putExtra("ext_bucket_display_name", video.getFolderName());
            intent.putExtra("extra_open_from_searching", true);
            // Request code 28 tags this launch. The player is told it was opened from search, and
            // music is paused after the player is started.
            startActivityForResult(intent, 28);
            VideoPlayerManager.getInstance().pauseMusic();
        }
    }

    /**
     * An empty list shows no dialog and leaves the stored suggestions as they were.
     */
    public final void showLockWarning(final List<Song> suggestions) {
        if (!ListUtils.isEmpty(suggestions)) {
            // Warning type 1 matches the suggestions branch of onWarningConfirmed. The list is
            // stored in the view model before the dialog is shown.
            DialogFragment lockWarningDialog = WarningDialog.newInstance(1, getString(R.string.title_lock_video_warning), getString(R.string.message_lock_video_warning), null);
            viewModel.setSuggestions(suggestions);
            lockWarningDialog.show(getSupportFragmentManager(), "WarningDialog");
        }

    }

    @Override
    public void onOpenMusicQueue() {
        (new QueueBottomSheetFragment()).show(getSupportFragmentManager(), "MusicQueueBottomSheetDialog");

    }

    @Override
    public void onItemLongClick2(final Song item, int position) {
        if (item != null) {
            // Opens the more-menu sheet for the pressed video; a null item is ignored.
            VideoMenuBottomSheetDialog.newInstance(item).show(getSupportFragmentManager(), "SearchVideoBottomSheetMenuMoreDialog");
        }
    }

    @Override
    public void showSearchResult(String query, List<Song> videos) {
        // Does nothing before initAdapter has created the adapter. The query is set before the
        // data.
        if (searchResultAdapter != null) {
            searchResultAdapter.setQuery(query);
            searchResultAdapter.setData(videos);
        }
    }

    @Override
    public void onMenuAction(int type, final Song video) {
        if (type == 1 && video != null) {
            showDeleteWarning(MyUtils.toList(new Song[]{video}));
        }

        if (type == 2 && video != null) {
            ShareUtils.shareSongs(this, MyUtils.toList(new Song[]{video}), "video/*");
        }
        if (type == 3 && video != null) {
            showDetailDialog(MyUtils.toList(new Song[]{video}));
        }

        if (type == 6 && video != null) {
            showLockWarning(MyUtils.toList(new Song[]{video}));
        }
    }

    public final void showDetailDialog(List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            DialogFragment detailDialog;
            // For several videos the dialog gets a count line and the summed duration, skipping
            // null entries. Videos of 40, 50 and null give "3 " plus the videos string, with
            // formatTime of 90, since nulls still count in the size. One video is passed itself
            // with empty text.
            if (videos.size() > 1) {
                String detailDesc = videos.size() + " " + getString(R.string.videos);
                long dur = 0;
                for (Song video : videos) {
                    if (video != null) {
                        dur = dur + video.getDuration();
                    }
                }
                detailDialog = PropertiesDialogFragment.newInstance(1, null, detailDesc, KeyboardTimeUtils.formatTime(this, dur));
            } else {
                detailDialog = PropertiesDialogFragment.newInstance(0, videos.get(0), "", "");
            }
            detailDialog.show(getSupportFragmentManager(), "DetailDialog");
        }
    }

    @Override
    public void onWarningConfirmed(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A missing type reads as -1 and does nothing. Type 0 deletes the stored results and
            // type 1 locks the stored suggestions, in each case only when the stored list is
            // non-empty.
            int typeWarning = savedInstanceState.getInt("ext_type_warning", -1);
            if (typeWarning == 0) {
                List<Song> results = viewModel.getResults();
                if (results == null) {
                    return;
                }
                if (!results.isEmpty()) {
                    viewModel.deleteVideos(results);
                }
            } else if (typeWarning == 1) {
                if (viewModel.getSuggestions() != null) {
                    if (!viewModel.getSuggestions().isEmpty()) {
                        viewModel.lockVideos( viewModel.getSuggestions());
                    }
                }
            }
        }
    }

    /**
     * An empty list shows no dialog and leaves the stored results as they were.
     */
    public final void showDeleteWarning(List<Song> videos) {
        if (!ListUtils.isEmpty(videos)) {
            // Warning type 0 ties this dialog to the results branch of onWarningConfirmed. The
            // videos are kept in the view model until then.
            DialogFragment deleteWarningDialog = WarningDialog.newInstance(0, getString(R.string.title_delete_videos_warning), getString(R.string.message_delete_videos_warning), null);
            viewModel.setResults(videos);
            deleteWarningDialog.show(getSupportFragmentManager(), "WarningDialog");
        }
    }

    /**
     * Empty TextWatcher callbacks; onTextChanged does all the work.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * These menu callback overloads do nothing; only the form taking a Song acts.
     */
    @Override
    public void onMenuAction(int warningType, Bundle savedInstanceState) {
    }

    @Override
    public void onMenuAction(int warningType) {
    }
}
