// Stand-in for the maker's base activity (com.google.android.utils.base.LBaseSupportActivity),
// which no registry serves. It gives the hooks the app's activities override and call.
package com.google.android.utils.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.utils.iap.PremiumHelper;

public abstract class LBaseSupportActivity extends AppCompatActivity {
    public final PremiumHelper premiumHelper = new PremiumHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
    }

    /** The layout of the screen. */
    public abstract int getLayoutId();

    /** Sets the screen up; called from onCreate. */
    public void initialize(Bundle savedInstanceState) {
    }

    /** Whether the screen shows its own toolbar; the screens set theirs up themselves. */
    public boolean shouldShowToolbar() {
        return false;
    }

    public PremiumHelper getPremiumHelper() {
        return premiumHelper;
    }
}
