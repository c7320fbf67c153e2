/*
 * Binds the bottom sheet video queue layout: mapBindings walks the root view and fills a six-slot
 * array by the ids in sViewsWithIds, and the second constructor casts each slot into the view
 * fields that ExplorerPanelBinding holds. The layout binds no variables, so the dirty flags only
 * record whether a rebind is pending: the constructor's invalidateAll sets them and requests a
 * rebind, executeBindings clears them, and hasPendingBindings reports whether they are nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.player.alooplayer.R;

public class BottomSheetVideoQueueBinding extends ExplorerPanelBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_repeat_shuffle, 1);
        sViewsWithIds.put(R.id.txt_repeat_shuffle, 2);
        sViewsWithIds.put(R.id.txt_title, 3);
        sViewsWithIds.put(R.id.horizontal_divider, 4);
        sViewsWithIds.put(R.id.rv_queue, 5);
    }

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public BottomSheetVideoQueueBinding(DataBindingComponent bindingComponent, View root) {
        // The size 6 must cover slot 0 for the root and the highest slot in sViewsWithIds, which
        // is 5 for the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public BottomSheetVideoQueueBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass parameter order, not slot order: the divider is slot 4,
        // the recycler view slot 5, and the two text views are slots 2 and 3. Swapping those two
        // would still compile and run but would put the repeat text in the title field.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (AppCompatImageButton) bindings[1]
                , (View) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        // The tag names the layout the root came from; setRootTag then stores this binding on the
        // root view so the binding can be found from the view.
        this.rootLayout.setTag("layout/bottom_sheet_video_queue_0");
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
            // Any nonzero value marks the binding pending, so 1 is enough here and replaces the
            // initial -1.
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
