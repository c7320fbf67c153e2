/*
 * Binds each Song as a video folder row whose count always uses the plural videos string, with a
 * checkbox or more button chosen by selectionMode. Taps go to a SelectionChangeListener:
 * openFolder outside selection mode, onSelectionChanged after a toggle inside it. The more button
 * reports through onItemLongClickListener2 and long presses through onItemLongClickListener. All
 * listeners are reattached on each bind.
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
 * The video folders with their video counts. A tap opens the folder, or toggles it in selection
 * mode; a long press reports the folder; the more button opens its menu.
 */
public class FolderVideoAdapter extends BaseRecyclerAdapter<Song, BaseHolder<ItemFolderVideoBinding>> {
    public SelectedIdsProvider selectedIdsProvider;
    public SelectionChangeListener selectionChangeListener;

    public FolderVideoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_folder_video;
    }

    public void setSelectedIdsProvider(SelectedIdsProvider provider) {
        selectedIdsProvider = provider;
    }

    public void setSelectionChangeListener(SelectionChangeListener listener) {
        selectionChangeListener = listener;
    }

    /**
     * Replaces the list through the base adapter's setItems.
     */
    public void setData(java.util.List<Song> folders) {
        setItems(folders);
    }

    @Override
    public BaseHolder<ItemFolderVideoBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseHolder<>((ItemFolderVideoBinding) DataBindingUtil.inflate(inflater, getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseHolder<ItemFolderVideoBinding> holder, int position) {
        final Song folder = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.txt_folder_name)).setText(folder.getFolderName());
        ((TextView) row.findViewById(R.id.txt_count)).setText(folder.getCount() + " " + context.getString(R.string.videos));
        CheckBox checkBox = row.findViewById(R.id.checkbox_selection);
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // Unchecked unless selectedItems holds true for this position.
        checkBox.setChecked(selectedItems.get(position, false));
        // INVISIBLE keeps the button's width, so names don't shift when selection mode toggles.
        row.findViewById(R.id.btn_more).setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);

        row.setOnClickListener(v -> {
            if (selectionMode) {
                // Toggling first means onSelectionChanged sees the updated selection.
                toggleSelection(holder.getAdapterPosition());
                if (selectionChangeListener != null) selectionChangeListener.onSelectionChanged();
            } else if (selectionChangeListener != null) {
                selectionChangeListener.openFolder(folder);
            }
        });
        row.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) onItemLongClickListener.onItemLongClick(folder, holder.getAdapterPosition());
            // Consumes the long press, so no click follows it.
            return true;
        });
        row.findViewById(R.id.btn_more).setOnClickListener(v -> {
            // The more button goes through the second long-click listener rather than a dedicated
            // more listener.
            if (onItemLongClickListener2 != null) onItemLongClickListener2.onItemLongClick2(folder, holder.getAdapterPosition());
        });
    }

    /** Gives the positions to keep selected across a configuration change. */
    public interface SelectedIdsProvider {
        java.util.ArrayList<Integer> getSelectedItemIds();
    }

    /**
     * One listener serves both modes: onSelectionChanged after a toggle, openFolder for a plain
     * tap.
     */
    public interface SelectionChangeListener {
        void onSelectionChanged();

        void openFolder(Song folder);
    }
}
