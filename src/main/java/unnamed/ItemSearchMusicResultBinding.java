/*
 * Binds the item_search_music_result layout, keeping its root LinearLayout and the two text views
 * txt_title and txt_subtitle. mapBindings fills a three-slot array from the static id table, and
 * the second constructor casts each slot, tags the root and calls invalidateAll. With no variables
 * or observed fields, the dirty flag is the only state: invalidateAll sets it, executeBindings
 * clears it and hasPendingBindings reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class ItemSearchMusicResultBinding extends ViewDataBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txt_title, 1);
        sViewsWithIds.put(R.id.txt_subtitle, 2);
    }

    public final LinearLayout rootView;
    public final TextView txtTitle;
    public final TextView txtSubtitle;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ItemSearchMusicResultBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, txt_title at 1 and txt_subtitle at 2, as the static block
        // maps them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemSearchMusicResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootView = (LinearLayout) bindings[0];
        // Both text casts need a TextView or a subclass at those ids, or a ClassCastException is
        // thrown.
        this.txtTitle = (TextView) bindings[1];
        this.txtSubtitle = (TextView) bindings[2];
        this.rootView.setTag("layout/item_search_music_result_0");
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
        // No variable ids are accepted, so any call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
