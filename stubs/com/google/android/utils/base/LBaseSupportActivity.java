// Stand-in for the maker's base activity (com.google.android.utils.base.LBaseSupportActivity),
// which no registry serves. It gives the hooks the app's activities override and call, and, as the
// maker's base does, shows the screen's layout and binds its ButterKnife views before initialize.
package com.google.android.utils.base;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.google.android.utils.iap.PremiumHelper;

public abstract class LBaseSupportActivity extends AppCompatActivity {
    public final PremiumHelper premiumHelper = new PremiumHelper();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isTransparentStatusBar()) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initialize(savedInstanceState);
    }

    /** The layout of the screen. */
    public abstract int getLayoutId();

    /** Sets the screen up; called from onCreate. */
    public void initialize(Bundle savedInstanceState) {
    }

    /** Whether the screen wants a transparent status bar. */
    public boolean isTransparentStatusBar() {
        return false;
    }

    /** Whether the screen shows its own toolbar; the screens set theirs up themselves. */
    public boolean shouldShowToolbar() {
        return false;
    }

    /** Whether the screen shows an up button; the screens that do set it up themselves. */
    public boolean isHomeEnabled() {
        return false;
    }

    /** Whether the screen lets its list be selected; the screens that do start their action mode themselves. */
    public boolean isSelectionAllowed() {
        return false;
    }

    public PremiumHelper getPremiumHelper() {
        return premiumHelper;
    }
}
