/*
 * Moves delivery of an upstream sequence onto a scheduler's worker. Upstream signals land in a
 * queue, or in the upstream's own queue when fusion is agreed. Each signal calls schedule, which
 * starts a drain on the worker only when the work counter inherited from BasicIntQueueObserver
 * goes from zero to one. The drain either forwards items itself or, when the downstream fused,
 * only signals it to poll. error is written before the volatile done, so a drain that sees done
 * also sees the error.
 */
package unnamed;

public final class ObservableObserveOn<T> extends ItemWrapper<T, T> {
  public final Scheduler scheduler;
  public final boolean delayError;
  public final int bufferSize;

  public ObservableObserveOn(ObservableSource<T> source, Scheduler scheduler, boolean delayError, int bufferSize) {
    super(source);
    this.scheduler = scheduler;
    this.delayError = delayError;
    this.bufferSize = bufferSize;
  }

  @Override
  public void subscribeActual(Observer2<? super T> observer) {
    // A trampoline scheduler runs work on the calling thread, so the upstream is subscribed
    // directly, with no queue or worker.
    if (scheduler instanceof TrampolineScheduler) {
      delegate.subscribe(observer);
    } else {
      Scheduler.Worker worker = scheduler.createWorker();

      delegate.subscribe(new ObserveOnObserver<T>(observer, worker, delayError, bufferSize));
    }
  }

  public static final class ObserveOnObserver<T> extends BasicIntQueueObserver<T>
      implements Observer2<T>, Runnable {
    public static final long serialVersionUID = 6576896619930983584L;

    public final Observer2<? super T> downstream;

    public final Scheduler.Worker worker;

    public final boolean delayError;

    public final int bufferSize;

    public SimpleQueue<T> queue;

    public Disposable upstream;

    public Throwable error;
    public volatile boolean done;
    public volatile boolean cancelled;

    /**
     * Holds 1 or 2 after a fusion agreement with the upstream, else 0; in mode 2, onNext only
     * signals and the values stay in the upstream queue.
     */
    public int sourceMode;

    public boolean outputFused;

    public ObserveOnObserver(Observer2<? super T> downstream, Scheduler.Worker worker, boolean delayError,
        int bufferSize) {
      this.downstream = downstream;
      this.worker = worker;
      this.delayError = delayError;
      this.bufferSize = bufferSize;
    }

    @Override
    public void onSubscribe(Disposable d) {
      if (DisposableValidator.validate(upstream, d)) {
        upstream = d;
        if (d instanceof FuseableDisposable) {
          FuseableDisposable queueDisposable = (FuseableDisposable) d;

          // 1: synchronous fusion, 2: asynchronous fusion
          int m = queueDisposable.requestFusion(7);

          if (m == 1) {
            sourceMode = m;
            queue = queueDisposable;
            // A synchronously fused upstream already holds every value, so the sequence is treated
            // as finished and drained at once.
            done = true;

            downstream.onSubscribe(this);

            schedule();

            return;
          }
          if (m == 2) {
            sourceMode = m;
            queue = queueDisposable;

            downstream.onSubscribe(this);

            return;
          }
        }

        // Without fusion, values are buffered in a single-producer single-consumer queue of
        // bufferSize slots.
        queue = new SpscArrayQueue<T>(bufferSize);

        downstream.onSubscribe(this);
      }
    }

    @Override
    public void dispose() {
      if (!cancelled) {
        cancelled = true;
        upstream.dispose();
        worker.dispose();

        // The queue is cleared here only when the downstream has not fused and no drain is
        // running. Otherwise the running drain sees cancelled and clears it in checkTerminated.
        if (!outputFused && getAndIncrement() == 0) {
          queue.clear();
        }
      }
    }

    public void drainOutput() {

      int missed = 1;

      for (; ; ) {
        if (cancelled) {
          return;
        }
        boolean d = done;

        Throwable ex = error;

        if (!delayError && d && ex != null) {
          downstream.onError(ex);
          worker.dispose();
          return;
        }

        // The null item only tells the fused downstream that values are ready; the downstream
        // pulls them itself through poll.
        downstream.onNext(null);

        if (d) {
          ex = error;
          if (ex != null) {
            downstream.onError(ex);
          } else {
            downstream.onComplete();
          }
          worker.dispose();
          return;
        }

        // Subtracts the signals handled. For example, if schedule calls raised the counter to 3
        // during a pass with missed 1, the result is 2, and the loop repeats once more before
        // reaching 0.
        missed = addAndGet(-missed);
        if (missed == 0) {
          break;
        }
      }
    }

    @Override
    public void clear() {
      queue.clear();
    }

    public void drainAsync() {
      SimpleQueue<T> q = queue;
      Observer2<? super T> observer = downstream;

      int missed = 1;

      for (; ; ) {
        if (checkTerminated(done, q.isEmpty(), observer)) {
          return;
        }

        for (; ; ) {
          // done is read before polling, so an empty poll after d was true means every value was
          // already delivered.
          boolean d = done;
          T v;

          try {
            v = q.poll();
          } catch (Throwable ex) {
            // A failing poll ends the sequence: the upstream is cancelled, buffered values are
            // dropped and the error goes downstream.
            RxErrorLogger.logError(ex);
            upstream.dispose();
            q.clear();
            observer.onError(ex);
            worker.dispose();
            return;
          }
          boolean empty = v == null;

          if (checkTerminated(d, empty, observer)) {
            return;
          }

          if (empty) {
            break;
          }

          observer.onNext(v);
        }

        missed = addAndGet(-missed);
        if (missed == 0) {
          break;
        }
      }
    }

    public void schedule() {
      if (getAndIncrement() == 0) {
        worker.schedule(this);
      }
    }

    @Override
    public boolean isEmpty() {
      return queue.isEmpty();
    }

    @Override
    public T poll() throws Exception {
      return queue.poll();
    }

    @Override
    public void run() {
      if (outputFused) {
        drainOutput();
      } else {
        drainAsync();
      }
    }

    @Override
    public void onNext(T t) {
      if (done) {
        return;
      }
      if (sourceMode != 2) {
        queue.offer(t);
      }
      schedule();
    }

    @Override
    public void onError(Throwable t) {
      // A second terminal error cannot go downstream, so it goes to the global handler instead.
      if (done) {
        ErrorHandler.handle(t);
        return;
      }
      error = t;
      done = true;
      schedule();
    }

    @Override
    public void onComplete() {
      if (done) {
        return;
      }
      done = true;
      schedule();
    }

    public boolean checkTerminated(boolean d, boolean empty, Observer2<? super T> observer) {
      if (cancelled) {
        queue.clear();
        return true;
      }
      if (d) {
        Throwable ex = error;
        // With delayError, the error or completion waits until the queue is empty; otherwise an
        // error is sent at once and buffered values are discarded.
        if (delayError) {
          if (empty) {
            if (ex != null) {
              observer.onError(ex);
            } else {
              observer.onComplete();
            }
            worker.dispose();
            return true;
          }
        } else {
          if (ex != null) {
            queue.clear();
            observer.onError(ex);
            worker.dispose();
            return true;
          }
          if (empty) {
            observer.onComplete();
            worker.dispose();
            return true;
          }
        }
      }
      return false;
    }

    @Override
    public int requestFusion(int mode) {
      // Only asynchronous fusion is offered; a request without bit 2 gets 0, and the observer
      // keeps its own drain.
      if ((mode & 2) != 0) {
        outputFused = true;
        return 2;
      }
      return 0;
    }
  }
}
