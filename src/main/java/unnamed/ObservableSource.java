/*
 * Single-method contract for a source that pushes values of type T to an RxJava Observer.
 */
package unnamed;

import io.reactivex.Observer;

public interface ObservableSource<T> {
  void subscribe(Observer<? super T> observer);
}
