package unnamed;

import android.content.Intent;

/**
 * Defines a contract for all supported requests.
 *
 * @param <T> the payload in event emissions.
 */
public interface ActivityResultSource<T> {

  /**
   * Turns one activity result into a stream of payloads of type T.
   */
  AbstractObservable<T> activityResults(int requestCode, int resultCode, Intent data);
}
