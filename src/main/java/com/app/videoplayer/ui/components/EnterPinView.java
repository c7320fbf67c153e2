/*
 * Shows a numeric keypad and a dot indicator, collecting tapped digits in pinBuffer and checking
 * them against the stored private folder password once the buffer reaches the indicator's length.
 * A match is reported through OnEnterPinListener.onPinMatched. A mismatch clears the buffer and
 * plays the indicator's wrong-PIN animation. The back button reports onBack, and the listener is
 * optional.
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

import unnamed.EnterPinViewBinding;
import unnamed.PasscodeKeypadAdapter;
import unnamed.KeypadItem;
import unnamed.Settings2;

/**
 * Keypad view that collects digits and compares them with Settings2.getPrivateVideoFolderPassword()
 * once as many digits as the indicator shows have been entered.
 */
public class EnterPinView extends ConstraintLayout implements View.OnClickListener {
    public OnEnterPinListener listener;
    public EnterPinViewBinding binding;
    /**
     * Holds the digits entered so far, and its length drives the indicator level; after a wrong
     * PIN it is replaced by a new empty builder rather than cleared.
     */
    public StringBuilder pinBuffer = new StringBuilder();

    public EnterPinView(Context context) {
        super(context);
        setupViews();
    }

    public EnterPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    public EnterPinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews();
    }

    /**
     * Called by every constructor; it inflates the layout attached to this view, so binding is set
     * once construction finishes.
     */
    public final void setupViews() {
        binding = (EnterPinViewBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.view_enter_pin, this, true);
        binding.btnBack.setOnClickListener(this);
        binding.passcodeView.setAdapter(new PasscodeKeypadAdapter(getContext()));
        binding.passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {

            @Override
            public void onItemClick(PasscodeView passcodeView, int position, View view, Object item) {
                if (!(item instanceof KeypadItem)) {
                    return;
                }

                int type = ((KeypadItem)item).getType();
                switch (type) {
                    // digit key
                    case 0:
                        // Taps are ignored while the indicator animates, so digits typed during
                        // the wrong-PIN animation never reach the fresh buffer.
                        if (!binding.pinIndicator.isAnimating()) {
                            pinBuffer.append(item.toString());
                            binding.pinIndicator.setIndicatorLevel(pinBuffer.length());
                            // The check runs only at the exact length: with a four-dot indicator
                            // the fourth digit triggers it, so no confirm key is needed.
                            if (pinBuffer.length() == binding.pinIndicator.getIndicatorLength()) {
                                if (!pinBuffer.toString().equals(Settings2
                                        .getPrivateVideoFolderPassword())) {
                                    pinBuffer = new StringBuilder();
                                    binding.pinIndicator.playWrongPinAnimation();
                                } else if (listener != null) {
                                    listener.onPinMatched();
                                }
                            }
                        }
                        break;
                    // backspace key
                    case 2:
                        // Does nothing on an empty buffer, so backspace never drives the indicator
                        // level below zero.
                        if (pinBuffer != null && pinBuffer.length()-1 >= 0) {
                            pinBuffer.deleteCharAt(pinBuffer.length()-1);
                            binding.pinIndicator.setIndicatorLevel(pinBuffer.length());
                        }
                        break;
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this view as its click listener.
        switch (v.getId()) {
            case R.id.btn_back:
                if (listener != null) {
                    listener.onBack();
                }
                break;
        }
    }

    public void setOnEnterPinViewListener(OnEnterPinListener listener) {
        this.listener = listener;
    }

    public interface OnEnterPinListener {
        void onBack();
        void onPinMatched();
    }

}
