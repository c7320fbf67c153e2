/*
 * A search field built from an inflated layout, with a clear button and a hint button. The clear
 * button empties the text. The hint button hides itself, reveals the hint container and opens the
 * keyboard on the edit field. Callers attach text watchers and set text through methods that do
 * nothing if the binding or its edit field is missing.
 */
package com.app.videoplayer.ui.components;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.player.alooplayer.R;

import unnamed.KeyboardTimeUtils;
import unnamed.SearchBoxBinding;

public class SearchBox extends ConstraintLayout implements View.OnClickListener {

  public SearchBoxBinding binding;

  public SearchBox(Context context) {
    super(context);
    initView(context, null);
  }

  public SearchBox(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public SearchBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  public final void initView(Context context, AttributeSet attrs) {

    final LayoutInflater inflater = LayoutInflater.from(context);
    // Attaches the inflated layout to this view. Both buttons report to onClick, which tells them
    // apart by id.
    binding = (SearchBoxBinding) DataBindingUtil.inflate(inflater, R.layout.view_search_box, this, true);

    binding.hintButton.setOnClickListener(this);
    binding.clearButton.setOnClickListener(this);
  }

  public void addTextWatcher(TextWatcher textWatcher) {
    if (binding != null && binding.searchEdit != null) {
      binding.searchEdit.addTextChangedListener(textWatcher);
    }
  }

  @Override public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.btn_clear) {
      // The field is cleared through setText, so watchers added with addTextWatcher see the
      // change.
      binding.searchEdit.setText("");
    } else if (id == R.id.btn_hint) {
      binding.hintButton.setVisibility(GONE);
      binding.hintContainer.setVisibility(VISIBLE);
      KeyboardTimeUtils.showKeyboard(binding.searchEdit, getContext());
    }
  }

  public void setText(String text) {
    if (binding != null && binding.searchEdit != null) {
      binding.searchEdit.setText(text);
    }
  }
}
