package unnamed;

import android.content.Intent;

import io.reactivex.Observable;

/**
 * Defines a contract for all supported requests.
 *
 * @param <T> the payload in event emissions.
 */
public interface ActivityResultSource<T> {

  /**
   * Turns one activity result into a stream of payloads of type T.
   */
  Observable<T> activityResults(int requestCode, int resultCode, Intent data);
}
