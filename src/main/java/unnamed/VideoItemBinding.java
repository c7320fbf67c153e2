/*
 * Binds a video list card: a CardView root plus a thumbnail, a more button, a selection checkbox,
 * name, resolution and percent text views and a draggable seek bar, all passed to
 * ViewDataBindingBase2. Nothing is bound to variables, so setVariable and onFieldChange decline
 * everything and the dirty flag only records a pending rebind.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.RoundImageView;
import com.app.videoplayer.ui.components.SeekBarDraggable;
import com.player.alooplayer.R;

public class VideoItemBinding extends ViewDataBindingBase2 {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final CardView mRoot;

  public long mDirtyFlags = -1;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Seven ids fill slots 1 to 7, so the next constructor gives mapBindings a count of 8, with
    // slot 0 kept for the CardView root.
    sViewsWithIds.put(R.id.img_thumb, 1);
    sViewsWithIds.put(R.id.btn_more, 2);
    sViewsWithIds.put(R.id.checkbox_selection, 3);
    sViewsWithIds.put(R.id.txt_display_name, 4);
    sViewsWithIds.put(R.id.txt_resolution, 5);
    sViewsWithIds.put(R.id.seekbar_process, 6);
    sViewsWithIds.put(R.id.txt_percent, 7);
  }

  public VideoItemBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  public VideoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass order is button, checkbox, thumbnail, seek bar, then name, percent and
    // resolution text; keep it matched to the slot numbers whenever either changes.
    super(bindingComponent, root, 0, (AppCompatImageButton) bindings[2]
        , (AppCompatCheckBox) bindings[3]
        , (RoundImageView) bindings[1]
        , (SeekBarDraggable) bindings[6]
        , (TextView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        );
    this.mRoot = (CardView) bindings[0];
    this.mRoot.setTag(null);
    setRootTag(root);
    // invalidateAll sets the flag to 1 and calls requestRebind, so a first binding pass is queued
    // as soon as the object is built.
    invalidateAll();
  }

  // Nothing is bound here, so only the dirty flags are cleared.
  @Override
  public void executeBindings() {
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
      mDirtyFlags = 1;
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
