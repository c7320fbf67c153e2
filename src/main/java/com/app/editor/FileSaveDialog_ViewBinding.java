/*
 * Connects FileSaveDialog's views to its fields and handlers, and tears those connections down.
 * The constructor finds the spinner, name field, clear, save and cancel views by id and assigns
 * the dialog's three typed fields. It installs an item-selected listener on the spinner and a
 * TextWatcher on the name field that forwards only onTextChanged. Clear and save get debouncing
 * click listeners that both call onSave, and cancel calls onCancel. unbind may run once: it nulls
 * the dialog's fields, detaches each installed listener and drops every stored view.
 */
package com.app.editor;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.player.alooplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FileSaveDialog_ViewBinding implements Unbinder {
    public FileSaveDialog target;

    /**
     * Kept so unbind can remove the spinner's item-selected listener.
     */
    public View typeSpinnerView;

    /**
     * Held because removeTextChangedListener needs the same watcher instance that was added.
     */
    public TextWatcher filenameTextWatcher;

    public View filenameView;

    public View clearButtonView;

    public View saveView;

    public FileSaveDialog_ViewBinding(final FileSaveDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ringtone_type, "field 'mTypeSpinner' and method 'onItemSelected'");
        // Checks that the view is a Spinner and throws, naming the field, if it is not.
        target.mTypeSpinner = Utils.findRequiredViewAsType(view, R.id.ringtone_type, "field 'mTypeSpinner'", Spinner.class);
        typeSpinnerView = view;
        ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
                // onNothingSelected below does nothing, so only real selections reach the dialog.
                target.onItemSelected(parent, itemView, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        view = Utils.findRequiredView(source, R.id.filename, "field 'mFilename' and method 'onTextChanged'");
        target.mFilename = Utils.findRequiredViewAsType(view, R.id.filename, "field 'mFilename'", EditText.class);
        filenameView = view;
        // Only onTextChanged is forwarded; the before and after callbacks are left empty.
        filenameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(filenameTextWatcher);
        // Clear and save both call onSave, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onSave'");
        target.btnClear = Utils.findRequiredViewAsType(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSave(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onSave(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
        // Stored in the field declared at the end of the class; where the declaration sits has no
        // effect.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Kept in a local so the dialog's fields can still be nulled after this.target is cleared.
        FileSaveDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the dialog's bound fields so they no longer point at views from this layout.
        target.mTypeSpinner = null;
        target.mFilename = null;
        target.btnClear = null;

        ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
        typeSpinnerView = null;
        ((TextView) filenameView).removeTextChangedListener(filenameTextWatcher);
        filenameTextWatcher = null;
        filenameView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
        saveView.setOnClickListener(null);
        saveView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }

    /**
     * Cancel button view, kept so unbind can remove its click listener.
     */
    public View cancelView;
}
