/*
 * Binds the select-music screen layout to typed view fields for the data-binding runtime and has
 * no bindable variables. The two-argument constructor has mapBindings fill an array of views, and
 * the three-argument one passes its slots to the superclass and keeps slot 0 as the root. A single
 * long tracks dirty state: construction ends in invalidateAll(), which sets it to 1 and requests a
 * rebind, and executeBindings() sets it back to 0.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.player.alooplayer.R;

public class ActivitySelectMusicBinding2 extends ActivitySelectMusicBinding {

  public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
  /**
   * Slot numbers start at 1 because mapBindings keeps slot 0 for the root, so seven ids plus the
   * root give the array size of 8 used by the two-argument constructor.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.search_box, 3);
    sViewsWithIds.put(R.id.btn_select_all, 4);
    sViewsWithIds.put(R.id.checkbox_select_all, 5);
    sViewsWithIds.put(R.id.rv_result, 6);
    sViewsWithIds.put(R.id.adView, 7);
  }

  /**
   * -1 sets every bit; the invalidateAll() call in the constructor then narrows it to 1.
   */
  public long mDirtyFlags = -1;

  public final androidx.constraintlayout.widget.ConstraintLayout rootView;

  public ActivitySelectMusicBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, INCLUDES, sViewsWithIds));
  }

  public ActivitySelectMusicBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed in the superclass parameter order (7, 1, 4, 5, 6, 3, 2), not slot order, so
    // renumbering an id in sViewsWithIds means moving its cast here too.
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[7], (com.google.android.material.appbar.AppBarLayout) bindings[1], (android.widget.LinearLayout) bindings[4], (androidx.appcompat.widget.AppCompatCheckBox) bindings[5], (com.app.videoplayer.ui.components.EmptyRecyclerView) bindings[6], (com.app.videoplayer.ui.components.SearchBox) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[2]);
    this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootView.setTag("layout/activity_select_music_0");
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The flag changes only under the instance lock; requestRebind() is called after the lock is released.
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // After construction the flag is 1 and stays nonzero until executeBindings() runs.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted, so callers get false for every id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
