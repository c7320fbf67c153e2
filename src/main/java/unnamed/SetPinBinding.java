/*
 * Holds the views of the PIN setup layout in final fields set once by the constructor: a back
 * button, a keypad, a PIN indicator, and two containers named for entering the PIN and for
 * confirming it.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.app.videoplayer.ui.components.PinIndicatorView;
import com.solrivex.mobile.view.passcode.PasscodeView;

public abstract class SetPinBinding extends ViewDataBinding {

    public final AppCompatImageButton backButton;
    public final LinearLayout confirmContainer;
    public final PasscodeView keypad;
    public final LinearLayout pinContainer;
    public final PinIndicatorView pinIndicator;

    /**
     * The first three arguments go to ViewDataBinding; the rest are the layout's views in this
     * fixed order.
     */
    public SetPinBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageButton backButton, LinearLayout confirmContainer, PasscodeView keypad, LinearLayout pinContainer, PinIndicatorView pinIndicator) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.confirmContainer = confirmContainer;
        this.keypad = keypad;
        this.pinContainer = pinContainer;
        this.pinIndicator = pinIndicator;
    }
}
