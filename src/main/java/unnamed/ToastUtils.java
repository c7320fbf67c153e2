package unnamed;

import android.widget.Toast;

/**
 * Short toasts on the application context, for code that has no activity at hand.
 */
public class ToastUtils {

    public static void show(int resId) {
        show(ResourceStrings.getString(resId));
    }

    public static void show(String message) {
        Toast.makeText(AppContextHolder.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
