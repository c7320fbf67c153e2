/*
 * Holds five custom views of an inflated layout as public final fields for a concrete
 * ViewDataBinding subclass to use. The constructor passes the binding component, root view and
 * local field count to ViewDataBinding, then stores each view.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractPinViewsBinding extends ViewDataBinding {

  // views
  public final com.app.videoplayer.ui.components.EnterPinView enterPinView;
  public final com.app.videoplayer.ui.components.ModifyPinView modifyPinView;
  public final com.solrivex.mobile.view.passcode.PasscodeView passcodeView;
  public final com.app.videoplayer.ui.components.SetEmailView setEmailView;
  public final com.app.videoplayer.ui.components.SetPinView setPinView;

  public AbstractPinViewsBinding(Object bindingComponent, View root, int localFieldCount
      , com.app.videoplayer.ui.components.EnterPinView enterPinView, com.app.videoplayer.ui.components.ModifyPinView modifyPinView, com.solrivex.mobile.view.passcode.PasscodeView passcodeView, com.app.videoplayer.ui.components.SetEmailView setEmailView, com.app.videoplayer.ui.components.SetPinView setPinView) {
    // The views are stored exactly as passed, so a null argument leaves its field null.
    super(bindingComponent, root, localFieldCount);
    this.enterPinView = enterPinView;
    this.modifyPinView = modifyPinView;
    this.passcodeView = passcodeView;
    this.setEmailView = setEmailView;
    this.setPinView = setPinView;
  }

}
