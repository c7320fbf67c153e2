/*
 * Shows the scanned songs in a recycler list and passes each row's secondary long-click to the
 * view model's exclusion call. initViews has to run before initData, because both steps in
 * initData are skipped while the adapter is still null; the other order would leave rows without
 * the listener and the list never filled.
 */
package com.app.videoplayer.ui.fragments.managescanmusic;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.EmptyRecyclerBinding;
import unnamed.ManageScanMusicViewModel;
import unnamed.RepositoryProvider;
import unnamed.ScanVideoAdapter;
import unnamed.ViewModelFactory;
import unnamed.Song;

/**
 * Lists scanned songs. A row's Hide/Show button hands that folder and its path to the view model to
 * be excluded or included again.
 */
public class ManageScanMusicFragment extends BaseFragment<EmptyRecyclerBinding, ManageScanMusicViewModel>
        implements BaseRecyclerAdapter.OnItemLongClickListener2<Song> {

    public ScanVideoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_scan_music;
    }

    @Override
    public boolean shouldRequestStoragePermission() {
        // Storage permission is asked for only while the song list has no value yet or is empty,
        // so a loaded list skips the request.
        return viewModel.getSongs().getValue() == null || viewModel.getSongs().getValue().isEmpty();
    }

    @Override
    public void initViews() {
        adapter = new ScanVideoAdapter(requireContext());
        binding.emptyRecyclerView.setAdapter(adapter);
        binding.emptyRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    }

    @Override
    public void initData() {
        if (adapter != null) {
            adapter.setOnItemLongClickListener2(this);
        }
        // Bound to the view lifecycle, so the observer goes away with the view and a recreated
        // view does not add a second one.
        viewModel.getSongs().observe(getViewLifecycleOwner(), songs -> {
            if (adapter != null) {
                adapter.setItems(songs);
            }
        });
    }

    @Override
    public void onItemLongClick2(Song song, int pos) {
        // The song is sent as a one-element list together with its own path.
        if (song != null)
            viewModel.excludeSongs(MyUtils.toList(song), song.getPath());
    }

    @Override
    public ManageScanMusicViewModel createViewModel() {
        return ViewModelProviders.of(this,
                new ViewModelFactory(
                        RepositoryProvider.provideVideoRepository(requireContext())))
                .get(ManageScanMusicViewModel.class);
    }
}
