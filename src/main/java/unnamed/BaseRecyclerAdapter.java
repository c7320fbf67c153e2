/*
 * Keeps a list adapter's rows, the listeners for row taps, long presses and the more button, and a
 * selection of row positions. Subclasses give the row layout and bind rows; this class counts rows
 * from items. Selection lives in selectedItems, keyed by position, so it follows positions rather
 * than items. setItems does not clear it, and getSelectedItems skips positions past the end of the
 * list.
 */
package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: the items, the listeners of a row's tap, long press and
 * buttons, and a selection mode in which taps toggle rows.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * setItems keeps the list it is given rather than a copy, so later changes to that list show
     * in the adapter only after a notify call.
     */
    public List<T> items = new ArrayList<>();
    public boolean selectionMode;
    /**
     * Only true values are stored, since toggleSelection deletes a key rather than writing false;
     * the size is therefore the selected count.
     */
    public SparseBooleanArray selectedItems = new SparseBooleanArray();

    public OnItemClickListener<T> onItemClickListener;
    public OnItemLongClickListener<T> onItemLongClickListener;
    public OnItemLongClickListener2<T> onItemLongClickListener2;
    public OnMoreClickListener<T> moreClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /** The row layout. */
    public abstract int getLayoutId();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<T> items) {
        // A null list becomes an empty one, so getItemCount never meets null through this path.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemLongClickListener2(OnItemLongClickListener2<T> listener) {
        onItemLongClickListener2 = listener;
    }

    public void setOnMoreClickListener(OnMoreClickListener<T> listener) {
        moreClickListener = listener;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /** Enters or leaves selection mode; either way no row stays selected. */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        // Example: position 2 unselected becomes selected, and toggling again removes the key;
        // only that row is redrawn.
        if (selectedItems.get(position, false)) {
            selectedItems.delete(position);
        } else {
            selectedItems.put(position, true);
        }
        notifyItemChanged(position);
    }

    public void setAllSelected(boolean selected) {
        selectedItems.clear();
        // The loop runs only when selected is true; e.g. with three items it stores positions 0, 1
        // and 2, and with false the selection is left empty.
        for (int i = 0; selected && i < items.size(); i++) {
            selectedItems.put(i, true);
        }
        notifyDataSetChanged();
    }

    public int getSelectedCount() {
        return selectedItems.size();
    }

    public ArrayList<Integer> getSelectedPositions() {
        ArrayList<Integer> positions = new ArrayList<>();
        // SparseBooleanArray keeps its keys sorted, so positions come back in ascending order.
        for (int i = 0; i < selectedItems.size(); i++) {
            positions.add(selectedItems.keyAt(i));
        }
        return positions;
    }

    public void setSelectedPositions(List<Integer> positions) {
        // Replaces the whole selection; a null list leaves nothing selected, and a repeated
        // position is stored once.
        selectedItems.clear();
        if (positions != null) {
            for (int position : positions) {
                selectedItems.put(position, true);
            }
        }
        notifyDataSetChanged();
    }

    public List<T> getSelectedItems() {
        List<T> selected = new ArrayList<>();
        for (int position : getSelectedPositions()) {
            // Drops positions that no longer have an item, e.g. position 4 after the list shrinks
            // to three rows.
            if (position < items.size()) {
                selected.add(items.get(position));
            }
        }
        return selected;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }

    /** A tap on a row's own button. */
    public interface OnItemLongClickListener2<T> {
        void onItemLongClick2(T item, int position);
    }

    public interface OnMoreClickListener<T> {
        void onMoreClick(T item, int position);
    }
}
