/*
 * Runs scheduled work on the thread that schedules it instead of on another thread. Direct
 * scheduling runs the action at once, after sleeping through any delay. Each worker keeps a
 * priority queue ordered by due time and then insertion sequence; the scheduleAt call that raises
 * the wip counter from zero drains the queue in a loop, while calls made from inside a running
 * action only enqueue and return, so nested work runs after the current action instead of
 * recursing. Delayed work sleeps on the draining thread until it is due.
 */
package unnamed;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Schedules work on the current thread.
 */
public final class TrampolineScheduler extends Scheduler {

    /**
     * One shared instance; the scheduler itself holds no state, each worker has its own.
     */
    public static final TrampolineScheduler INSTANCE = new TrampolineScheduler();

    public static TrampolineScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public Scheduler.Worker createWorker() {
        return new TrampolineWorker();
    }

    /**
     * The action has finished before this returns, so the returned disposable has nothing left to
     * cancel.
     */
    @Override
    public Disposable scheduleDirect(final Runnable run) {
        ErrorHandler.onSchedule(run).run();
        return EmptyDisposable.INSTANCE;
    }

    @Override
    public Disposable scheduleDirect(Runnable action, long delayTime, TimeUnit unit) {
        try {
            unit.sleep(delayTime);
            ErrorHandler.onSchedule(action).run();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            ErrorHandler.onError(e);
        }
        return EmptyDisposable.INSTANCE;
    }

    /**
     * Worker method corresponding to a Trampoline scheduler.
     * Use an {@link AtomicInteger} for counting the number of 'work' queued: for
     * recursively scheduled tasks this will be greater than one, and all the work
     * will be sequentially performed in the same thread in the
     * {@link TrampolineWorker#scheduleAt(Runnable, long)} method
     */
    public static final class TrampolineWorker extends Scheduler.Worker implements Disposable {

        /**
         * Ordered by TimedRunnable.compareTo, so the earliest execTime leaves first.
         */
        public final PriorityBlockingQueue<TimedRunnable> queue = new PriorityBlockingQueue<>();

        /**
         * Once set, scheduleAt queues nothing new and a running drain clears the queue on its next
         * check.
         */
        public volatile boolean disposed;

        /**
         * Count of scheduleAt calls not yet accounted for by the draining loop; only the call that
         * moves it from 0 drains.
         */
        public final AtomicInteger wip = new AtomicInteger();

        /**
         * Supplies the increasing sequence that breaks ties between equal execTimes.
         */
        public final AtomicInteger counter = new AtomicInteger();
        @Override
        public Disposable schedule(final Runnable run) {
            return scheduleAt(run, now(TimeUnit.MILLISECONDS));
        }

        @Override
        public void dispose() {
            // Only sets the flag; queued items are dropped when the draining loop next checks it.
            disposed = true;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // For example, now 1000 ms and a 2-second delay give execTime 3000; the
            // SleepingRunnable waits out any remainder once dequeued.
            long execTime = now(TimeUnit.MILLISECONDS) + unit.toMillis(delay);

            return scheduleAt(new SleepingRunnable(run, this, execTime), execTime);
        }
        public Disposable scheduleAt(final Runnable run, long execTime) {
            if (disposed) {
                return EmptyDisposable.INSTANCE;
            }

            final TimedRunnable timedRunnable = new TimedRunnable(run, execTime, counter.incrementAndGet());

            queue.add(timedRunnable);

            // If another drain is already running on this thread, the item stays queued and this
            // call returns at once with a cancellable handle.
            if (wip.getAndIncrement() == 0) {
                int missed = 1;
                for (;;) {
                    if (disposed) {
                        queue.clear();
                        return EmptyDisposable.INSTANCE;
                    }

                    // Loops until the queue is empty and every increment of wip has been matched,
                    // then returns.
                    TimedRunnable polledRunnable = queue.poll();
                    if (polledRunnable == null) {
                        // Subtracts the calls already handled; a nonzero result means new items
                        // arrived, so the loop runs again. Trace: a nested schedule raises wip to
                        // 2, its item runs, the poll comes back empty, wip drops to 1, the loop
                        // polls again, finds nothing and drops wip to 0.
                        missed = wip.addAndGet(-missed);
                        if (missed == 0) {
                            return EmptyDisposable.INSTANCE;
                        }
                    } else if (!polledRunnable.disposed) {
                        // Items cancelled through QueueRemover are skipped even if already taken
                        // from the queue.
                        polledRunnable.action.run();
                    }

                }
            }

            // Returned only to callers that did not drain, which are the only ones whose item may
            // still be waiting.
            return Disposables.fromRunnable(new QueueRemover(timedRunnable));
        }

        /**
         * Marks the item disposed before removing it, so the draining loop skips it even if it
         * already polled it.
         */
        public final class QueueRemover implements Runnable {
            public final TimedRunnable timedRunnable;

            public QueueRemover(TimedRunnable timedRunnable) {
                this.timedRunnable = timedRunnable;
            }

            @Override
            public void run() {
                timedRunnable.disposed = true;
                queue.remove(timedRunnable);
            }
        }
    }

    /**
     * Wraps a delayed action so that, when the draining loop reaches it, the thread sleeps until
     * execTime and then runs the action unless the worker was disposed.
     */
    public static final class SleepingRunnable implements Runnable {
        public final Runnable action;
        public final TrampolineWorker worker;
        public final long execTime;

        public SleepingRunnable(Runnable action, TrampolineWorker worker, long execTime) {
            this.action = action;
            this.worker = worker;
            this.execTime = execTime;
        }

        @Override
        public void run() {
            if (!worker.disposed) {
                long alreadyDelay = worker.now(TimeUnit.MILLISECONDS);
                // Sleeps only when the due time is still ahead; with execTime 3000 and now 2500 it
                // sleeps 500 ms, and with now past 3000 it runs at once.
                if (execTime > alreadyDelay) {
                    try {
                        Thread.sleep(execTime - alreadyDelay);
                    } catch (InterruptedException e) {
                        // restore the thread's interruption state
                        Thread.currentThread().interrupt();
                        ErrorHandler.onError(e);
                        return;
                    }
                }
                // Checked again after sleeping so a dispose during the wait cancels the action.
                if (!worker.disposed) {
                    action.run();
                }
            }
        }
    }



    /**
     * The timed runnable.
     */
    public static final class TimedRunnable implements Comparable<TimedRunnable> {
        /** The actual action. */
        public final Runnable action;
        /** The execution time of the action in milliseconds. */
        public final long execTime;
        /** The running state. */
        public volatile boolean disposed;
        /**
         * The insertion order into the queue.
         */
        public final int sequence;
        /**
         * execTime arrives as a boxed Long and is unboxed into the field.
         */
        public TimedRunnable(Runnable action, Long execTime, int sequence) {
            this.action = action;
            this.execTime = execTime;
            this.sequence = sequence;
        }
        /**
         * Earlier execTime sorts first; equal times fall back to sequence, giving first-in
         * first-out order.
         */
        @Override
        public int compareTo(TimedRunnable that) {
            int result = Preconditions.compareLongs(execTime, that.execTime);
            if (result == 0) {
                // If the Long.compare of the two timed actions time is equal, the insertion order decide the result
                return Preconditions.compareInts(sequence, that.sequence);
            }
            return result;
        }
    }

}
