/*
 * Abstract data-binding base for a search header that exposes ten views: a back button, title and
 * count texts, a search edit field inside a TextInputLayout, two constraint containers and three
 * text views. The constructor forwards component, root and local field count to ViewDataBinding
 * and stores each view in a final field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.ClickableDrawableEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SearchInputBinding extends ViewDataBinding {

  // views
  public final AppCompatImageButton backButton;
  public final TextView titleText;
  public final ClickableDrawableEditText searchEdit;
  public final TextInputLayout searchInputLayout;
  public final ConstraintLayout clearContainer;
  public final ConstraintLayout searchContainer;
  public final AppCompatTextView primaryText;
  public final AppCompatTextView secondaryText;
  public final AppCompatTextView tertiaryText;
  public final TextView countText;
  /**
   * Arguments must arrive in this order; views of the same type, such as the three
   * AppCompatTextView ones or the two ConstraintLayout containers, are told apart only by
   * position.
   */
  public SearchInputBinding(Object _bindingComponent, View _root, int _localFieldCount
    , AppCompatImageButton backButton
    , TextView titleText
    , ClickableDrawableEditText searchEdit
    , TextInputLayout searchInputLayout
    , ConstraintLayout clearContainer
    , ConstraintLayout searchContainer
    , AppCompatTextView primaryText
    , AppCompatTextView secondaryText
    , AppCompatTextView tertiaryText
    , TextView countText
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.titleText = titleText;
    this.searchEdit = searchEdit;
    this.searchInputLayout = searchInputLayout;
    this.clearContainer = clearContainer;
    this.searchContainer = searchContainer;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.countText = countText;
  }
}
