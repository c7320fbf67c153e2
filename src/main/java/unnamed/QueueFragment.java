/*
 * Bottom sheet that lists the play queue. onCreateView inflates the binding. onViewCreated builds
 * the adapter and layout manager, loads a copy of MetadataFactory's songs, wires click and drag
 * listeners and an ItemTouchHelper, and scrolls to the media id from the arguments. It then
 * listens for playlist updates until onDestroyView. Between onStart and onStop, bus events refresh
 * the repeat icon or select and scroll to the playing item. Repeat mode cycles 0, 1, 2, 3, back to
 * 0 in Settings2 and VideoPlayerManager.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.utils.bus.MessageEvent;
import com.player.alooplayer.R;

import java.util.ArrayList;
import java.util.List;

public class QueueFragment extends BaseBottomSheetFragment implements BaseRecyclerAdapter.OnItemClickListener<Song>, View.OnClickListener, PlayQueueAdapter.OnItemClickListener, MetadataFactory.Listener, OnStartDragListener {
    /**
     * These four fields are set in onViewCreated and stay null before it, which is why the
     * handlers test them.
     */
    public LinearLayoutManager layoutManager;
    public ItemMoveCallback touchCallback;
    public ItemTouchHelper itemTouchHelper;
    public PlayQueueAdapter queueAdapter;
    /**
     * Set in onCreateView. updateRepeatIcon dereferences it without a check, so that method needs
     * the view to exist.
     */
    public ExplorerPanelBinding binding;

    @Override 
    public void onStart() {
        super.onStart();
        // Undone in onStop. Keep the pair in step so the bus drops the fragment.
        EventBusHelper.register(this);
    }

    @Override 
    public void onStop() {
        super.onStop();
        EventBusHelper.unregister(this);
    }

    /**
     * Removing the listener pairs with the addListener call at the end of onViewCreated, so
     * playlist updates stop once the view goes away.
     */
    @Override 
    public void onDestroyView() {
        MetadataFactory.getInstance().removeListener(this);
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must produce an ExplorerPanelBinding, because list, btnClose and
        // title are read from it.
        this.binding = (ExplorerPanelBinding) DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_video_queue, container, false);
        return this.binding.getRoot();
    }

    @Override 
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.queueAdapter = new PlayQueueAdapter(requireContext());
        this.layoutManager = new LinearLayoutManager(requireContext());
        this.binding.list.setAdapter(this.queueAdapter);
        this.binding.list.setLayoutManager(this.layoutManager);
        // The rows hold a copy: PlayQueueAdapter.onItemMove moves MetadataFactory's list and its own.
        this.queueAdapter.setItems(new ArrayList<>(MetadataFactory.getInstance().getSongs()));
        this.queueAdapter.setOnItemClickListener(this);
        this.queueAdapter.setClickListener(this);
        this.queueAdapter.setDragListener(this);
        this.touchCallback = new ItemMoveCallback(this.queueAdapter);
        this.itemTouchHelper = new ItemTouchHelper(this.touchCallback);
        this.itemTouchHelper.attachToRecyclerView(this.binding.list);
        this.binding.btnClose.setOnClickListener(this);
        // The "ext_media_id" argument defaults to -1. A position of -1 skips the scroll, and an
        // offset of 0 puts the row at the top.
        if (getArguments() != null) {
            int position = this.queueAdapter.selectById(getArguments().getInt("ext_media_id", -1));
            if (this.layoutManager != null && position != -1) {
                this.layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }

        // Registered last, after the adapter exists.
        MetadataFactory.getInstance().addListener(this);
    }

    @Override 
    public void onStartDrag(RecyclerView.ViewHolder holder) {

        // A drag starts only when both helpers exist and touchCallback reports hasMoved false.
        if (this.itemTouchHelper != null && this.touchCallback != null && !this.touchCallback.hasMoved()) {

            this.itemTouchHelper.startDrag(holder);
        }
    }

    @Override 
    public void onItemClick(Song item) {
        if (item != null) {
            // Plays the tapped item by id. A null item is ignored.
            VideoPlayerManager.getInstance().playVideo(item.getId());
        }
    }

    @Override 
    public void onItemClick(Song item, int position) {
        // A null item sends an empty path.
        VideoPlayerManager.getInstance().removeFromQueue(item == null ? "" : item.getPath());
    }

    @Override 
    public void onPlaylistUpdated(List<Song> songList) {
        if (this.queueAdapter != null) {
            // Replaces the rows with a copy of the new list.
            this.queueAdapter.setItems(new ArrayList<>(songList));
        }
    }

    @Override 
    public void onClick(View view) {
        // Acts only when the clicked view's id is btn_repeat_shuffle. Any other id is ignored.
        if (view.getId() == R.id.btn_repeat_shuffle) {
            cycleRepeatMode();
        }
    }

    /**
     * Each step stores the next mode and passes a pair to VideoPlayerManager: 0 to 1 sends (0,1),
     * 1 to 2 sends (1,0), 2 to 3 sends (2,0), and 3 to 0 sends (0,0). A stored value outside 0 to
     * 3 changes nothing.
     */
    public static void cycleRepeatMode() {
        int mode = Settings2.getVideoRepeatMode();
        if (mode == 0) {
            Settings2.setVideoRepeatMode(1);
            VideoPlayerManager.getInstance().setRepeatShuffleMode(0, 1);
        } else if (mode == 1) {
            Settings2.setVideoRepeatMode(2);
            VideoPlayerManager.getInstance().setRepeatShuffleMode(1, 0);
        } else if (mode == 2) {
            Settings2.setVideoRepeatMode(3);
            VideoPlayerManager.getInstance().setRepeatShuffleMode(2, 0);
        } else if (mode == 3) {
            Settings2.setVideoRepeatMode(0);
            VideoPlayerManager.getInstance().setRepeatShuffleMode(0, 0);
        }
    }

    public final void updateRepeatIcon() {
        int mode = Settings2.getVideoRepeatMode();
        // Mode 0 returns early. Modes 1 to 3 each set their own icon and title, and any other
        // value leaves both as they are.
        if (mode == 0) {
            this.binding.btnClose.setImageResource(R.drawable.ic_shuffle_disabled);
            this.binding.title.setText(R.string.order);
            return;
        }
        if (mode == 1) {
            this.binding.btnClose.setImageResource(R.drawable.ic_shuffle_black);
            this.binding.title.setText(R.string.shuffle_all);
        } else if (mode == 2) {
            this.binding.btnClose.setImageResource(R.drawable.ic_repeat_one_black);
            this.binding.title.setText(R.string.repeat_current);
        } else if (mode == 3) {
            this.binding.btnClose.setImageResource(R.drawable.ic_repeat_black);
            this.binding.title.setText(R.string.loop_all);
        }
    }

    /**
     * The repeat, shuffle and playback-state handlers ignore the event's contents and only re-read
     * the stored mode.
     */
    public void onVideoRepeatModeChangedSendFromServiceViaEventbus(MessageEvent event) {
        updateRepeatIcon();
    }

    public void onVideoShuffleModeChangedSendFromServiceViaEventbus(MessageEvent event) {
        updateRepeatIcon();
    }

    public void onVideoPlaybackStateChangedSendFromServiceViaEventbus(MessageEvent event) {
        updateRepeatIcon();
    }

    public void onVideoMediaMetadataChangedSendFromServiceViaEventbus(MessageEvent event) {
        int index;
        try {
            // Expects args[0] to be a MediaMetadataCompat with a numeric media id. A wrong type, a
            // missing argument or a non-numeric id all fall back to -1.
            MediaMetadataCompat mediaMetadata = (MediaMetadataCompat) event.args[0];
            index = Integer.parseInt(mediaMetadata.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID));
        } catch (Exception e) {
            e.printStackTrace();
            index = -1;
        }
        if (this.queueAdapter != null) {
            int position = this.queueAdapter.selectById(index);
            // Scrolls only when a row was found and touchCallback reports hasMoved false, the same
            // gate that onStartDrag uses.
            if (this.layoutManager != null && position != -1 && this.touchCallback != null && !this.touchCallback.hasMoved()) {
                this.layoutManager.scrollToPosition(position);
            }
        }
    }

    @Override 
    public void onResume() {
        super.onResume();
        // Asks for the current playback state each time the sheet resumes.
        VideoPlayerManager.getInstance().requestPlaybackState();
    }
}
