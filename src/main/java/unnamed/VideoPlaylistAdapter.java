/*
 * Binds each Song in the inherited items list to a playlist row that shows its display name. A tap
 * on a row goes to the PlaylistListener given through setListener. indexOf lets a caller find a
 * video's row by its path.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The videos playing, in the video player's bottom sheet; a tap plays the video.
 */
public class VideoPlaylistAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemBottomSheetVideoPlayListBinding>> {
    public PlaylistListener listener;

    public VideoPlaylistAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_bottom_sheet_video_play_list;
    }

    @Override
    public BaseHolder<ItemBottomSheetVideoPlayListBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new BaseHolder<>((ItemBottomSheetVideoPlayListBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder<ItemBottomSheetVideoPlayListBinding> holder, int position) {
        // The variable is final so the click listener captures this row's video.
        final Song video = items.get(position);
        ((TextView) holder.itemView.findViewById(R.id.txt_title)).setText(video.getDisplayName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still works; with
                // none set, taps do nothing.
                if (listener != null) {
                    listener.playVideo(video);
                }
            }
        });
    }

    public void setListener(PlaylistListener listener) {
        this.listener = listener;
    }

    /** The position of the video with this path, or -1. */
    public int indexOf(String path) {
        // Linear scan that skips null items; the first match wins, so with paths a, b, a,
        // indexOf("a") gives 0.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null && items.get(i).getPath().equals(path)) {
                return i;
            }
        }
        return -1;
    }

    public interface PlaylistListener {
        void playVideo(Song video);
    }
}
