/*
 * Abstract data-binding base for a list row with an icon, an action button, a thumbnail and title
 * and subtitle texts; the constructor forwards the binding component, root and local field count
 * to ViewDataBinding and stores the five views in final fields, in the order the caller supplies
 * them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ItemActionBinding extends ViewDataBinding {

  // views
  public final AppCompatImageView imageIcon;
  public final AppCompatImageButton actionButton;
  public final ImageView thumbnail;
  public final TextView titleText;
  public final TextView subtitleText;
  public ItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount
    , AppCompatImageView imageIcon
    , AppCompatImageButton actionButton
    , ImageView thumbnail
    , TextView titleText
    , TextView subtitleText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.actionButton = actionButton;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }
}
