/*
 * Binds the views of the layout tagged layout_file_chooser. The constructor maps the root view
 * tree into a five-slot array, passes slots 1 to 4 to the ListLayoutBinding constructor, keeps
 * slot 0 as the root LinearLayout, and marks everything dirty. The layout declares no variables or
 * observable fields, so a rebind only clears the dirty flags.
 */
package unnamed;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class LayoutFileChooserBinding extends ListLayoutBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    // maps the layout's view ids to their binding indices
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_toolbar, 1);
        sViewsWithIds.put(R.id.txt_toolbar_title, 2);
        sViewsWithIds.put(R.id.txt_path, 3);
        sViewsWithIds.put(R.id.rv_list_file, 4);
    }
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;

    public LayoutFileChooserBinding(@androidx.annotation.NonNull DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Size 5 covers index 0 for the root plus the four indices 1 to 4 registered in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public LayoutFileChooserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots follow the static map: 1 is ic_toolbar, 4 is rv_list_file, 3 is txt_path and 2 is
        // txt_toolbar_title; a mismatched view type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag("layout/layout_file_chooser_0");
        // Links this binding to the root view; invalidateAll() then schedules the first binding
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Raises the single dirty bit before requestRebind() runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones initial value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // the layout has no variables, so binding only clears the dirty flags
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * All bits start set, and the constructor's call to invalidateAll() narrows this to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
