package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.player.alooplayer.R;

import java.util.List;

/**
 * Rows of the music queue: a tap plays the song, the handle drags it to another place in the
 * queue, the button removes it.
 */
public class QueueAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemPlayingQueueMusicBinding>> implements OnItemMoveListener {

    public OnStartDragListener dragListener;
    public OnRemoveSongListener removeListener;

    public QueueAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_playing_queue_music;
    }

    @Override
    public BaseHolder<ItemPlayingQueueMusicBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemPlayingQueueMusicBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ItemPlayingQueueMusicBinding> holder, int position) {
        final Song song = items.get(position);
        holder.getBinding().title.setText(song.getTitle());
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(song);
                }
            }
        });
        holder.getBinding().removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (removeListener != null) {
                    removeListener.onRemoveSong(song, holder.getAdapterPosition());
                }
            }
        });
        holder.getBinding().dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && dragListener != null) {
                    dragListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    /** The position of the song with this id, or -1. */
    public int findPosition(int songId) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getId() == songId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Moves the song in the queue and in the player's sources, so the player plays the new order.
     * The rows show the queue's own list, which PlayerManager hands out.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<Song> queue = PlayerManager.getInstance().getPlaylist();
        ConcatenatingMediaSource sources = PlayerManager.getInstance().getMediaSource();
        // A row that is being laid out again has no position.
        if (fromPosition < 0 || toPosition < 0) {
            return;
        }
        queue.add(toPosition, queue.remove(fromPosition));
        sources.moveMediaSource(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setOnStartDragListener(OnStartDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void setOnRemoveSongListener(OnRemoveSongListener removeListener) {
        this.removeListener = removeListener;
    }

    public interface OnRemoveSongListener {
        void onRemoveSong(Song song, int position);
    }
}
