/*
 * Connects the two buttons of AfterSaveActionDialog's layout to closeAndSendResult and later
 * disconnects them. The constructor looks up each view in source, keeps a reference to it and
 * installs a debouncing click listener that forwards to the dialog. unbind drops the dialog
 * reference, removes both listeners and clears the stored views.
 */
package com.app.editor;

import android.view.View;

import butterknife.Unbinder;

import com.player.alooplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AfterSaveActionDialog_ViewBinding implements Unbinder {
    public AfterSaveActionDialog target;

    public View doNothingView;

    public View makeDefaultView;

    public AfterSaveActionDialog_ViewBinding(final AfterSaveActionDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and the description string
        // names the member that needed it in that error.
        view = Utils.findRequiredView(source, R.id.button_do_nothing, "method 'closeAndSendResult'");
        doNothingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeAndSendResult(clicked);
            }
        });
        // Same handler as the first button; the receiver tells the two apart by view id.
        view = Utils.findRequiredView(source, R.id.button_make_default, "method 'closeAndSendResult'");
        makeDefaultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.closeAndSendResult(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Allows only one unbind; a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        doNothingView.setOnClickListener(null);
        doNothingView = null;
        makeDefaultView.setOnClickListener(null);
        makeDefaultView = null;
    }
}
