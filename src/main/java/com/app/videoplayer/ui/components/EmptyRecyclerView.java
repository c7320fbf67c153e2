/*
 * RecyclerView that shows an optional empty view while it has no adapter or its adapter reports
 * zero items, and hides it otherwise. One observer calls updateEmptyState on every adapter change
 * notification. setAdapter moves that observer to the new adapter, and setEmptyView applies the
 * state at once, so the empty view is right whichever of the two is set first.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {

    public View emptyView;

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the empty view's visibility changes; the list itself keeps its own visibility.
     */
    public void updateEmptyState() {
        if (emptyView != null) {
            Adapter<?> adapter = getAdapter();
            // Example: no adapter, or 0 items, gives VISIBLE; 3 items gives GONE.
            emptyView.setVisibility(adapter != null && adapter.getItemCount() > 0 ? GONE : VISIBLE);
        }
    }

    /**
     * A single final instance, so the object unregistered from the old adapter is the same one
     * that was registered on it.
     */
    public final AdapterDataObserver adapterDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            super.onItemRangeChanged(positionStart, itemCount);
            updateEmptyState();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            super.onItemRangeChanged(positionStart, itemCount, payload);
            updateEmptyState();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            super.onItemRangeMoved(fromPosition, toPosition, itemCount);
            updateEmptyState();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer moves from the old adapter to the new one, so only the current adapter
        // toggles the empty view and no adapter gets it twice. The empty view is re-evaluated as
        // soon as the new adapter is attached.
        Adapter<?> oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        updateEmptyState();
    }

    /**
     * Passing null makes updateEmptyState do nothing, and a previously set empty view keeps its
     * last visibility.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

}
