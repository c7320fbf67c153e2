/*
 * Lets the user pick songs from a list filtered by the search field, keeping the title's selected
 * count and a select-all checkbox in step with the adapter's selection. The view model supplies
 * the filtered songs, and each new list goes to the adapter together with the checkbox state. The
 * finish menu item creates a playlist, adds the selection to a given playlist or adds it to
 * favourites, depending on the starting intent's extras, and then closes the screen.
 */
package com.app.videoplayer.ui.activity.selectmusic;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseActivity;
import com.player.alooplayer.R;

import java.io.Serializable;
import java.util.List;

import unnamed.ActivitySelectMusicBinding;
import unnamed.BaseRecyclerAdapter;
import unnamed.Playlist;
import unnamed.RepositoryProvider;
import unnamed.SelectMusicAdapter;
import unnamed.SelectMusicViewModel;
import unnamed.ViewModelFactory;
import unnamed.Song;

public class SelectMusicActivity extends BaseActivity<ActivitySelectMusicBinding, SelectMusicViewModel>  implements
        View.OnClickListener,   TextWatcher, BaseRecyclerAdapter.OnItemLongClickListener2<Song>, SelectMusicAdapter.OnSelectionChangeListener {

    /**
     * Created in initAdapter. initListeners and onOptionsItemSelected use it without a null check,
     * so it must exist before they run.
     */
    public SelectMusicAdapter selectMusicAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_music;
    }

    public boolean useDataBinding() {
        return true;
    }

    @Override
    public void initListeners() {

        selectMusicAdapter.setOnItemSelectListener(this);
        selectMusicAdapter.setOnSelectionChangeListener(this);
        binding.btnSelectAll.setOnClickListener(this);
        binding.edtSearch.addTextWatcher(this);

        // Passing the checkbox state with each new list lets a ticked select-all carry over to the
        // filtered songs. The title and checkbox are then recomputed from the adapter's selection.
        viewModel.getFilteredSongs().observe(this, selectSongs -> {
            if (selectMusicAdapter != null) {
                selectMusicAdapter.setSongs(selectSongs, binding.cbSelectAll.isChecked());
                updateTitle();
                onSelectionChanged(selectMusicAdapter.getSelectedSongs());
            }
        });
    }

    @Override
    public void initAdapter() {
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        selectMusicAdapter = new SelectMusicAdapter(this);
        binding.rvSongs.setAdapter(selectMusicAdapter);
        binding.rvSongs.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * The count comes from the adapter, or 0 before the adapter exists. With 3 selected, the title
     * reads "3 " followed by the selected string.
     */
    public final void updateTitle() {
        int selectedItemCount = 0;
        if (selectMusicAdapter != null) {
            selectedItemCount = selectMusicAdapter.getSelectedCount();
        }
        setTitle(String.format("%d " + getString(R.string.selected), Integer.valueOf(selectedItemCount)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_select_all) {
            // The checkbox is flipped first and the adapter then follows its new state, so the box
            // decides select-all.
            binding.cbSelectAll.setChecked(!binding.cbSelectAll.isChecked());
            if (selectMusicAdapter != null) {
                selectMusicAdapter.setSelectAll(binding.cbSelectAll.isChecked());
                updateTitle();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Songs are loaded only on a fresh start, and only when the view model holds none yet.
            // The field is then cleared and the title set.
            if (viewModel.getSongList().getValue() == null || viewModel.getSongList().getValue().isEmpty()) {
                viewModel.loadData();
            }
            binding.edtSearch.setText("");
            updateTitle();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_select_song, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int i = item.getItemId();
        // Up closes without saving anything.
        if (i == android.R.id.home) {
            finish();
            return true;
        } else if (i == R.id.action_finish) {
            Intent startIntent = getIntent();
            if (startIntent != null) {
                // Action 0 creates a playlist named by ext_playlist_name. Action 1 adds to the
                // playlist in the extras (which 0) or to the favourites (which 1). Missing extras
                // default to -1 and save nothing.
                int action = startIntent.getIntExtra("ext_action", -1);
                // The selection is read once and used by whichever branch runs.
                List<Song> selectedSongList = selectMusicAdapter.getSelectedSongs();
                Playlist tempPlaylist;

                String name = startIntent.getStringExtra("ext_playlist_name");
                if (action == 0) {
                    viewModel.createPlaylist(name, selectedSongList);
                } else if (action == 1) {
                    int which = startIntent.getIntExtra("ext_which_playlist_to_add_song", -1);
                    if (which == 0) {
                        Serializable serializableExtra = startIntent.getSerializableExtra("ext_playlist_to_add_song");
                        tempPlaylist = serializableExtra instanceof Playlist ? (Playlist) serializableExtra : null;
                        if (tempPlaylist != null) {
                            viewModel.addToPlaylist(tempPlaylist, selectedSongList);
                        }
                    } else if (which == 1) {
                        // Only the favourites path checks for an empty selection. The playlist paths
                        // pass the selection as is.
                        if (selectedSongList != null && !selectedSongList.isEmpty()) {
                            viewModel.addToFavorites(selectedSongList);
                        }
                    }
                }
            }
            // The screen closes whether or not any action matched.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public SelectMusicViewModel createViewModel() {
        // ViewModelProviders returns the same SelectMusicViewModel for this activity across
        // configuration changes.
        return ViewModelProviders.of(this, new ViewModelFactory(RepositoryProvider.provideVideoRepository(this))).get(SelectMusicViewModel.class);
    }


    @Override
    public void onItemLongClick2(Song selectMusic, int position) {
        updateTitle();
        // Refreshes the title and ticks the box when the selected count equals the item count.
        binding.cbSelectAll.setChecked(selectMusicAdapter.getSelectedCount() == selectMusicAdapter.getItemCount());
    }

    @Override
    public void onSelectionChanged(final List<Song> songs) {
        // The title uses the size of the list passed in, or 0 for null. The itemCount > 0 test
        // keeps the box unticked for an empty list, where 0 selected would otherwise equal 0
        // items.
        int n = 0;
        if (songs != null) {
            n = songs.size();
        }
        setTitle(String.format("%d " + getString(R.string.selected), Integer.valueOf(n)));
        if (selectMusicAdapter != null) {
            binding.cbSelectAll.setChecked(selectMusicAdapter.getItemCount() > 0 && selectMusicAdapter.getSelectedCount() == selectMusicAdapter.getItemCount());
        }
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The select-all button is hidden while a filter is typed. An empty field shows the button
        // again and filters by the empty string.
        if (!TextUtils.isEmpty(s)) {
            binding.btnSelectAll.setVisibility(View.GONE);
            viewModel.filter(s.toString());
        } else {
            binding.btnSelectAll.setVisibility(View.VISIBLE);
            viewModel.filter("");
        }
    }

    /**
     * Empty TextWatcher callbacks; filtering happens in onTextChanged.
     */
    @Override
    public void afterTextChanged(final Editable s) {
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }
}
