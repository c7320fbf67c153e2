/*
 * Binds the equalizer view layout. mapBindings fills an eleven-slot array by sViewsWithIds, and
 * the constructor hands the ten band views to EqualizerViewBinding in that class's parameter
 * order. It keeps the root linear layout itself. No variables are bound, so the dirty flags only
 * track whether a rebind is pending: invalidateAll sets them and requests a rebind, and
 * executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.VerticalSeekBar;
import com.player.alooplayer.R;

public class EqualizerViewBinding2 extends EqualizerViewBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The slots alternate label then seek bar, band by band: band 1 uses slots 1 and 2, and
        // band 5 uses slots 9 and 10.
        sViewsWithIds.put(R.id.tv_band1, 1);
        sViewsWithIds.put(R.id.seekbar1, 2);
        sViewsWithIds.put(R.id.tv_band2, 3);
        sViewsWithIds.put(R.id.seekbar2, 4);
        sViewsWithIds.put(R.id.tv_band3, 5);
        sViewsWithIds.put(R.id.seekbar3, 6);
        sViewsWithIds.put(R.id.tv_band4, 7);
        sViewsWithIds.put(R.id.seekbar4, 8);
        sViewsWithIds.put(R.id.tv_band5, 9);
        sViewsWithIds.put(R.id.seekbar5, 10);
    }

    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public EqualizerViewBinding2(DataBindingComponent bindingComponent, View root) {
        // Eleven slots are needed: the root in slot 0 plus the ten ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    public EqualizerViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the seek bars first and the labels second, so the even slots 2 to
        // 10 go in first, then the odd slots 1 to 9. Seek bar N is slot 2N and its label is slot
        // 2N-1; for band 3 these are slots 6 and 5.
        super(bindingComponent, root, 0
                , (VerticalSeekBar) bindings[2]
                , (VerticalSeekBar) bindings[4]
                , (VerticalSeekBar) bindings[6]
                , (VerticalSeekBar) bindings[8]
                , (VerticalSeekBar) bindings[10]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[9]
        );
        // The root is kept in this class because the superclass has no field for it.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/equalizer_view_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so only the flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
