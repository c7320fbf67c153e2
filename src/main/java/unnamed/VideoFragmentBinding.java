/*
 * Binding for the video fragment layout. It finds the video EmptyRecyclerView and the empty-state
 * TextView once and passes both to VideoBindingBase, keeping the ConstraintLayout root in a field
 * here. No variables are bound, so invalidateAll only sets a dirty flag and requests a rebind, and
 * executeBindings clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.player.alooplayer.R;

public class VideoFragmentBinding extends VideoBindingBase {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootView;

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        requestRebind();
    }

    public VideoFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base receives the TextView in slot 2 before the recycler view in slot 1, the reverse
        // of the id table's order.
        super(bindingComponent, root, 0, (TextView)bindings[2], (EmptyRecyclerView)bindings[1]);
        this.rootView = (ConstraintLayout)bindings[0];
        this.rootView.setTag("layout/fragment_video_0");
        this.setRootTag(root);
        this.invalidateAll();
    }

    public VideoFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root in 0, video_recycler_view in 1 and empty_video_view in 2, as
        // registered below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_recycler_view, 1);
        sViewsWithIds.put(R.id.empty_video_view, 2);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }
}
