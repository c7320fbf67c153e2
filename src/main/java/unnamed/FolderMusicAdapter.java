/*
 * Binds each Song as a folder row: its name, a count that uses the singular string only when it is
 * 1, and a checkbox or more button chosen by the base adapter's selectionMode. Click, long-click
 * and more listeners are set again on every bind and capture the row's folder. Positions are read
 * from the holder when the event fires.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

/**
 * The music folders with their song counts. A tap opens the folder, or in selection mode toggles
 * it and reports it to the second long-click listener; a long press reports the folder; the more
 * button opens its menu.
 */
public class FolderMusicAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemFolderMusicBinding>> {

    public FolderMusicAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_folder_music;
    }

    @Override
    public BaseHolder<ItemFolderMusicBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row through data binding and wraps the binding in a BaseHolder.
        return new BaseHolder<>((ItemFolderMusicBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ItemFolderMusicBinding> holder, int position) {
        final Song folder = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txt_folder_name)).setText(folder.getFolderName());
        ((TextView) row.findViewById(R.id.txt_count)).setText(folder.getCount() + " " + context.getString(folder.getCount() == 1 ? R.string.song : R.string.songs));
        CheckBox checkBox = row.findViewById(R.id.checkbox_selection);
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The checked state comes from selectedItems by position and defaults to unchecked.
        checkBox.setChecked(selectedItems.get(position, false));
        // INVISIBLE rather than GONE, so the row keeps the button's space in selection mode.
        row.findViewById(R.id.btn_more).setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);

        row.setOnClickListener(v -> {
            if (selectionMode) {
                // The position is read at click time, since the row may have moved since binding.
                toggleSelection(holder.getAdapterPosition());
                if (onItemLongClickListener2 != null) onItemLongClickListener2.onItemLongClick2(folder, holder.getAdapterPosition());
            } else if (onItemClickListener != null) {
                onItemClickListener.onItemClick(folder);
            }
        });
        row.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(folder, holder.getAdapterPosition());
            // Returning true consumes the press, so no click follows the long press.
            return true;
        });
        row.findViewById(R.id.btn_more).setOnClickListener(v -> {
            if (moreClickListener != null) moreClickListener.onMoreClick(folder, holder.getAdapterPosition());
        });
    }
}
