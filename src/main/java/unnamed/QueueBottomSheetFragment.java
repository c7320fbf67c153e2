/*
 * Shows the current play queue in a bottom sheet, where tapping a song plays it, songs can be
 * dragged to reorder or removed, and one button cycles through the repeat and shuffle modes. The
 * queue list is filled from the PlayerManager singleton when the view is created and is refreshed
 * through onQueueChanged. Metadata and playback-state LiveData from MediaPlaybackConnection drive
 * scrolling and the repeat/shuffle icon and text. Calls follow a set order: onCreateView sets up
 * binding, then onViewCreated builds the adapter, the connection and the listeners, onStart
 * connects, onStop disconnects, and onDestroyView unregisters from PlayerManager.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.service.media.MediaPlaybackService;
import com.player.alooplayer.R;

import java.util.List;
import java.util.Locale;

/**
 * Serves as its own listener for adapter clicks, drags and removals, for PlayerManager queue
 * changes and for the repeat/shuffle button, so initListeners registers this same instance
 * everywhere.
 */
public class QueueBottomSheetFragment extends BaseBottomSheetFragment implements // Queue adapter listeners
        BaseRecyclerAdapter.OnItemClickListener<Song>,
        OnStartDragListener,
        QueueAdapter.OnRemoveSongListener,
        // Media sources listener
        PlayerManager.Listener,
        // Repeat Shuffle UI listener
        View.OnClickListener {
    
    /**
     * The id is stored under "ext_media_id", the same key onViewCreated reads with a default of -1
     * to scroll to that song.
     */
    public static QueueBottomSheetFragment newInstance(int selectedSongId) {
        QueueBottomSheetFragment fragment = new QueueBottomSheetFragment();
        Bundle args = new Bundle();
        args.putInt("ext_media_id", selectedSongId);
        fragment.setArguments(args);
        return fragment;
    }
    
    // ========== INTERFACES' IMPLEMENTATIONS ============================================== //
    
    @Override
    public void onRemoveSong(Song songTemp, int positionTemp) {
        // We just need the removed song path
        // so we can remove the song from queue
        String path = songTemp == null ? "" : songTemp.getPath();
        // When the controller is not connected, the removal is dropped without notice. A null song
        // still sends an empty path.
        if (mediaPlaybackController != null && mediaPlaybackController.getControllerInstance() != null) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_song_path_to_remove_from_queue", path);
            // A null result receiver means no reply is awaited from the service.
            mediaPlaybackController.getControllerInstance().sendCommand(
                    "com.player.alooplayer.command.remove_song_from_queue",
                    bundle,
                    null);
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // itemTouchHelper is null until onViewCreated, so drag requests made before then are
        // ignored.
        if (itemTouchHelper != null)
            itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onItemClick(Song data) {
        // mediaPlaybackController is not null-checked here; clicks come from queueAdapter, which
        // exists only after onViewCreated has also created the connection. Null transport controls
        // mean the session is not connected yet.
        if (data == null || mediaPlaybackController.getTransportControls() == null) return;
        // The media id is the song id as a decimal string, so id 42 becomes "42", the same form
        // that is later parsed back from METADATA_KEY_MEDIA_ID.
        mediaPlaybackController.getTransportControls()
                .playFromMediaId(String.valueOf(data.getId()), null);
    }
    
    // Called when the playing queue changes
    @Override
    public void onQueueChanged(List<Song> queue) {
        // Update queue ui
        if (queueAdapter == null) return;
        queueAdapter.setItems(queue);
        // The count is read after setItems, so it matches the new queue. Locale.ENGLISH keeps %d
        // in ASCII digits, so a 12-song queue shows the label followed by (12).
        binding.tvQueueTitle.setText(String.format(Locale.ENGLISH, "%s (%d)",
                getString(R.string.playing_queue),
                queueAdapter.getItemCount()
        ));
    
        // Update cur item
        if (mediaPlaybackController != null) {
            // Update cur item if queue changed
            MediaMetadataCompat metadataCompat = mediaPlaybackController.getMetadata().getValue();
            // Metadata can be null before the connection has delivered any, and in that case no
            // scroll happens.
            if (metadataCompat != null) {
                int songId;
                try {
                    // A missing or non-numeric media id throws and falls back to -1; the scroll
                    // happens only when findPosition returns something other than -1.
                    songId = Integer.parseInt(metadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                    songId = -1;
                }
                if (queueAdapter != null) {
                    int position = queueAdapter.findPosition(songId);
                    if (layoutManager != null && position != -1)
                        layoutManager.scrollToPosition(position);
                }
            }
            
            // Update repeat shuffle icon & text if queue changed
            PlaybackStateCompat state = mediaPlaybackController.getPlaybackState().getValue();
            // The return below leaves the whole method, but this is already its last step, so
            // nothing else is skipped.
            if (state != null) {
                // Update repeat shuffle ui
                if (mediaPlaybackController == null || mediaPlaybackController.getControllerInstance() == null) return;
                // The modes are read from the controller, not from the state object. Only four
                // combinations change the UI: no shuffle with no repeat, repeat one or repeat all,
                // and shuffle all whatever the repeat mode. Any other value leaves the icon and
                // text as they were.
                int shuffleMode = mediaPlaybackController.getControllerInstance().getShuffleMode();
                if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_NONE) {
                    int repeatMode = mediaPlaybackController.getControllerInstance().getRepeatMode();
                    if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE) {
                        binding.btnRepeatShuffle
                                .setImageResource(R.drawable.ic_shuffle_disabled);
                        binding.tvRepeatShuffle
                                .setText(R.string.order);
                    } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
                        binding.btnRepeatShuffle
                                .setImageResource(R.drawable.ic_repeat_one_black);
                        binding.tvRepeatShuffle
                                .setText(R.string.repeat_current);
                    } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL) {
                        binding.btnRepeatShuffle
                                .setImageResource(R.drawable.ic_repeat_black);
                        binding.tvRepeatShuffle
                                .setText(R.string.loop_all);
                    }
                } else if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
                    binding.btnRepeatShuffle
                            .setImageResource(R.drawable.ic_shuffle_black);
                    binding.tvRepeatShuffle
                            .setText(R.string.shuffle_all);
                }
            }
        }
    }
    
    // ========== BINDING ================================================================== //
    
    public BottomSheetMusicQueueBinding binding;
    
    // ========== FIELDS =================================================================== //
    
    public QueueAdapter queueAdapter;
    /**
     * Both layoutManager and itemTouchHelper stay null until onViewCreated, which is why the
     * callbacks check them first.
     */
    public LinearLayoutManager layoutManager;
    public ItemTouchHelper itemTouchHelper;
    /**
     * Created in onViewCreated; connect and disconnect are driven by onStart and onStop.
     */
    public MediaPlaybackConnection mediaPlaybackController;
    
    // Inflates the queue layout through data binding
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_music_queue, container, false);
        return binding.getRoot();
    }

    // Sets up the queue list, the scroll position and the playback connection
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    
        // The adapter and layout manager must exist before initListeners and the scroll below use
        // them.
        queueAdapter = new QueueAdapter(requireContext());
        layoutManager = new LinearLayoutManager(requireContext());
        binding.rvQueue
                .setAdapter(queueAdapter);
        binding.rvQueue
                .setLayoutManager(layoutManager);
        // The initial queue is a snapshot taken now. Later changes arrive only through
        // onQueueChanged, after initListeners registers this fragment with PlayerManager.
        queueAdapter.setItems(PlayerManager.getInstance().getPlaylist());
        // Set up drag and drop on the recycler view
        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback(queueAdapter));
        // Dragging only works once the helper is attached. onStartDrag uses this same instance.
        itemTouchHelper.attachToRecyclerView(binding.rvQueue);
    
        // Get argument and scroll to current playing song
        if (getArguments() != null) {
            // Scroll to current item
            int curSongId = getArguments().getInt("ext_media_id", -1);
            // The item is placed at the top edge with zero offset, so a song at position 7 appears
            // as the first visible row.
            int position = queueAdapter.findPosition(curSongId);
            if (layoutManager != null && position != -1)
                layoutManager.scrollToPositionWithOffset(position, 0);
        }
    
        // Init connection
        mediaPlaybackController = new MediaPlaybackConnection(requireContext(), MediaPlaybackService.class);
    
        // Set up listeners
        initListeners();
    
        // Set title
        binding.tvQueueTitle.setText(String.format(Locale.ENGLISH, "%s (%d)",
                getString(R.string.playing_queue),
                queueAdapter.getItemCount()
        ));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each connect here is paired with the disconnect in onStop.
        mediaPlaybackController.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Observers stay attached to the view lifecycle across stop and start, so they resume when
        // onStart reconnects.
        mediaPlaybackController.disconnect();
    }

    @Override
    public void onDestroyView() {
        // Remove listener from queue
        PlayerManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Needs binding, queueAdapter and mediaPlaybackController already set, because it registers on
     * all three. The observers use the view lifecycle, so they stop with the view. The queue
     * listener is added last and is removed in onDestroyView.
     */
    public final void initListeners() {
        // Handle clicking to queue items
        queueAdapter.setOnItemClickListener(this);

        // Handle drag drop to reorder queue items
        queueAdapter.setOnStartDragListener(this);

        // Handle remove song from the queue
        queueAdapter.setOnRemoveSongListener(this);

        // Handle repeat shuffle button click
        binding.btnRepeatShuffle
                .setOnClickListener(this);

        // Scroll to new playing position
        mediaPlaybackController.getMetadata().observe(
                getViewLifecycleOwner(),
                new Observer<MediaMetadataCompat>() {
                    // Runs on each metadata change while the view is at least started, so the list
                    // follows the playing song.
                    @Override
                    public void onChanged(@Nullable MediaMetadataCompat mediaMetadataCompat) {
                        if (mediaMetadataCompat != null) {
                            int songId;
                            try {
                                // Same parsing as in onQueueChanged: a bad or missing id becomes
                                // -1 and no scroll happens.
                                songId = Integer.parseInt(mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
                            } catch (Exception ignored) {
                                ignored.printStackTrace();
                                songId = -1;
                            }
                            if (queueAdapter != null) {
                                int position = queueAdapter.findPosition(songId);
                                if (layoutManager != null && position != -1) {
                                    // Unlike the offset scroll in onViewCreated, this moves only
                                    // as far as needed to bring the row into view.
                                    layoutManager.scrollToPosition(position);
                                }
                            }
                        }
                    }
                }
        );

        // Set repeat shuffle ui
        mediaPlaybackController.getPlaybackState().observe(
                getViewLifecycleOwner(),
                new Observer<PlaybackStateCompat>() {
                    @Override
                    public void onChanged(@Nullable PlaybackStateCompat playbackStateCompat) {
                        // Same mode-to-icon mapping as in onQueueChanged; a change to one must be
                        // copied to the other, or the two update paths will disagree.
                        if (playbackStateCompat != null) {
                            // Update repeat shuffle ui
                            if (mediaPlaybackController == null || mediaPlaybackController.getControllerInstance() == null) return;
                            int shuffleMode = mediaPlaybackController.getControllerInstance().getShuffleMode();
                            if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_NONE) {
                                int repeatMode = mediaPlaybackController.getControllerInstance().getRepeatMode();
                                if (repeatMode == PlaybackStateCompat.REPEAT_MODE_NONE) {
                                    binding.btnRepeatShuffle
                                            .setImageResource(R.drawable.ic_shuffle_disabled);
                                    binding.tvRepeatShuffle
                                            .setText(R.string.order);
                                } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ONE) {
                                    binding.btnRepeatShuffle
                                            .setImageResource(R.drawable.ic_repeat_one_black);
                                    binding.tvRepeatShuffle
                                            .setText(R.string.repeat_current);
                                } else if (repeatMode == PlaybackStateCompat.REPEAT_MODE_ALL) {
                                    binding.btnRepeatShuffle
                                            .setImageResource(R.drawable.ic_repeat_black);
                                    binding.tvRepeatShuffle
                                            .setText(R.string.loop_all);
                                }
                            } else if (shuffleMode == PlaybackStateCompat.SHUFFLE_MODE_ALL) {
                                binding.btnRepeatShuffle
                                        .setImageResource(R.drawable.ic_shuffle_black);
                                binding.tvRepeatShuffle
                                        .setText(R.string.shuffle_all);
                            }
                        }
                    }
                }
        );

        // Register listener for queue
        PlayerManager.getInstance().addListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the repeat/shuffle button is wired to this listener, so any other id is ignored.
        if (id == R.id.btn_repeat_shuffle) {
            toggleRepeatShuffle();
        }
    }

    /**
     * Moves to the next repeat/shuffle state:
     * order -> shuffle all -> repeat current -> loop all -> order.
     */
    public void toggleRepeatShuffle() {
        // The button is not redrawn here. The new icon appears when the playback-state observer
        // next fires.
        if (mediaPlaybackController == null) return;
        final MediaControllerCompat mediaController = mediaPlaybackController.getControllerInstance();
        final MediaControllerCompat.TransportControls transportControls = mediaPlaybackController.getTransportControls();
        if (mediaController != null && transportControls != null) {
            int shuffleMode = mediaController.getShuffleMode();
            // Both modes are set on every step, so a leftover mode is cleared. For example, no
            // shuffle with repeat all goes to no shuffle with no repeat. Mode values not listed
            // here match no case and do nothing.
            switch (shuffleMode) {
                case PlaybackStateCompat.SHUFFLE_MODE_NONE: {
                    // Repeat mode. If not set, return to shuffle mode
                    int repeatMode = mediaController.getRepeatMode();
                    switch (repeatMode) {
                        case (PlaybackStateCompat.REPEAT_MODE_NONE): {
                            transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_ALL);
                            transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
                            break;
                        }
                        case (PlaybackStateCompat.REPEAT_MODE_ONE): {
                            transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                            transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ALL);
                            break;
                        }
                        case (PlaybackStateCompat.REPEAT_MODE_ALL): {
                            transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                            transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE);
                            break;
                        }
                    }
                    break;
                }
                // The repeat mode is ignored here, so shuffle all combined with any repeat mode
                // moves to repeat one without shuffle.
                case PlaybackStateCompat.SHUFFLE_MODE_ALL: {
                    transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                    transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
                    break;
                }
            }
        }
    }

}
