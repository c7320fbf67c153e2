/*
 * Collects an email address twice. When both entries match, it stores the email, together with the
 * PIN given to setPreviewPIN, through Settings2 and then tells the listener. The step is tracked
 * only by which text views are visible. While secondaryText is hidden, Next validates the typed
 * text as an email, keeps it, clears the field and shows secondaryText. While secondaryText is
 * visible, Next compares the new text with the kept email. Back returns to the first step and
 * clears both entries. Errors appear on the input layout and disappear as soon as the text
 * changes.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

import java.util.Locale;

import unnamed.KeyboardTimeUtils;
import unnamed.SearchInputBinding;
import unnamed.Settings2;

public class SetEmailView extends ConstraintLayout implements View.OnClickListener {

  public SearchInputBinding binding;

  public SetEmailViewListener listener;

  /**
   * The PIN shown in the preview text; it becomes the stored folder password on confirmation.
   */
  public String previewPin = "";
  public String email = "", confirmEmail = "";

  public SetEmailView(Context context) {
    super(context);
    setupViews();
  }

  public SetEmailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setupViews();
  }

  public SetEmailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setupViews();
  }

  public final void showEmailInput() {
    binding.tertiaryText.setVisibility(INVISIBLE);
    binding.primaryText.setVisibility(INVISIBLE);
    binding.secondaryText.setVisibility(VISIBLE);
  }

  public final void showPreview() {
    binding.tertiaryText.setVisibility(VISIBLE);
    binding.primaryText.setVisibility(VISIBLE);
    binding.secondaryText.setVisibility(INVISIBLE);
  }

  public final boolean isValidEmail(CharSequence target) {
    return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
  }

  public final void onNextClicked() {
    if (isConfirming()) {
      if (binding.searchEdit.getText() != null) {
        confirmEmail = binding.searchEdit.getText().toString();
      } else {
        confirmEmail = "";
      }

      // Only an exact, case-sensitive match with a non-empty first entry is accepted. A mismatch
      // keeps the confirmation step, so the user can type it again.
      if (!TextUtils.isEmpty(email) && email.equals(confirmEmail)) {

        // Password and email are both written before onConfirmed fires.
        Settings2.setPrivateVideoFolderPassword(previewPin);
        Settings2.setPrivateVideoFolderEmail(email);

        if (listener != null) {
          listener.onConfirmed();
        }
      } else {
        binding.searchInputLayout.setError(getContext().getString(R.string.email_does_not_match));
      }
    } else {
      if (isValidEmail(binding.searchEdit.getText())) {
        if (binding.searchEdit.getText() != null) {
          email = binding.searchEdit.getText().toString();
        } else {
          email = "";
        }

        binding.titleText.setText(getContext().getString(R.string.abc_done));
        // Emptying the field also fires onTextChanged, which removes any earlier error.
        binding.searchEdit.setText("");
        showEmailInput();
      } else {
        binding.searchInputLayout.setError(getContext().getString(R.string.invalid_email_address));
      }
    }
  }

  public final void setupViews() {
    LayoutInflater inflater = LayoutInflater.from(getContext());
    binding = (SearchInputBinding) DataBindingUtil.inflate(inflater, R.layout.view_set_email, this, true);
    // Puts the clear icon at the end side of the field; the drawable click listener below empties
    // the field when the icon is tapped.
    binding.searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null,
        AppCompatResources.getDrawable(getContext(), R.drawable.ic_clear_black), null);

    showPreview();

    binding.backButton.setOnClickListener(this);
    binding.titleText.setOnClickListener(this);

    binding.searchEdit.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit, typed or set in code, removes the error shown.
        binding.searchInputLayout.setError("");
      }

      @Override public void afterTextChanged(Editable s) {

      }
    });

    binding.searchEdit.setDrawableClickListener(new ClickableDrawableEditText.DrawableClickListener() {
      @Override public void onDrawableClick(int target) {
        switch (target) {
          // the clear icon on the right side
          case 2:
            binding.searchEdit.setText("");
            break;
        }
      }
    });
  }

  /**
   * The step comes from view state, not a separate flag, so showPreview and showEmailInput are
   * what move it.
   */
  public final boolean isConfirming() {
    return binding.secondaryText.getVisibility() == VISIBLE;
  }

  /**
   * Dispatches on the clicked view's id; a view with any other id is ignored.
   */
  @Override public void onClick(View view) {
    final int id = view.getId();
    if (id == R.id.btn_back) {
      showPreview();
      email = "";
      confirmEmail = "";
      // Sets the title back to the next label, which the first Next step replaced with the done
      // label.
      binding.titleText.setText(getContext().getString(R.string.abc_next));
      binding.searchEdit.setText("");
      KeyboardTimeUtils.hideKeyboard(getContext(), binding.searchEdit);
      if (listener != null) {
        listener.onBack2();
      }
    } else if (id == R.id.btn_next) {
      onNextClicked();
    }
  }

  public void setOnSetEmailViewListener(SetEmailViewListener listener) {
    this.listener = listener;
  }

  public void setPreviewPIN(String pin) {
    previewPin = pin;
    if (binding != null) {
      // The text is the your_pin_is string, a space, then the PIN, and the PIN part is
      // highlighted. With an 11-character prefix and PIN 1234, the span covers offsets 12 to 16.
      setHighlightedText(binding.tertiaryText,
          String.format("%s %s", getContext().getString(R.string.your_pin_is), pin), pin);
    }
  }

  public final void setHighlightedText(final TextView tv, final String text, final String find) {
    if (tv == null) {
      return;
    }

    if (TextUtils.isEmpty(text)) {
      return;
    }

    if (TextUtils.isEmpty(find)) {
      tv.setText(text);
      return;
    }

    final SpannableString sb = new SpannableString(text);

    // Both strings are lower-cased with a fixed locale, so the match ignores case and does not
    // depend on the device language. Only the first occurrence is coloured.
    final int startPos = text.toLowerCase(Locale.US).indexOf(find.toLowerCase(Locale.US));
    if (startPos == -1) {
      tv.setText(text);
      return;
    }

    final int endPos = startPos + find.length();
    final ForegroundColorSpan fcs = new ForegroundColorSpan(highlightColor);
    // Exclusive at both ends, so text later inserted at either edge is not coloured.
    sb.setSpan(fcs, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    tv.setText(sb);
  }

  public static final int highlightColor = Color.parseColor("#ff9c0f");

  /**
   * onConfirmed follows a successful save; onBack2 follows the reset done by the back button.
   */
  public interface SetEmailViewListener {
    void onConfirmed();

    void onBack2();
  }
}
