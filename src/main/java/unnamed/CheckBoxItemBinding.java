/*
 * Abstract data-binding base for a layout with one checkbox and two text views; the constructor
 * hands the binding component, root and local field count to ViewDataBinding and keeps each view
 * in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxItemBinding extends ViewDataBinding {

  // views
  public final AppCompatCheckBox checkBox;
  public final TextView titleText;
  public final TextView descriptionText;
  public CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    , AppCompatCheckBox checkBox
    , TextView titleText
    , TextView descriptionText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }
}
