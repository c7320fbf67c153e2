/*
 * Bottom sheet that lists playlists and reports the user's pick, or a press on one of its two
 * buttons, to a host through MediaQueueCallback.onMenuAction with an action code and a Bundle.
 * onAttach finds the host, onCreateView inflates the binding, and onViewCreated builds the view
 * model and adapter. onActivityCreated then wires click handlers and LiveData observers, and it
 * depends on the binding, adapter and view model already being set, so this order matters. Every
 * handled click dismisses the sheet, whether or not a host was found.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.player.alooplayer.R;

import java.util.List;

public class PlaylistPickerSheet extends BaseBottomSheetFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener<Playlist> {

    public PlaylistPickerViewModel viewModel;
    public SheetBindingBase binding;
    public MediaQueueCallback listener;
    public PlaylistAdapter adapter;

    /**
     * A null extras Bundle is replaced by an empty one, so the fragment always gets arguments
     * here.
     */
    public static PlaylistPickerSheet newInstance(Bundle extras) {
        Bundle args = extras;
        if (extras == null) {
            args = new Bundle();
        }

        PlaylistPickerSheet fragment = new PlaylistPickerSheet();
        fragment.setArguments(args);

        return fragment;
    }

    public final void setupEmptyState() {
    }

    public final void bindListeners() {
        binding.createPlaylistButton.setOnClickListener(this);
        binding.favoriteButton.setOnClickListener(this);

        adapter.setOnItemClickListener(this);

        // Observers are bound to the view lifecycle owner, so they stop when the sheet's view is
        // destroyed and are registered again each time onActivityCreated runs.
        viewModel.getPlaylists().observe(getViewLifecycleOwner(), new Observer<List<Playlist>>() {
            @Override
            public void onChanged(List<Playlist> playlists) {
                if (adapter != null) adapter.setItems(playlists);
            }
        });

        viewModel.getSongs().observe(getViewLifecycleOwner(), new Observer<List<AudioEntity>>() {
            @Override
            public void onChanged(List<AudioEntity> audioEntities) {
                // A null song list shows a count of 0; the number fills %d and is followed by the
                // localized label, e.g. 5 songs gives "5 " plus that label.
                final int size = audioEntities == null ? 0 : audioEntities.size();
                binding.songCountText.setText(String.format("%d " + getString(R.string.songs), size));
            }
        });
    }

    public final void setupRecycler() {
        adapter = new PlaylistAdapter(getContext());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs only on a fresh start, not when the sheet is restored from saved state.
        if (savedInstanceState == null) {
            setupEmptyState();
        }

        // Needs the binding from onCreateView and the adapter and view model from onViewCreated,
        // which the fragment lifecycle runs before this method.
        bindListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_create_playlist:
                if (listener != null) {
                    // The fragment's arguments are forwarded as extras, with an empty Bundle when
                    // none exist.
                    Bundle extras = getArguments();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    listener.onMenuAction(13, extras);
                }

                // The sheet is dismissed even without a listener, so these clicks always close it.
                dismiss();
                break;

            case R.id.btn_favorite:
                if (listener != null) {
                    Bundle extras = getArguments();
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    listener.onMenuAction(12, extras);
                }

                dismiss();
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because setupRecycler, bindListeners and the observers all read views
        // from it.
        binding = (SheetBindingBase) DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_playlist, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is scoped to this fragment and built by a factory around the repository
        // from RepositoryProvider.
        viewModel = ViewModelProviders.of(this, new PlaylistPickerViewModelFactory(RepositoryProvider.provideVideoRepository(getContext()))).get(PlaylistPickerViewModel.class);

        setupRecycler();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A parent fragment wins over the activity; if neither implements MediaQueueCallback,
        // listener stays null and clicks only dismiss.
        if (getParentFragment() instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) getParentFragment();
        } else if (getActivity() instanceof MediaQueueCallback) {
            listener = (MediaQueueCallback) getActivity();
        }
    }

    @Override
    public void onItemClick(Playlist item) {
        if (listener != null) {
            Bundle extras = getArguments();
            if (extras == null) {
                extras = new Bundle();
            }
            // When arguments exist, the picked playlist is put into that same Bundle under
            // "extra_item_pick" before it goes to the host.
            extras.putSerializable("extra_item_pick", item);
            listener.onMenuAction(11, extras);
        }
        dismiss();
    }
}
