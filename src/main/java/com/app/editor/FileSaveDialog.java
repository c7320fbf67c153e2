/*
 * Builds a dialog where the user picks one of four sound types and edits a file name, then returns
 * both through a Message. The constructor binds the views, fills the spinner with the type labels,
 * selects the last one and fills the name field with the default name plus that label. Changing
 * the spinner calls updateFilename(true), which rewrites the name only while it still equals the
 * last suggestion. Save sends the trimmed name in obj and the spinner position in arg1. The clear
 * button shares the save handler and only empties the field.
 */
package com.app.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.player.alooplayer.R;

import java.util.ArrayList;

import unnamed.ToastUtils;

public class FileSaveDialog extends Dialog {
    @BindView(R.id.ringtone_type) public Spinner mTypeSpinner;
    @BindView(R.id.filename) public EditText mFilename;
    @BindView(R.id.btnClear) public ImageButton btnClear;

    public ArrayList<String> types;
    public int typeIndex;

    public String defaultName;

    public Message resultMessage;

    public FileSaveDialog(final Context context, String filename, Message resultMessage) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.file_save);
        ButterKnife.bind(this);
        // Tints the spinner's background white, with SRC_ATOP keeping the drawable's shape.
        mTypeSpinner.getBackground().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        setTitle(context.getString(R.string.file_save_title));

        // List order fixes the positions reported in arg1: 0 music, 1 alarm, 2 notification, 3
        // ringtone.
        types = new ArrayList<String>() {{
            add(context.getString(R.string.music));
            add(context.getString(R.string.type_alarm));
            add(context.getString(R.string.type_notification));
            add(context.getString(R.string.type_ringtone));
        }};

        this.defaultName = filename;

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mTypeSpinner.setAdapter(adapter);
        // Selects the ringtone label, and typeIndex is set to match so later comparisons rebuild
        // the right suggestion.
        mTypeSpinner.setSelection(3);
        typeIndex = 3;

        // With false the edit check is skipped, so the field is always filled here.
        updateFilename(false);

        this.resultMessage = resultMessage;
    }

    /**
     * With update true, the name is replaced only if it still equals defaultName plus the label at
     * typeIndex. Example: typeIndex 3 and the field unchanged, then picking position 1 rewrites
     * the field to defaultName plus the alarm label. If the user typed their own name, the method
     * returns and leaves it.
     */
    public final void updateFilename(boolean update) {
        if (update) {
            Editable oldFilenameEditable = mFilename.getText();

            // Rebuilds the suggestion last written, from the type recorded when it was written.
            String oldFilename = defaultName + " " + types.get(typeIndex);
            if (!oldFilename.contentEquals(oldFilenameEditable)) {
                return;
            }
        }

        int index = mTypeSpinner.getSelectedItemPosition();
        String type = types.get(index);

        String newFilename = defaultName + " " + type;
        mFilename.setText(newFilename);
        // Places the cursor at the end of the new text.
        mFilename.setSelection(mFilename.getText().toString().length());

        // Records which type the current text was built from; this is not updated when the user's
        // edit is kept.
        typeIndex = mTypeSpinner.getSelectedItemPosition();
    }

    @OnClick(R.id.cancel)
    public void onCancel(View view) {
        dismiss();
    }

    @OnItemSelected(value = R.id.ringtone_type, callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        updateFilename(true);
    }

    @OnClick({
            R.id.save,
            R.id.btnClear})
    public void onSave(View view) {
        if (view.getId() == R.id.save) {
            // Trimming makes a name of only spaces count as empty. It then shows a toast and
            // leaves the dialog open.
            String filename = mFilename.getText().toString().trim();

            if (TextUtils.isEmpty(filename)) {
                ToastUtils.show(R.string.msg_file_name_empty);
            } else {
                resultMessage.obj = filename;
                // Sends the spinner position, an index into the order of types.
                resultMessage.arg1 = mTypeSpinner.getSelectedItemPosition();
                resultMessage.sendToTarget();

                dismiss();
            }
        } else {
            // Emptying the field triggers onTextChanged, which hides this clear button.
            mFilename.setText("");
        }
    }

    @OnTextChanged(R.id.filename)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the name field has text.
        if (s.length() > 0) {
            btnClear.setVisibility(View.VISIBLE);
        } else {
            btnClear.setVisibility(View.GONE);
        }
    }
}
