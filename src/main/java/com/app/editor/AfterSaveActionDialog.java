/*
 * Shows a title-less dialog with a transparent background and two choice buttons. A click on
 * either writes the clicked button's id into the supplied Message and sends it to that Message's
 * target, then closes the dialog.
 */
package com.app.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.player.alooplayer.R;

public class AfterSaveActionDialog extends Dialog {
    public Message resultMessage;

    public AfterSaveActionDialog(Context context, Message resultMessage) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.after_save_action);
        ButterKnife.bind(this);
        setTitle(R.string.message_success);

        this.resultMessage = resultMessage;
    }

    @OnClick({
            R.id.button_do_nothing,
            R.id.button_make_default
    })
    public void closeAndSendResult(View view) {
        // Both buttons share this handler, so arg1 is how the receiver tells which one was
        // pressed.
        resultMessage.arg1 = view.getId();
        resultMessage.sendToTarget();

        dismiss();
    }
}
