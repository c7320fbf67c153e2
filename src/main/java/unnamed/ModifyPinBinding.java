/*
 * Holds the views of the PIN change screen: a back button, the passcode keypad, a PIN indicator
 * and three step texts for welcome, entry and confirmation. The constructor stores each view as
 * given.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PinIndicatorView;
import com.solrivex.mobile.view.passcode.PasscodeView;

public abstract class ModifyPinBinding extends ViewDataBinding {

    public final AppCompatImageButton btnBack;
    public final TextView confirmStep;
    public final PasscodeView passcodeView;
    public final TextView pinEntryStep;
    public final PinIndicatorView pinIndicator;
    public final TextView welcomeStep;

    /**
     * The three TextView parameters share a type, so their order alone decides which step text
     * lands in which field; swapping them compiles but shows the wrong step.
     */
    public ModifyPinBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton btnBack, TextView confirmStep, PasscodeView passcodeView, TextView pinEntryStep, PinIndicatorView pinIndicator, TextView welcomeStep) {
        super(bindingComponent, root, localFieldCount);
        this.btnBack = btnBack;
        this.confirmStep = confirmStep;
        this.passcodeView = passcodeView;
        this.pinEntryStep = pinEntryStep;
        this.pinIndicator = pinIndicator;
        this.welcomeStep = welcomeStep;
    }
}
