/*
 * Process-wide holder of one Context, reached through INSTANCE or getInstance(); setContext()
 * stores its argument's application context, or null, so getContext() returns null until it is
 * set.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {

  @SuppressLint("StaticFieldLeak")
  public static AppContextHolder INSTANCE = new AppContextHolder();

  public Context context;

  public static AppContextHolder getInstance() {
    return INSTANCE;
  }

  public final Context getContext() {
    return context;
  }

  public final void setContext(Context context) {
    this.context = context != null ? context.getApplicationContext() : null;
  }
}
