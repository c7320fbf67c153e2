/*
 * Static ad-lifecycle entry points that each take a FullAdListener; every method body is empty, so
 * a call returns at once with no effect.
 */
package unnamed;

import com.google.android.utils.ads.FullAdListener;

public final class AdListenerUtils {

  public static void loadAdWithRetry(FullAdListener listener, int retry) {
  }

  public static void loadAd(FullAdListener listener) {
  }

  public static void showAd(FullAdListener listener) {
  }

  public static void destroyAd(FullAdListener listener) {
  }

  public static void closeAd(FullAdListener listener) {
  }
}
