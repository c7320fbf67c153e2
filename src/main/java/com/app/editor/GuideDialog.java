/*
 * Shows a title-less guide dialog whose checkbox shows and toggles the stored show-guide
 * preference. When flag is true the checkbox is hidden. Back and close both dismiss the dialog,
 * and clicks on the fake mask go to an empty handler.
 */
package com.app.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.player.alooplayer.R;

import unnamed.PreferenceHelper;

public class GuideDialog extends Dialog {
    public Context context;

    @BindView(R.id.check_show)
    public CheckBox mCheckButton;

    public GuideDialog(Context context, boolean flag) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.dialog_guide_editor);
        ButterKnife.bind(this);
        this.context = context;

        if (flag) {
            mCheckButton.setVisibility(View.GONE);
        }

        // The checkbox starts from the stored preference, even when it is hidden.
        mCheckButton.setChecked(PreferenceHelper.isShowGuide(this.context));
    }

    @OnClick(
            {R.id.btn_back,
                    R.id.btn_close})
    public void onCancel(View view) {
        dismiss();
    }

    @OnClick({R.id.check_show})
    public void onCheck(View view) {
        // Flips the stored value, then re-reads it so the checkbox shows what was saved rather
        // than only the click's own toggle.
        if (PreferenceHelper.isShowGuide(context)) {
            PreferenceHelper.setShowGuide(context, false);
        } else {
            PreferenceHelper.setShowGuide(context, true);
        }
        mCheckButton.setChecked(PreferenceHelper.isShowGuide(context));
    }

    /**
     * Empty handler; clicks on the mask do nothing here.
     */
    @OnClick(R.id.fakeMask)
    public void onFakeView(View view) {

    }
}
