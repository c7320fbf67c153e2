/*
 * Runs a PIN change flow on a keypad, where the visible step layout is the only state deciding
 * what a complete entry means. On the entry step a full PIN is checked against the stored
 * password, then the confirm step captures a new PIN, then the welcome step asks for it again. A
 * match saves it through Settings2 and calls onPinVerified, and a mismatch returns to the confirm
 * step. isPinEntryStep and isConfirmStep read that state back from view visibility.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.solrivex.mobile.view.passcode.PasscodeView;
import com.player.alooplayer.R;

import unnamed.KeypadItem;
import unnamed.ModifyPinBinding;
import unnamed.PasscodeKeypadAdapter;
import unnamed.Settings2;

public class ModifyPinView extends ConstraintLayout implements View.OnClickListener {

    public ModifyPinBinding binding;
    public ModifyPinListener listener;

    /**
     * Holds the digits typed so far, and its length drives the indicator level. It is replaced
     * with a new builder after each completed entry.
     */
    public StringBuilder inputBuffer;
    /**
     * Holds the new PIN captured on the confirm step for comparison on the next step. It starts
     * empty and is cleared again on a mismatch.
     */
    public String savedPin;

    public interface ModifyPinListener {
        void onBackClicked();

        void onPinVerified();
    }

    public ModifyPinView(Context context) {
        super(context);
        // Both fields are set before init() so the keypad handler it installs finds them non-null.
        savedPin = "";
        inputBuffer = new StringBuilder();
        init();
    }

    public ModifyPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        savedPin = "";
        inputBuffer = new StringBuilder();
        init();
    }

    public ModifyPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        savedPin = "";
        inputBuffer = new StringBuilder();
        init();
    }


    /**
     * Acts as the re-entry step, where the new PIN must be typed again.
     */
    public final void showWelcomeStep() {
        binding.pinEntryStep.setVisibility(GONE);
        binding.confirmStep.setVisibility(GONE);
        binding.welcomeStep.setVisibility(VISIBLE);
    }

    public final void showConfirmStep() {
        binding.pinEntryStep.setVisibility(GONE);
        binding.confirmStep.setVisibility(VISIBLE);
        binding.welcomeStep.setVisibility(GONE);
    }

    public final void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.view_modify_pin, this, true);

        binding.btnBack.setOnClickListener(this);
        binding.passcodeView.setAdapter(new PasscodeKeypadAdapter(getContext()));
        // Type 0 adds a digit and type 2 deletes one; any other keypad type is ignored.
        binding.passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {

            @Override
            public void onItemClick(PasscodeView adapterView, int i, View view, Object obj) {
                if (obj instanceof KeypadItem) {
                    KeypadItem keypadItem = (KeypadItem) obj;
                    switch (keypadItem.getType()) {
                        case 0: // digit
                            // Digits are dropped while the indicator animates, such as during the
                            // wrong-PIN animation.
                            if (binding.pinIndicator.isAnimating()) {
                                return;
                            }
                            inputBuffer.append(obj.toString());

                            binding.pinIndicator.setIndicatorLevel(inputBuffer.length());
                            // Nothing is checked until the buffer length equals the indicator
                            // length. For example, with a 4-slot indicator the first three digits
                            // only raise the level.
                            if (inputBuffer.length() != binding.pinIndicator.getIndicatorLength()) {
                                return;
                            }
                            if (isPinEntryStep()) {
                                // On a mismatch the buffer is cleared and the step stays the same,
                                // so the user retries the current password.
                                if (inputBuffer.toString().equals(Settings2.getPrivateVideoFolderPassword())) {
                                    showConfirmStep();
                                    inputBuffer = new StringBuilder();
                                    binding.pinIndicator.setIndicatorLevel(inputBuffer.length());

                                } else {
                                    inputBuffer = new StringBuilder();
                                    binding.pinIndicator.playWrongPinAnimation();
                                }

                            } else if (isConfirmStep()) {
                                // Any complete entry is accepted here as the new PIN, with no
                                // comparison.
                                savedPin = inputBuffer.toString();
                                inputBuffer = new StringBuilder();
                                binding.pinIndicator.setIndicatorLevel(inputBuffer.length());
                                showWelcomeStep();

                            } else {
                                // Reached when neither the entry step nor the confirm step is
                                // visible, which is normally the welcome step.
                                if (inputBuffer.toString().equals(savedPin)) {
                                    Settings2.setPrivateVideoFolderPassword(savedPin);
                                    if (listener != null) listener.onPinVerified();
                                } else {
                                    // On a mismatch the flow goes back to choosing a new PIN on
                                    // the confirm step.
                                    inputBuffer = new StringBuilder();
                                    savedPin = "";
                                    binding.pinIndicator.playWrongPinAnimation();

                                    showConfirmStep();
                                }
                            }
                            break;
                        case 2: // backspace
                            if (inputBuffer != null) {
                                // Guards against deleting from an empty buffer.
                                if (inputBuffer.length() - 1 >= 0) {
                                    inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                                    binding.pinIndicator.setIndicatorLevel(inputBuffer.length());
                                }
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_back:
                if (listener != null) listener.onBackClicked();
                break;
        }
    }

    //region Getters
    public final boolean isPinEntryStep() {
        // Step state is read straight from view visibility, so the show* methods are what move the
        // flow between steps.
        return binding.pinEntryStep.getVisibility() == View.VISIBLE;
    }

    public final boolean isConfirmStep() {
        return binding.confirmStep.getVisibility() == View.VISIBLE;
    }
    //endregion

    //region Setters
    public void setOnModifyPinViewListener(ModifyPinListener listener) {
        this.listener = listener;
    }
    //endregion
}
