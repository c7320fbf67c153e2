/*
 * Binds the name input dialog layout: mapBindings fills a two-slot array, with the root linear
 * layout in slot 0 and the edit text in slot 1 as set by sViewsWithIds. The constructor casts both
 * into final fields. No variables are bound, so the dirty flags only track whether a rebind is
 * pending: invalidateAll sets them and requests one, and executeBindings clears them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogInputNameBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.player.alooplayer.R.id.edt_name, 1);
    }

    public final LinearLayout rootView;
    public final EditText nameInput;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public DialogInputNameBinding(DataBindingComponent bindingComponent, View root) {
        // The size 2 counts the root plus the one id in sViewsWithIds; a smaller array would leave
        // no slot for the edit text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public DialogInputNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (LinearLayout) bindings[0];
        this.nameInput = (EditText) bindings[1];
        // The tag names the source layout, and setRootTag stores this binding on the root view so
        // it can be looked up from the view.
        this.rootView.setTag("layout/dialog_input_name_0");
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
        // Returning false tells the caller that this layout has no variable with that id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
