/*
 * Binds the playlist fragment layout, whose root is a SwipeRefreshLayout holding a create button,
 * a favorites card and an EmptyRecyclerView. mapBindings fills eight slots, with the root in slot
 * 0 and seven id-mapped views after it. The second constructor casts them into the argument order
 * PlayListFragmentBinding declares, which differs from slot order. Binding state is one dirty
 * flag: invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.player.alooplayer.R;

public class PlayListFragmentBinding2 extends PlayListFragmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.btn_create_play_list, 1);
        sViewsWithIds.put(R.id.txt_play_list, 2);
        sViewsWithIds.put(R.id.cv_favorite, 3);
        sViewsWithIds.put(R.id.btn_favorite, 4);
        sViewsWithIds.put(R.id.txt_favorite_count, 5);
        sViewsWithIds.put(R.id.btn_more_favorite, 6);
        sViewsWithIds.put(R.id.rv_play_list, 7);
    }

    public PlayListFragmentBinding2(DataBindingComponent bindingComponent, View root) {
        // The count 8 covers the seven ids in sViewsWithIds plus the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PlayListFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (LinearLayout) bindings[4]
            , (AppCompatImageButton) bindings[6]
            , (CardView) bindings[3]
            , (EmptyRecyclerView) bindings[7]
            , (SwipeRefreshLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            );
        // Tags the root with its layout name before setRootTag registers the binding on it.
        this.swipeRefreshLayout.setTag("layout/fragment_play_list_0");
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0x0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial all-ones value, means a rebind is pending.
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

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
