/*
 * A Dialog whose content, view lookup, titles, menu invalidation and lifecycle calls are handed to
 * one AppCompatDelegate, made on first use and shared by every method. The constructor picks a
 * theme, either the given id or the context theme's dialogTheme attribute. It gives that theme to
 * both Dialog and the delegate, then runs the delegate's onCreate with a null bundle. Key events
 * go through KeyEventDispatcher, which calls back into superDispatchKeyEvent to reach Dialog's own
 * handling. The dialog starts no support action mode itself, because its callback returns null.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.KeyEventDispatcher;

public class AppCompatDialog extends Dialog implements AppCompatCallback {
    public AppCompatDelegate mDelegate;
    /**
     * KeyEventDispatcher calls this component when it wants the plain Dialog dispatch. The call
     * goes to superDispatchKeyEvent rather than to the overridden dispatchKeyEvent, which would
     * send the event back into the dispatcher again.
     */
    public final KeyEventDispatcher.Component mKeyDispatcher = new KeyEventDispatcher.Component() {
        @Override
        public boolean superDispatchKeyEvent(KeyEvent keyEvent) {
            return AppCompatDialog.this.superDispatchKeyEvent(keyEvent);
        }
    };

    public AppCompatDialog(Context context) {
        this(context, 0);
    }

    /**
     * A zero id means no theme was given. For example, getThemeResId(ctx, 0) returns the resource
     * id resolved from R.attr.dialogTheme, while any nonzero id is returned unchanged.
     */
    public static int getThemeResId(Context context, int i) {
        if (i != 0) {
            return i;
        }
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, typedValue, true);
        return typedValue.resourceId;
    }

    public boolean supportRequestWindowFeature(int i) {
        return getDelegate().requestWindowFeature(i);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return KeyEventDispatcher.dispatchKeyEvent(this.mKeyDispatcher, getWindow().getDecorView(), this, keyEvent);
    }

    @Override
    public <T extends View> T findViewById(int i) {
        return getDelegate().findViewById(i);
    }

    /**
     * Every delegating method goes through here, so all of them share one delegate no matter which
     * is called first.
     */
    public AppCompatDelegate getDelegate() {
        if (this.mDelegate == null) {
            this.mDelegate = AppCompatDelegate.create(this, this);
        }
        return this.mDelegate;
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The view factory is installed before super.onCreate so that views inflated during the
        // platform's onCreate already pass through the delegate.
        getDelegate().installViewFactory();
        super.onCreate(bundle);
        getDelegate().onCreate(bundle);
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onSupportActionModeFinished(ActionMode actionMode) {
    }

    @Override
    public void onSupportActionModeStarted(ActionMode actionMode) {
    }

    @Override
    public void setContentView(int i) {
        getDelegate().setContentView(i);
    }

    @Override
    public void setTitle(CharSequence charSequence) {
        super.setTitle(charSequence);
        getDelegate().setTitle(charSequence);
    }

    public AppCompatDialog(Context context, int i) {
        // The same theme id is computed twice, once for Dialog and once for the delegate, and both
        // calls return the same value.
        super(context, getThemeResId(context, i));
        AppCompatDelegate delegate = getDelegate();
        delegate.setTheme(getThemeResId(context, i));
        delegate.onCreate((Bundle) null);
    }

    /**
     * This is the only route back to Dialog's plain key handling, and it is used by
     * mKeyDispatcher.
     */
    public boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    @Override
    public void setTitle(int i) {
        super.setTitle(i);
        // The delegate takes a CharSequence, so the resource id is resolved to its string first.
        getDelegate().setTitle(getContext().getString(i));
    }
}
