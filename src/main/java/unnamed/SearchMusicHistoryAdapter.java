/*
 * Binds each stored search keyword into a row inflated through data binding and forwards taps and
 * long presses to the listeners held by the base adapter. Rows are built with the inherited
 * inflater from the inherited items list. Both listeners are optional and are checked for null on
 * every event, so a row with no listener set simply does nothing when touched.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The music search history: a tap searches the keyword again, a long press removes it.
 */
public class SearchMusicHistoryAdapter extends BaseRecyclerAdapter<SearchMusicHistory, BaseHolder<ItemSearchMusicHistoryBinding>> {

    public SearchMusicHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_music_history;
    }

    @Override
    public BaseHolder<ItemSearchMusicHistoryBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemSearchMusicHistoryBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(BaseHolder<ItemSearchMusicHistoryBinding> holder, final int position) {
        // Captured final so the listeners created below report this row's own entry when they fire
        // later.
        final SearchMusicHistory item = items.get(position);
        holder.getBinding().txtKeyword.setText(item.getSearchKeyWord());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) onItemClickListener.onItemClick(item);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Reports the position this row was bound at. Returning true consumes the long
                // press, so the row's click listener does not also fire for the same touch.
                if (onItemLongClickListener2 != null) onItemLongClickListener2.onItemLongClick2(item, position);
                return true;
            }
        });
    }
}
