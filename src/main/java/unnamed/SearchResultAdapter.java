/*
 * Shows each found video's title and folder name in a row and passes taps and long presses to the
 * listeners held by the base adapter. setData replaces the shown videos by handing the list to the
 * inherited setItems. Both listeners are optional and are checked for null on each event.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The videos found for a query. A tap reports the video, a long press opens its menu.
 */
public class SearchResultAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemSearchVideoResultBinding>> {
    public String query;

    public SearchResultAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_video_result;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    /**
     * Hands the list straight to setItems from the base adapter.
     */
    public void setData(java.util.List<Song> videos) {
        setItems(videos);
    }

    @Override
    public BaseHolder<ItemSearchVideoResultBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemSearchVideoResultBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ItemSearchVideoResultBinding> holder, int position) {
        final Song video = items.get(position);
        // The text views are looked up by id on the row view rather than through the binding's
        // fields.
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txt_title)).setText(video.getTitle());
        ((TextView) row.findViewById(R.id.txt_folder_name)).setText(video.getFolderName());
        row.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(video);
        });
        row.setOnLongClickListener(v -> {
            // The position is read at press time with getAdapterPosition, so it follows the row if
            // items moved after binding. It can be RecyclerView.NO_POSITION (-1) while the row is
            // being removed. Returning true stops a click from also firing.
            if (onItemLongClickListener2 != null) onItemLongClickListener2.onItemLongClick2(video, holder.getAdapterPosition());
            return true;
        });
    }
}
