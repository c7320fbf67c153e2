/*
 * Base for observers that keep their single upstream Disposable in an AtomicReference: onSubscribe
 * stores it through EndConsumerHelper.setOnce and calls onStart only when that store succeeds, and
 * dispose cancels whatever is held.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.EndConsumerHelper;

public abstract class DisposableObserver<T> implements Observer<T>, Disposable {

  public final AtomicReference<Disposable> disposable = new AtomicReference<Disposable>();

  @Override
  public final void onSubscribe(Disposable d) {
    if (EndConsumerHelper.setOnce(disposable, d, getClass())) {
      onStart();
    }
  }

  // Called once the upstream Disposable has been set.
  public void onStart() {
  }

  @Override
  public final void dispose() {
    DisposableHelper.dispose(disposable);
  }
}
