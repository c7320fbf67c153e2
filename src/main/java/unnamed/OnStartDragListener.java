package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Asked by a list row's drag handle to start dragging that row.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
