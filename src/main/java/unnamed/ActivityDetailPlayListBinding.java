/*
 * Holds the views of the playlist detail layout, found by id once when the binding is built, and
 * binds no variables. The constructor that takes only the root has mapBindings walk the view tree
 * into a 10-slot array. The other constructor casts each slot to its view type and passes the nine
 * views to the superclass. The dirty flags only record whether executeBindings has run since the
 * last invalidateAll.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.player.alooplayer.R;

public class ActivityDetailPlayListBinding extends DetailPlayListBinding {

    /**
     * There are no included layouts to map.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_cover_default, 2);
        sViewsWithIds.put(R.id.image_cover, 3);
        sViewsWithIds.put(R.id.text_playlist_name, 4);
        sViewsWithIds.put(R.id.text_song_count, 5);
        sViewsWithIds.put(R.id.checkbox_select_all, 6);
        sViewsWithIds.put(R.id.recycler_view, 7);
        sViewsWithIds.put(R.id.empty_view, 8);
        sViewsWithIds.put(R.id.mini_media_playing_view, 9);
    }

    /**
     * This is slot 0, the root of the layout.
     */
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivityDetailPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // 10 is the array length: the root plus the nine ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ActivityDetailPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are in the order of the superclass constructor's parameters, not in slot
        // order. A view added to the layout needs both an id entry and a place here.
        super(bindingComponent, root, 0
                , (AppCompatCheckBox) bindings[6]
                , (TextView) bindings[8]
                , (AppCompatImageView) bindings[3]
                , (AppCompatImageView) bindings[2]
                , (MiniMediaPlayingView) bindings[9]
                , (EmptyRecyclerView) bindings[7]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (Toolbar) bindings[1]
        );
        this.rootView = (LinearLayout) bindings[0];
        // The root is tagged with the layout name and suffix, and setRootTag then links this
        // binding to the root view.
        this.rootView.setTag("layout/activity_detail_play_list_0");
        setRootTag(root);
        // This marks the binding pending and has requestRebind schedule executeBindings.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so only the flags are cleared.
        synchronized(this) {
            // Once cleared, hasPendingBindings reports false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read and written under the instance lock, so a thread that invalidates and
        // the thread that executes see each other's changes.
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
        // No variable ids exist, so every set is refused by returning false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so no change ever triggers a rebind.
        return false;
    }
}
