/*
 * Binds the music player screen's 18 controls and labels and hands them to the MusicPlayerBinding
 * superclass, which receives them in its own constructor order. The two-argument constructor has
 * mapBindings fill a 19-slot array from the inflated tree, using sViewsWithIds to put each id in
 * its slot. The three-argument constructor casts each slot and passes it on, then keeps only the
 * root LinearLayout itself. No variables are bound, so the flag methods only track a pending
 * rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.CircleImageView;
import com.app.videoplayer.ui.components.MediaSeekBar;
import com.app.videoplayer.ui.components.PlayPauseView;
import com.app.videoplayer.ui.components.VisualizerView;
import com.player.alooplayer.R;

public class ActivityMusicPlayerBinding extends MusicPlayerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Each view id maps to its slot in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_back, 1);
        sViewsWithIds.put(R.id.btn_menu_more, 2);
        sViewsWithIds.put(R.id.img_album_art, 3);
        sViewsWithIds.put(R.id.visualizer_view, 4);
        sViewsWithIds.put(R.id.txt_title, 5);
        sViewsWithIds.put(R.id.txt_artist, 6);
        sViewsWithIds.put(R.id.txt_sleep_timer, 7);
        sViewsWithIds.put(R.id.media_seek_bar, 8);
        sViewsWithIds.put(R.id.txt_current_time, 9);
        sViewsWithIds.put(R.id.txt_duration, 10);
        sViewsWithIds.put(R.id.btn_repeat_shuffle, 11);
        sViewsWithIds.put(R.id.btn_skip_prev, 12);
        sViewsWithIds.put(R.id.btn_play_pause, 13);
        sViewsWithIds.put(R.id.btn_skip_next, 14);
        sViewsWithIds.put(R.id.btn_play_list, 15);
        sViewsWithIds.put(R.id.btn_equalizer, 16);
        sViewsWithIds.put(R.id.btn_timer, 17);
        sViewsWithIds.put(R.id.btn_favorite, 18);
    }

    public final LinearLayout rootView;

    /**
     * -1 sets every bit, so the binding is pending until executeBindings clears it.
     */
    public long mDirtyFlags = -1;

    public ActivityMusicPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // 19 is the 18 ids in sViewsWithIds plus slot 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    public ActivityMusicPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: the first is slot 1,
        // btn_back, and the second is slot 16, btn_equalizer. Passing the wrong index hands a view
        // to the wrong parameter or fails the cast. The play/pause control at slot 13 is a
        // PlayPauseView and the album art at slot 3 a CircleImageView, so those ids must hold
        // views of those types.
        super(bindingComponent, root, 0
                , (AppCompatImageButton) bindings[1]
                , (AppCompatImageButton) bindings[16]
                , (AppCompatImageButton) bindings[18]
                , (AppCompatImageButton) bindings[2]
                , (AppCompatImageButton) bindings[15]
                , (PlayPauseView) bindings[13]
                , (AppCompatImageButton) bindings[11]
                , (AppCompatImageButton) bindings[14]
                , (AppCompatImageButton) bindings[12]
                , (AppCompatImageButton) bindings[17]
                , (CircleImageView) bindings[3]
                , (MediaSeekBar) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
                , (VisualizerView) bindings[4]
        );
        // Slot 0 is always the root, which mapBindings puts there regardless of sViewsWithIds.
        this.rootView = (LinearLayout) bindings[0];
        this.rootView.setTag("layout/activity_music_player_0");
        setRootTag(root);
        // Sets the flag to 1 and asks for a rebind, so executeBindings runs once even though it
        // has nothing to write.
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
            // Any nonzero value counts as pending, whether the initial -1 or the 1 that
            // invalidateAll writes.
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
        // No variables are declared for this layout, so false tells the caller the id was not
        // taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }
}
