/*
 * Lets ItemTouchHelper reorder RecyclerView items by long-press drag with swiping turned off. Each
 * move step is reported to an OnItemMoveListener, and a moved flag stays set from the first move
 * until the dragged view is cleared.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemMoveCallback extends ItemTouchHelper.Callback {
    public final OnItemMoveListener listener;
    public boolean moved;

    public ItemMoveCallback(OnItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    // Drag up and down only, no swiping.
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The flag resets after super restores the view, so hasMoved reads false between drags.
        moved = false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Set before notifying; the listener gets adapter positions, and returning true tells
        // ItemTouchHelper the move was accepted.
        moved = true;
        if (listener != null)
            listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    public boolean hasMoved() {
        return moved;
    }
}
