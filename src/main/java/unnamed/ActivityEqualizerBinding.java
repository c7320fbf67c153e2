/*
 * Holds the views of the equalizer screen layout, looked up by id once at construction, with no
 * variables to bind. mapBindings fills a 9-slot array from the root, and the second constructor
 * casts the slots and passes the eight views to the superclass. The dirty flags only show whether
 * executeBindings has run since invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EqualizerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.app.videoplayer.ui.components.PhysicControlButton;
import com.player.alooplayer.R;

public class ActivityEqualizerBinding extends EqualizerActivityBinding {

    /**
     * There are no included layouts, so only the id table guides mapBindings.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.switch_equalizer, 2);
        sViewsWithIds.put(R.id.nested_scroll_view, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.equalizer_view, 5);
        sViewsWithIds.put(R.id.btn_bass_booster, 6);
        sViewsWithIds.put(R.id.btn_virtualizer, 7);
        sViewsWithIds.put(R.id.mini_player, 8);
    }

    /**
     * This is slot 0, the root LinearLayout.
     */
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivityEqualizerBinding(DataBindingComponent bindingComponent, View root) {
        // 9 is the root plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivityEqualizerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor's parameter order, for example slot 6
        // before 7 for the two control buttons. A slot number that does not match the id table
        // would cast the wrong view.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[1]
                , (PhysicControlButton) bindings[6]
                , (PhysicControlButton) bindings[7]
                , (EqualizerView) bindings[5]
                , (MiniMediaPlayingView) bindings[8]
                , (NestedScrollView) bindings[3]
                , (RecyclerView) bindings[4]
                , (SwitchCompat) bindings[2]
        );
        this.rootView = (LinearLayout) bindings[0];
        // The root gets the layout name tag, and setRootTag links this binding to the root.
        this.rootView.setTag("layout/activity_equalizer_0");
        setRootTag(root);
        // This sets the pending bit and asks for a rebind, which runs executeBindings later.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so only the flags are cleared.
        synchronized(this) {
            // Clearing every bit is all a rebind does, since no expressions exist.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock pairs with the one in invalidateAll and executeBindings.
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
        // This layout declares no variables, so false tells the caller the id was not used.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }
}
