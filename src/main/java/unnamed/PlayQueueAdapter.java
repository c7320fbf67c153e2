/*
 * Shows the play queue as titled rows, highlights the row at selectedPosition, and sends row taps,
 * action-button taps and drag-handle touches to separate listeners. On a drag move, onItemMove
 * reorders MetadataFactory's song list, its playlist media sources and the adapter's items in
 * step, then shifts selectedPosition so it stays on the same song.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

import java.util.Collections;

public class PlayQueueAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemPlayingQueueVideoBinding>> implements OnItemMoveListener {

    /**
     * -1 means no row is highlighted.
     */
    public int selectedPosition = -1;
    public OnItemClickListener clickListener;
    public OnStartDragListener dragListener;

    public PlayQueueAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseHolder<ItemPlayingQueueVideoBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemPlayingQueueVideoBinding)
                DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder<ItemPlayingQueueVideoBinding> holder, int position) {
        Song mediaItem = items.get(position);
        if (mediaItem != null) {
            // Set true or false on every bind, because reused holders would otherwise keep an old
            // highlight.
            holder.getBinding().title.setSelected(selectedPosition == position);
            holder.getBinding().title.setText(mediaItem.getDisplayName());
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the row body goes to onItemClickListener, while the action button
                    // goes to clickListener with the row's current position.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(mediaItem);
                    }
                }
            });
            holder.getBinding().actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Read at click time, since rows moved by notifyItemMoved are not rebound
                        // and their bound position goes stale.
                        clickListener.onItemClick(mediaItem, holder.getAdapterPosition());
                    }
                }
            });
            holder.getBinding().dragHandle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN starts a drag, and returning false leaves the touch
                    // unconsumed.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (dragListener != null) {
                            dragListener.onStartDrag(holder);
                        }
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Returns the index of the first song with this id after repainting the old and new rows, or
     * -1 with the selection unchanged; the range check skips an old index of -1 or one past a list
     * that has shrunk.
     */
    public int selectById(int mediaId) {
        for (int i = 0; i < items.size(); i++) {
            Song mediaItem = items.get(i);
            if (mediaItem != null && mediaItem.getId() == mediaId) {
                int oldPosition = selectedPosition;
                selectedPosition = i;
                if (oldPosition >= 0 && oldPosition < items.size()) {
                    notifyItemChanged(oldPosition);
                }
                notifyItemChanged(selectedPosition);
                return selectedPosition;
            }
        }
        return -1;
    }

    public int getLayoutId() {
        return R.layout.item_playing_queue_video;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adjacent swaps bubble the song along, e.g. 1 to 3 swaps (1,2) then (2,3); each step
        // swaps all three lists so their indices stay aligned.
        if (fromPosition < toPosition) {
            try {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(MetadataFactory.getInstance().getSongs(), i, i + 1);
                    MetadataFactory.getInstance().getPlaylist().moveMediaSource(i, i + 1);
                    Collections.swap(items, i, i + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(MetadataFactory.getInstance().getSongs(), i, i - 1);
                MetadataFactory.getInstance().getPlaylist().moveMediaSource(i, i - 1);
                Collections.swap(items, i, i - 1);
            }
        }
        // The moved song keeps its selection, and a selected song it passed shifts one step:
        // moving 1 to 3 turns selection 2 into 1, and moving 3 to 1 turns selection 1 into 2.
        if (selectedPosition == fromPosition) {
            selectedPosition = toPosition;
        } else if (fromPosition < toPosition && selectedPosition > fromPosition && selectedPosition <= toPosition) {
            selectedPosition--;
        } else if (fromPosition > toPosition && selectedPosition >= toPosition && selectedPosition < fromPosition) {
            selectedPosition++;
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Gets the song and its current adapter position from the action button, apart from the
     * inherited row-tap listener.
     */
    public interface OnItemClickListener {
        void onItemClick(Song mediaItem, int position);
    }
}
