/*
 * Binds the video player activity layout. A static table sends each view id to a slot in a
 * 20-entry array, and four included sub-layouts fill slots 1 to 4. The constructor casts each slot
 * into the typed fields of PlayerControlsBinding, tags the root and marks everything dirty.
 * Lifecycle owner, bind execution, pending checks and invalidation first handle this binding's own
 * dirty flag, then forward to the nested bindings held in progressPanel, brightnessPanel,
 * volumePanel and headerPanel. No variables or observed fields are handled.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.app.videoplayer.ui.components.GoalProgressBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.player.alooplayer.R;

public class ActivityVideoPlayerBinding extends PlayerControlsBinding  {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    /**
     * Starts at -1, with every bit set, so any check made before the constructor's invalidateAll
     * sees pending work. invalidateAll then replaces it with 0x10.
     */
    public long dirtyFlags = -1;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(20);
        // The three arrays are parallel, and the includes hang off slot 0. For example, the first
        // name goes to slot 1 with the first layout resource. Editing one array without the others
        // puts a binding in the wrong slot.
        INCLUDES.setIncludes(0, new String[] {"layout_volume_controller", "layout_brightness_controller", "layout_speed_controller", "bottom_sheet_video_play_list"}, new int[] {1, 2, 3, 4}, new int[] {R.layout.layout_volume_controller, R.layout.layout_brightness_controller, R.layout.layout_speed_controller, R.layout.bottom_sheet_video_play_list});
        VIEWS_WITH_IDS = new SparseIntArray();
        // Each put maps a view id to the slot that holds its view. Slots 5 to 19 follow on after
        // the four include slots.
        VIEWS_WITH_IDS.put(R.id.player_view, 5);
        VIEWS_WITH_IDS.put(R.id.text_timer, 6);
        VIEWS_WITH_IDS.put(R.id.img_save_screen_shot, 7);
        VIEWS_WITH_IDS.put(R.id.view_night_mode, 8);
        VIEWS_WITH_IDS.put(R.id.btn_lock_open, 9);
        VIEWS_WITH_IDS.put(R.id.guideline, 10);
        VIEWS_WITH_IDS.put(R.id.layout_brightness, 11);
        VIEWS_WITH_IDS.put(R.id.txt_brightness, 12);
        VIEWS_WITH_IDS.put(R.id.layout_progress_brightness, 13);
        VIEWS_WITH_IDS.put(R.id.progress_brightness, 14);
        VIEWS_WITH_IDS.put(R.id.layout_volume, 15);
        VIEWS_WITH_IDS.put(R.id.txt_volume, 16);
        VIEWS_WITH_IDS.put(R.id.layout_progress_volume, 17);
        VIEWS_WITH_IDS.put(R.id.progress_volume, 18);
        VIEWS_WITH_IDS.put(R.id.img_volume, 19);
    }

    public ActivityVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root view and returns the slot array filled as INCLUDES and
        // VIEWS_WITH_IDS describe.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActivityVideoPlayerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
                , (AppCompatImageButton) bindings[9]
                , (ConstraintLayout) bindings[0]
                , (Guideline) bindings[10]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[19]
                , (BrightnessControllerBinding) bindings[2]
                , (SpeedControllerBinding) bindings[3]
                , (VolumeControllerBinding) bindings[1]
                , (VideoPlayListSheetBinding) bindings[4]
                , (ConstraintLayout) bindings[11]
                , (LinearLayout) bindings[13]
                , (LinearLayout) bindings[17]
                , (ConstraintLayout) bindings[15]
                , (PlayerView) bindings[5]
                , (GoalProgressBar) bindings[14]
                , (GoalProgressBar) bindings[18]
                , (TextView) bindings[6]
                , (TextView) bindings[12]
                , (TextView) bindings[16]
                , (View) bindings[8]
        );
        // Tags controlsLayout with this layout's key before setRootTag links the root view to this
        // binding.
        this.controlsLayout.setTag("layout/activity_video_player_0");
        setRootTag(root);
        // Marks this binding and every nested binding dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each nested binding gets the same owner, so it follows the same lifecycle as the parent.
        progressPanel.setLifecycleOwner(lifecycleOwner);
        brightnessPanel.setLifecycleOwner(lifecycleOwner);
        volumePanel.setLifecycleOwner(lifecycleOwner);
        headerPanel.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // The own flag is cleared under the lock. Each nested binding then runs its own
            // pending bindings through executeBindingsOn.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(progressPanel);
        executeBindingsOn(brightnessPanel);
        executeBindingsOn(volumePanel);
        executeBindingsOn(headerPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The own flag is checked first under the lock, then each nested binding in turn. The
            // first true result returns at once.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (progressPanel.hasPendingBindings()) {
            return true;
        }
        if (brightnessPanel.hasPendingBindings()) {
            return true;
        }
        if (volumePanel.hasPendingBindings()) {
            return true;
        }
        if (headerPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is a single bit. Any nonzero value makes hasPendingBindings true until
            // executeBindings clears it, and requestRebind schedules that run.
            this.dirtyFlags = 0x10L;
        }
        progressPanel.invalidateAll();
        brightnessPanel.invalidateAll();
        volumePanel.invalidateAll();
        headerPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never triggers a rebind.
        return false;
    }
}
