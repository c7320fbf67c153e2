/*
 * Shows the keyword of each SearchVideoHistory entry in a row. A tap goes to onItemClickListener
 * and a long press to onItemLongClickListener2, both held by the base adapter. setData only
 * replaces the items through setItems.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The past video searches. A tap reports the entry, a long press asks to remove it.
 */
public class SearchHistoryAdapter extends BaseRecyclerAdapter<SearchVideoHistory, BaseHolder<ItemSearchVideoHistoryBinding>> {

    public SearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_video_history;
    }

    public void setData(java.util.List<SearchVideoHistory> history) {
        setItems(history);
    }

    @Override
    public BaseHolder<ItemSearchVideoHistoryBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemSearchVideoHistoryBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ItemSearchVideoHistoryBinding> holder, int position) {
        final SearchVideoHistory entry = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txt_title)).setText(entry.getSearchKeyWord());
        row.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(entry);
        });
        row.setOnLongClickListener(v -> {
            // getAdapterPosition is read at press time, so the listener gets the row's current
            // index, which is RecyclerView.NO_POSITION (-1) while the row is being laid out again.
            if (onItemLongClickListener2 != null) onItemLongClickListener2.onItemLongClick2(entry, holder.getAdapterPosition());
            // The long press is always consumed, even with no listener set, so lifting the finger
            // never also counts as a tap.
            return true;
        });
    }
}
