/*
 * Wraps a custom tabs callback so that holders compare and hash by its underlying IBinder. Two
 * holders whose callbacks share one binder are equal.
 */
package unnamed;

import android.os.IBinder;
import android.support.customtabs.ICustomTabsCallback;

import androidx.browser.customtabs.CustomTabsCallback;

public class BinderHolder {
    public final ICustomTabsCallback binder;

    public BinderHolder(ICustomTabsCallback binder) {
        this.binder = binder;
        // a callback instance is created but not kept
        new CustomTabsCallback() {
        };
    }

    public IBinder getBinder() {
        return this.binder.asBinder();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BinderHolder)) {
            return false;
        }
        // Compares both holders through asBinder, so equality follows the binder object and not
        // the callback wrapper.
        return ((BinderHolder) o).getBinder().equals(this.binder.asBinder());
    }

    @Override
    public int hashCode() {
        // Hashes the same binder that equals compares, which keeps hashing consistent with
        // equality.
        return getBinder().hashCode();
    }
}
