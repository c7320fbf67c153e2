/*
 * Follows the same flow as the music screen: the view model's song LiveData fills a
 * ScanVideoAdapter, and a row's long-click listener hands that song to excludeSongs. initData
 * wires the listener and the observer only when the adapter exists, so initViews must have run
 * first.
 */
package com.app.videoplayer.ui.fragments.managescanvideo;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.videoplayer.ui.base.BaseFragment;
import com.google.android.utils.MyUtils;
import com.player.alooplayer.R;

import unnamed.BaseRecyclerAdapter;
import unnamed.ManageScanVideoBinding;
import unnamed.ManageScanVideoViewModel;
import unnamed.RepositoryProvider;
import unnamed.ScanVideoAdapter;
import unnamed.ViewModelFactory;
import unnamed.Song;

/**
 * Lists scanned items. A row's Hide/Show button hands that folder and its path to the view model to
 * be excluded or included again.
 */
public class ManageScanVideoFragment extends BaseFragment<ManageScanVideoBinding, ManageScanVideoViewModel>
        implements BaseRecyclerAdapter.OnItemLongClickListener2<Song> {

    public ScanVideoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_manage_scan_video;
    }

    @Override
    public boolean shouldRequestStoragePermission() {
        // True when nothing is loaded yet, meaning either no value has been posted or the list is
        // empty.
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

        // Each new list replaces all of the adapter's items. The view lifecycle owner detaches
        // this observer when the view is destroyed.
        viewModel.getSongs().observe(getViewLifecycleOwner(), songs -> {
            if (adapter != null) {
                adapter.setItems(songs);
            }
        });
    }

    @Override
    public void onItemLongClick2(Song song, int pos) {
        // A null row is ignored. Otherwise the song goes out as a single-element list plus its
        // path.
        if(song == null) return;
        viewModel.excludeSongs(MyUtils.toList(song), song.getPath());
    }

    @Override
    public ManageScanVideoViewModel createViewModel() {
        // The factory wraps the video repository. Because the provider is scoped to this fragment,
        // the same view model instance survives configuration changes.
        ViewModelFactory factory = new ViewModelFactory(RepositoryProvider.provideVideoRepository(requireContext()));
        return ViewModelProviders.of(this, factory).get(ManageScanVideoViewModel.class);
    }
}
