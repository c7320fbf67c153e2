/*
 * Data binding for a layout whose root is a ConstraintLayout holding one PlayerView. The first
 * constructor maps the root's views into a two-slot array, with the root at index 0 and the view
 * with id player_view at index 1. The second constructor hands that PlayerView to PlayerBinding.
 * There are no variables or observed fields, so executeBindings only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.player.alooplayer.R;

public class PopupVideoPlayerBinding extends PlayerBinding {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.player_view, 1);
  }

  public final ConstraintLayout root;

  public PopupVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public PopupVideoPlayerBinding(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (PlayerView) bindings[1]);
    this.root = (ConstraintLayout) bindings[0];
    this.root.setTag("layout/layout_popup_video_player_0");
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll call then replaces it with 1, so a
   * rebind stays pending until executeBindings runs.
   */
  public long mDirtyFlags = 0xffffffffffffffffL;

  // Clears the dirty flags
  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  // Reports whether any binding is still dirty
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // Marks the bindings as dirty, then calls requestRebind()
  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is handled, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
