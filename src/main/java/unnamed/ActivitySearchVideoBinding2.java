/*
 * Finds the search screen's views and hands them to ActivitySearchVideoBinding, whose constructor
 * stores them as fields. The two-argument constructor has mapBindings fill a twelve-slot array
 * from the inflated tree, using sViewsWithIds to place each id. The three-argument constructor
 * casts each slot to the type the superclass expects, passes them in its parameter order and keeps
 * the root LinearLayout. No variables are bound, so the flag methods only track whether a rebind
 * is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.player.alooplayer.R;

public class ActivitySearchVideoBinding2 extends ActivitySearchVideoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.edt_search, 2);
        sViewsWithIds.put(R.id.btn_clear, 3);
        // Ids and field names differ: result_layout becomes layoutResult, empty_view_result
        // becomes emptyView and horizontal_divider becomes historyHeader, so search by id when
        // renaming either.
        sViewsWithIds.put(R.id.result_layout, 4);
        sViewsWithIds.put(R.id.rv_result, 5);
        sViewsWithIds.put(R.id.empty_view_result, 6);
        sViewsWithIds.put(R.id.history_layout, 7);
        sViewsWithIds.put(R.id.txt_title_history, 8);
        // Cast to plain View in the superclass call, so any view type can stand at this id.
        sViewsWithIds.put(R.id.horizontal_divider, 9);
        sViewsWithIds.put(R.id.rv_history, 10);
        sViewsWithIds.put(R.id.mini_media_playing_view, 11);
    }

    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivitySearchVideoBinding2(DataBindingComponent bindingComponent, View root) {
        // 12 is slot 0 for the root plus the eleven ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ActivitySearchVideoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass's order: btnClear gets slot 3, edtSearch slot 2,
        // emptyView slot 6, historyHeader slot 9, historyTitle slot 8, layoutHistory slot 7,
        // layoutResult slot 4, then slots 11, 10, 5 and 1. The 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[3]
                , (AppCompatEditText) bindings[2]
                , (TextView) bindings[6]
                , (View) bindings[9]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[7]
                , (FrameLayout) bindings[4]
                , (MiniMediaPlayingView) bindings[11]
                , (RecyclerView) bindings[10]
                , (EmptyRecyclerView) bindings[5]
                , (Toolbar) bindings[1]
        );
        // The root is kept here, not in the superclass, which has no field for it.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/activity_search_video_0");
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
            // Writing 1 under the lock, then requesting a rebind outside it, makes
            // hasPendingBindings true until executeBindings runs.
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
