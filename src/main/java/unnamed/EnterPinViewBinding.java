/*
 * Holds the views of the PIN entry screen for a data binding subclass: a back button, a passcode
 * view and a PIN indicator. Each is final and set once by the constructor, after the base class
 * gets the binding component, the root and the observed-field count.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PinIndicatorView;
import com.solrivex.mobile.view.passcode.PasscodeView;

public abstract class EnterPinViewBinding extends ViewDataBinding {

    public final AppCompatImageButton btnBack;
    public final PasscodeView passcodeView;
    public final PinIndicatorView pinIndicator;

    public EnterPinViewBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnBack, PasscodeView passcodeView, PinIndicatorView pinIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.passcodeView = passcodeView;
        this.pinIndicator = pinIndicator;
    }
}
