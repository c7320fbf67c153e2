/*
 * Concrete data binding for a playlist bottom sheet layout that binds no variables. The static map
 * gives each view id a slot in the array mapBindings fills, the constructor casts those slots into
 * the SheetBindingBase fields, tags the root and marks itself dirty; executeBindings then only
 * clears the dirty flags because there is nothing to write to the views.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.player.alooplayer.R;

public class PlaylistSheetBinding extends SheetBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot numbers start at 1 because slot 0 holds the root layout.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.txt_title, 1);
    sViewsWithIds.put(R.id.btn_create_playlist, 2);
    sViewsWithIds.put(R.id.btn_favorite, 3);
    sViewsWithIds.put(R.id.txt_favorite_count, 4);
    sViewsWithIds.put(R.id.rv_playlist, 5);
  }
  // views
  public final RelativeLayout rootLayout;

  /**
   * -1 sets every bit, so the binding starts dirty until executeBindings() clears it.
   */
  public long mDirtyFlags = -1L;

  public PlaylistSheetBinding(DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public PlaylistSheetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts follow the argument order of the SheetBindingBase constructor rather than slot order:
    // slot 2 is passed first and slot 1 last.
    super(bindingComponent, root, 0
      , (LinearLayout) bindings[2]
      , (LinearLayout) bindings[3]
      , (RecyclerView) bindings[5]
      , (TextView) bindings[4]
      , (TextView) bindings[1]
      );
    this.rootLayout = (RelativeLayout) bindings[0];
    // Tagging the root with the layout name lets the data-binding library match this view to its
    // layout.
    this.rootLayout.setTag("layout/bottom_sheet_playlist_0");
    setRootTag(root);
    invalidateAll(); // initiate data rebinding if any variables set.
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value counts as pending, so 1 is enough for hasPendingBindings to report
        // true until executeBindings runs.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void executeBindings() {
    // With no variables or observed fields there is nothing to apply, so running the bindings only
    // resets the flag.
    synchronized(this) {
        mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so no variable is accepted.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field count is 0, so no observable field is ever registered and no change is handled.
    return false;
  }
}
