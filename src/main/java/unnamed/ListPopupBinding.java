/*
 * Abstract data-binding base holding a close button and a ListView as final fields set in the
 * constructor; subclasses supply the views, and the component, root and field count go to
 * ViewDataBinding.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

public abstract class ListPopupBinding extends ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatImageButton closeButton;
  public final android.widget.ListView listView;

  public ListPopupBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatImageButton closeButton, ListView listView) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.listView = listView;
  }
}
