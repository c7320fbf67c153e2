/*
 * Asks for a PIN on a keypad, then asks for it again, and hands it to the listener once both
 * entries match. Digits go into pin or confirmPin depending on which container is visible.
 * pinIndicator shows how many digits the current entry holds. When an entry reaches the
 * indicator's length, advance runs. After the first entry it switches to the confirm container.
 * After the second it either reports the PIN or clears the confirmation and plays the wrong-PIN
 * animation.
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
import unnamed.PasscodeKeypadAdapter;
import unnamed.SetPinBinding;

/**
 * Pin to Access Folder View.
 */

public class SetPinView extends ConstraintLayout {

  public SetPinBinding binding;
  /**
   * The back button's handler reads this field at click time, so the listener can be assigned
   * after construction.
   */
  public OnClickListener backClickListener;
  public PinListener listener;

  public StringBuilder pin = new StringBuilder();
  public StringBuilder confirmPin = new StringBuilder();

  public SetPinView(Context context) {
    super(context);
    initView();
  }

  public SetPinView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public SetPinView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public void setOnBackButtonClickListener(OnClickListener onClickListener) {
    backClickListener = onClickListener;
  }

  public void setOnSetPinViewListener(PinListener listener) {
    this.listener = listener;
  }

  /**
   * Clears only the first entry and refreshes the indicator; confirmPin and the visible container
   * stay as they are.
   */
  public void resetPin() {
    pin = new StringBuilder();
    binding.pinIndicator.setIndicatorLevel(pin.length());
  }

  public final boolean isConfirming() {
    return binding.confirmContainer.getVisibility() == VISIBLE;
  }

  public final void advance() {
    if (!isConfirming()) {
      binding.pinContainer.setVisibility(INVISIBLE);
      binding.confirmContainer.setVisibility(VISIBLE);
      // The indicator shows the confirmation's current length, so it starts the second entry from
      // that count.
      binding.pinIndicator.setIndicatorLevel(confirmPin.length());
    } else {
      //Check if confirm pin matches
      if (confirmPin.toString().compareTo(pin.toString()) == 0) {
        if (listener != null) {
          listener.onPinSet(pin.toString());
        }
      } else {
        //Pin did not match, reset confirm
        confirmPin = new StringBuilder();
        binding.pinIndicator.playWrongPinAnimation();
      }
    }
  }

  public final void initView() {
    final LayoutInflater inflater = LayoutInflater.from(getContext());
    binding = (SetPinBinding) DataBindingUtil.inflate(inflater, R.layout.view_set_pin, this, true);

    binding.backButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (backClickListener != null) {
          backClickListener.onClick(v);
        }
      }
    });

    // initialize the keypad
    binding.keypad.setAdapter(new PasscodeKeypadAdapter(getContext()));
    binding.keypad.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
      // Items that are not a KeypadItem are ignored, and key types other than 0 and 2 match no
      // case, so they have no effect.
      @Override public void onItemClick(PasscodeView parent, int position, View view, Object item) {
        if (!(item instanceof KeypadItem)) {
          return;
        }
        final KeypadItem keypadItem = (KeypadItem) item;
        switch (keypadItem.getType()) {
          // a value key
          case 0:
            // Digits are ignored while the indicator animates.
            if (binding.pinIndicator.isAnimating()) {
              return;
            }

            if (isConfirming()) {
              confirmPin.append(item.toString());
              binding.pinIndicator.setIndicatorLevel(confirmPin.length());
              // With a 4-long indicator, the fourth digit calls advance; earlier digits only raise
              // the level.
              if (confirmPin.length() == binding.pinIndicator.getIndicatorLength()) {
                advance();
              }
            } else {
              pin.append(item.toString());
              binding.pinIndicator.setIndicatorLevel(pin.length());
              if (pin.length() == binding.pinIndicator.getIndicatorLength()) {
                advance();
              }
            }
            break;
          // the backspace key
          case 2:
            // remove the last char in the pattern
            if (isConfirming()) {
              // Only a non-empty entry loses its last digit; backspace on an empty entry does
              // nothing.
              if (confirmPin != null && confirmPin.length() - 1 >= 0) {
                confirmPin.deleteCharAt(confirmPin.length() - 1);
                binding.pinIndicator.setIndicatorLevel(confirmPin.length());
              }
            } else {
              if (pin != null && pin.length() - 1 >= 0) {
                pin.deleteCharAt(pin.length() - 1);
                binding.pinIndicator.setIndicatorLevel(pin.length());
              }
            }
            break;
        }
      }
    });
  }

  public interface PinListener {
    void onPinSet(String pin);
  }
}
