/*
 * Gives typed access to fourteen views in a FrameLayout root, in two parallel sets of a container,
 * three text views and three buttons, with nothing bound to data. The two-argument constructor has
 * mapBindings fill a fifteen-slot array using sViewsWithIds. The three-argument one casts those
 * slots for the superclass and keeps slot 0 as rootView. Dirty flags, guarded by this object's
 * lock, are the only state: invalidateAll sets them and requests a rebind, executeBindings clears
 * them, and hasPendingBindings reports them.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PlayPauseView;
import com.player.alooplayer.R;

public class ViewMiniMediaPlayingBinding extends MiniMediaPlayingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mini_music_layout, 1);
        sViewsWithIds.put(R.id.txt_music_title, 2);
        sViewsWithIds.put(R.id.txt_music_position, 3);
        sViewsWithIds.put(R.id.txt_music_duration, 4);
        sViewsWithIds.put(R.id.btn_play_pause, 5);
        sViewsWithIds.put(R.id.btn_queue, 6);
        sViewsWithIds.put(R.id.btn_close, 7);
        sViewsWithIds.put(R.id.mini_video_layout, 8);
        sViewsWithIds.put(R.id.txt_video_title, 9);
        sViewsWithIds.put(R.id.txt_video_position, 10);
        sViewsWithIds.put(R.id.txt_video_duration, 11);
        sViewsWithIds.put(R.id.btn_play_pause_video, 12);
        sViewsWithIds.put(R.id.btn_queue_video, 13);
        sViewsWithIds.put(R.id.btn_close_video, 14);
    }

    public final FrameLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ViewMiniMediaPlayingBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is one slot for the root plus the fourteen ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    public ViewMiniMediaPlayingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: slot 7 goes first and
        // slot 1 seventh, so a changed id-to-slot mapping must be matched here by hand.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[7]
                , (AppCompatImageButton) bindings[14]
                , (PlayPauseView) bindings[5]
                , (PlayPauseView) bindings[12]
                , (AppCompatImageButton) bindings[6]
                , (AppCompatImageButton) bindings[13]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
        );
        this.rootView = (FrameLayout) bindings[0];
        // The tag names the source layout, and data binding's mapper reads it to choose this class
        // when binding an existing view.
        this.rootView.setTag("layout/view_mini_media_playing_0");
        // Stores this binding on the root view so the binding can be fetched back from it.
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
            // Only bit 0x1 is used, so setting it alone marks the whole binding pending.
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
