/*
 * Holds the views of the video list layout, including a view flipper and three recycler views, as
 * fields filled once from the slots mapBindings finds by id. It binds no variables. Building the
 * binding marks it pending through invalidateAll, and executeBindings only clears that mark.
 * hasPendingBindings reports whether the mark is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.player.alooplayer.R;

public class ActivityListVideoBinding extends ViewDataBinding {

    /**
     * There are no included layouts to map.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.view_flipper, 2);
        sViewsWithIds.put(R.id.recycler_view_list, 3);
        sViewsWithIds.put(R.id.recycler_view_full, 4);
        sViewsWithIds.put(R.id.recycler_view_grid, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.mini_media_playing_view, 7);
    }

    public final TextView emptyView;
    public final MiniMediaPlayingView miniMediaPlayingView;
    public final EmptyRecyclerView recyclerViewFull;
    public final EmptyRecyclerView recyclerViewGrid;
    public final EmptyRecyclerView recyclerViewList;
    public final Toolbar toolbar;
    public final ViewFlipper viewFlipper;
    /**
     * This is slot 0, the root LinearLayout.
     */
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivityListVideoBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityListVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable local fields, so nothing is watched for changes.
        super(bindingComponent, root, 0);
        this.emptyView = (TextView) bindings[6];
        this.miniMediaPlayingView = (MiniMediaPlayingView) bindings[7];
        // The three recycler views take slots 4, 5 and 3 in turn; each cast must match the id its
        // slot was mapped from.
        this.recyclerViewFull = (EmptyRecyclerView) bindings[4];
        this.recyclerViewGrid = (EmptyRecyclerView) bindings[5];
        this.recyclerViewList = (EmptyRecyclerView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.viewFlipper = (ViewFlipper) bindings[2];
        this.rootView = (LinearLayout) bindings[0];
        // The root carries the layout name tag, and setRootTag links the binding to the root view.
        this.rootView.setTag("layout/activity_list_video_0");
        setRootTag(root);
        // This sets the pending bit and requests a rebind that will run executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so only the flags are cleared.
        synchronized(this) {
            // Clearing the flags ends the pending state, since there is nothing else to bind.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The read happens under the same lock that the writes in executeBindings and
        // invalidateAll use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change leads to a rebind.
        return false;
    }
}
