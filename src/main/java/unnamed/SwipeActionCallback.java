/*
 * Connects ItemTouchHelper drag and swipe gestures on a RecyclerView to a SwipeActionListener.
 * Holders implementing SwipeViewHolder get extra handling: their content view slides over optional
 * left and right side views. getMovementFlags picks directions from the layout manager and layout
 * direction, onMove asks the listener before reporting a move, and onSwiped reports swipes. For
 * SwipeViewHolder items, a swipe runs through onSelectedChanged, then onChildDraw on each frame to
 * toggle the side views, then clearView, which hides them and resets the holder.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class SwipeActionCallback extends ItemTouchHelper.Callback {

    public boolean itemViewSwipeEnabled = false;
    public long swipeAnimationDuration = 300;
    public long dragAnimationDuration = 400;
    public boolean longPressDragEnabled = false;
    public boolean dragEnabled = false;
    public float moveThreshold = .5f;
    public float swipeThreshold = .5f;

    /**
     * Overrides the direction flags of the list when greater than zero.
     */
    public int maxSpanCount = -1;
    /**
     * Must be non-null, because onSelectedChanged and onMove call it without checking.
     */
    public SwipeActionListener swipeListener;


    public SwipeActionCallback(SwipeActionListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return swipeThreshold;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    public boolean isDragEnabled(){
        return dragEnabled;
    }

    @Override
    public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
        // 8: drag animation
        if (animationType == 8){
            return dragAnimationDuration;
        }
        // Every other animation type, including swipe success and swipe cancel, uses
        // swipeAnimationDuration.
        return swipeAnimationDuration;
    }

    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return moveThreshold;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
        // Every target is accepted here, so vetoing a move is left to canItemMove in onMove.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

        // direction flags: 1 = up, 2 = down, 4 = left, 8 = right
        int dragFlags = 15;
        int swipeFlags = 0;
        // Grids allow dragging in all four directions and no swiping.
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager){
            dragFlags = 15;
            swipeFlags = 0;
        }else {
            if (ViewCompat.getLayoutDirection(recyclerView) == View.LAYOUT_DIRECTION_LTR){
                // Lists in left-to-right layout drag left or right (4|8) and swipe up or down
                // (1|2), unless maxSpanCount replaces the swipe set; right-to-left swaps the two
                // sets. For example, maxSpanCount 4 in left-to-right limits swiping to left only.
                dragFlags = 12;
                swipeFlags = maxSpanCount > 0 ? maxSpanCount : 3;
            }
            else {
                dragFlags = 3;
                swipeFlags = maxSpanCount > 0 ? maxSpanCount : 12;
            }
        }
        if (viewHolder instanceof SwipeViewHolder){
            SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
            // A SwipeViewHolder can switch off either kind of movement for itself by returning
            // false.
            dragFlags = holder.canDrag() ? dragFlags : 0;
            swipeFlags = holder.canSwipe() ? swipeFlags : 0;
        }
        // makeMovementFlags packs both sets into the single int that ItemTouchHelper reads for
        // each action state.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The listener hears every state change, including idle, before any local handling.
        swipeListener.onItemSelectedChanged(viewHolder ,actionState);
        // action state: 0 = idle, 1 = swipe
        if (actionState != 0){
            if (viewHolder instanceof SwipeViewHolder){
                SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
                // The action state is passed as the direction argument, together with the adapter
                // position.
                holder.setSwipeDirection(viewHolder.getAdapterPosition(), actionState);
                if (actionState == 1){
                    // Non-idle changes never reach super. Only a swipe on a SwipeViewHolder hands
                    // its content view to onSelected, so the side views beneath stay in place.
                    getDefaultUIUtil().onSelected(holder.getContentView());
                }
            }
        }else {
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (!swipeListener.canItemMove(source.getAdapterPosition(), target.getAdapterPosition())){
            return false;
        }else {
            // The boolean from onItemMove is not consulted; once canItemMove agrees, the move
            // counts as done.
            swipeListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (viewHolder instanceof SwipeViewHolder){
            SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
            // A swipe whose content view sits at zero translation on both axes is not reported.
            // Swipes on holders that are not SwipeViewHolder are never reported.
            if (holder.getContentView().getTranslationX() == 0 && holder.getContentView().getTranslationY() == 0){
                return;
            }
            swipeListener.onItemSwiped(viewHolder.getAdapterPosition(), direction);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Alpha is restored for every holder, not only SwipeViewHolder ones.
        viewHolder.itemView.setAlpha(1f);
        if (viewHolder instanceof SwipeViewHolder){
            SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
            getDefaultUIUtil().clearView(holder.getContentView());
            // State 0 hides both side views before the holder's swipe state is reset.
            setSwipeViewsVisibility(holder, 0);
            holder.resetSwipe(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1 && (viewHolder instanceof SwipeViewHolder)){

            SwipeViewHolder holder = (SwipeViewHolder) viewHolder;
            View view = holder.getContentView();
            // Vertical movement takes precedence. With dX = -40 and dY = 0, delta is -40, the
            // state becomes 4, and only the left view shows.
            float delta = dY != 0 ? dY : dX;
            // 8 = right, 4 = left, 0 = no movement
            int animationState = 0;
            if (delta > 0) {
                animationState = 8;
            } else if (delta < 0) {
                animationState = 4;
            }
            setSwipeViewsVisibility(holder, animationState);
            // Only the content view is translated, so the revealed side view stays fixed.
            getDefaultUIUtil().onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    /**
     * State 4 shows the left view and 8 the right; any other value hides both. A null side view is
     * skipped.
     */
    public static void setSwipeViewsVisibility(SwipeViewHolder holder, int animationState){
        if(holder.getLeftView() != null){
            holder.getLeftView().setVisibility(animationState == 4 ?
                        View.VISIBLE : View.GONE);
        }
        if (holder.getRightView() != null){
            holder.getRightView().setVisibility(animationState == 8 ?
                    View.VISIBLE : View.GONE);
        }
    }

    public interface SwipeActionListener{

        boolean canItemMove(int oldIndex, int newIndex);

        void onItemSwiped(int position, int direction);

        void onItemSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        boolean onItemMove(int fromPosition, int toPosition);
    }

    public interface SwipeViewHolder{
        View getLeftView();

        View getRightView();

        View getContentView();

        void setSwipeDirection(int position, int direction);

        void resetSwipe(int position);

        boolean canDrag();

        boolean canSwipe();
    }
}
