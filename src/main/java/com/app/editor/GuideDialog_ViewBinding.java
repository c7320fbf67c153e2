/*
 * Connects GuideDialog's checkbox, back, close and fake-mask views to its field and click
 * handlers. The constructor looks up each view in source and assigns mCheckButton. It stores each
 * view and gives it a debouncing click listener forwarding to onCheck, onCancel or onFakeView.
 * Back and close both call onCancel. unbind clears the dialog reference and the checkbox field,
 * then removes all four listeners and drops the stored views.
 */
package com.app.editor;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.player.alooplayer.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideDialog_ViewBinding implements Unbinder {
    public GuideDialog target;

    public View checkShowView;

    public View backView;

    public View closeView;

    public View fakeMaskView;

    public GuideDialog_ViewBinding(final GuideDialog target, View source) {
        this.target = target;

        View view;
        // One lookup serves as both the typed field and the click source for onCheck.
        view = Utils.findRequiredView(source, R.id.check_show, "field 'mCheckButton' and method 'onCheck'");
        // Throws, naming the field, if the view is not a CheckBox.
        target.mCheckButton = Utils.findRequiredViewAsType(view, R.id.check_show, "field 'mCheckButton'", CheckBox.class);
        checkShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCheck(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onCancel'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel(clicked);
            }
        });
        // A second button routed to the same onCancel as back.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onCancel'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCancel(clicked);
            }
        });
        // The mask gets its own listener even though its handler is empty.
        view = Utils.findRequiredView(source, R.id.fakeMask, "method 'onFakeView'");
        fakeMaskView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onFakeView(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy lets the field be cleared before the dialog's members are reset.
        GuideDialog target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the dialog's field so it no longer points at this layout's checkbox.
        target.mCheckButton = null;

        // Removes each listener before dropping the view reference, so clicks stop reaching the
        // dialog.
        checkShowView.setOnClickListener(null);
        checkShowView = null;
        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        fakeMaskView.setOnClickListener(null);
        fakeMaskView = null;
    }
}
