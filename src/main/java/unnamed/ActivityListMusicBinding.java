/*
 * Holds the views of the music list layout as public fields, assigned once from the slots
 * mapBindings fills, and binds no variables. It extends ViewDataBinding directly, so its
 * constructor assigns the seven views itself instead of passing them on. invalidateAll marks the
 * binding pending, and executeBindings only clears that mark.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.EmptyRecyclerView;
import com.app.videoplayer.ui.components.MiniMediaPlayingView;
import com.player.alooplayer.R;

public class ActivityListMusicBinding extends ViewDataBinding {

    /**
     * There are no included layouts.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.image_cover, 2);
        sViewsWithIds.put(R.id.text_title, 3);
        sViewsWithIds.put(R.id.text_song_count, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.empty_view, 6);
        sViewsWithIds.put(R.id.mini_player, 7);
    }

    public final TextView emptyView;
    public final AppCompatImageView imageCover;
    public final MiniMediaPlayingView miniPlayer;
    public final EmptyRecyclerView recyclerView;
    public final TextView textSongCount;
    public final TextView textTitle;
    public final Toolbar toolbar;
    /**
     * This is slot 0, the root LinearLayout.
     */
    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivityListMusicBinding(DataBindingComponent bindingComponent, View root) {
        // 8 slots: the root plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityListMusicBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the number of observable local fields, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        // Each field reads the slot given to its id above; the fields are assigned in name order,
        // not slot order.
        this.emptyView = (TextView) bindings[6];
        this.imageCover = (AppCompatImageView) bindings[2];
        this.miniPlayer = (MiniMediaPlayingView) bindings[7];
        this.recyclerView = (EmptyRecyclerView) bindings[5];
        this.textSongCount = (TextView) bindings[4];
        this.textTitle = (TextView) bindings[3];
        this.toolbar = (Toolbar) bindings[1];
        this.rootView = (LinearLayout) bindings[0];
        // The root is tagged with the layout name, and setRootTag then ties this binding to the
        // root view.
        this.rootView.setTag("layout/activity_list_music_0");
        setRootTag(root);
        // This leaves the binding pending and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // No variables are bound, so only the flags are cleared.
        synchronized(this) {
            // After this, hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // The instance lock guards every read and write of mDirtyFlags.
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
        // Any variable id is refused, since the layout has none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change is ever reported.
        return false;
    }
}
