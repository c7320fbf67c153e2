// Stand-in for the ButterKnife binding of the maker's base activity
// (com.google.android.utils.base.LBaseSupportActivity_ViewBinding), which no registry serves. The
// screens' bindings extend it; the base's own views are unknown, so it binds none.
package com.google.android.utils.base;

import android.view.View;

import butterknife.Unbinder;

public class LBaseSupportActivity_ViewBinding implements Unbinder {

    public LBaseSupportActivity_ViewBinding(LBaseSupportActivity target, View source) {
    }

    @Override
    public void unbind() {
    }
}
