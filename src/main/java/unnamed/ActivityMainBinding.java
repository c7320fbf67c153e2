/*
 * Holds direct references to the main screen's bottom navigation bar, mini player and toolbar,
 * found once when the binding is built so later code needs no view lookups. The two-argument
 * constructor has the data-binding library's mapBindings walk the inflated tree and fill a
 * four-slot array, with sViewsWithIds placing each listed id in its slot. The three-argument
 * constructor then casts each slot into a field. No variables are bound, so the dirty flag only
 * records whether a rebind was asked for.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.player.alooplayer.R;

public class ActivityMainBinding extends ViewDataBinding {

    /**
     * No included layouts are mapped, so mapBindings fills the slots from sViewsWithIds alone.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.mini_player, 2);
        sViewsWithIds.put(R.id.bottom_navigation, 3);
    }

    public final BottomNavigationBar bottomNavigation;
    public final MiniMediaPlayingView miniPlayer;
    public final Toolbar toolbar;
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // 4 is one slot for the root plus the three ids in sViewsWithIds; a view whose id is not
        // in the table gets no slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields the binding watches; there are none, which is
        // why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // If the layout puts a view of another type at one of these ids, the cast throws
        // ClassCastException.
        this.bottomNavigation = (BottomNavigationBar) bindings[3];
        this.miniPlayer = (MiniMediaPlayingView) bindings[2];
        this.toolbar = (Toolbar) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/activity_main_0");
        // setRootTag attaches this binding to the root view, so the binding can later be found
        // from that view.
        setRootTag(root);
        // Replaces the initial -1 with 1 and schedules a first call of executeBindings.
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
            // Reads the flag under the same lock its writers take, so a change made on another
            // thread is seen.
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
        // Gives false for every id, since the layout declares no variables to set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
