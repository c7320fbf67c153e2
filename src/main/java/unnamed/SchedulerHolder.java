/*
 * Registers scheduler suppliers with ErrorHandler when the class initializes, and keeps the
 * computation scheduler that one registration returns. Each supplier Callable reads a static field
 * of its own nested holder class, so each scheduler instance is built once, when that holder is
 * first touched. getComputationScheduler passes the stored scheduler through
 * ErrorHandler.onComputationScheduler on every call.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
* Helper class to store the Computation, IO and Trampoline Schedulers.
*/
public final class SchedulerHolder {

    public static Scheduler getComputationScheduler() {
        // The stored scheduler is not returned directly; callers receive whatever the hook
        // returns.
        return ErrorHandler.onComputationScheduler(computationScheduler);
    }

    public static final Scheduler computationScheduler;

    static {
        ErrorHandler.setInitHandler(new ExecutorCallable());
        ErrorHandler.setIoHandler(new IoHolder());
        // Of the four registrations, only this one keeps its result. The suppliers map
        // ComputationHolder to NewThreadScheduler, IoHolder to SingleScheduler and
        // TrampolineHolder to SingleThreadScheduler.
        computationScheduler = ErrorHandler.setComputationHandler(new ComputationHolder());

        // Called before the trampoline supplier is registered; its return value is discarded.
        TrampolineScheduler.getInstance();
        ErrorHandler.setTrampolineHandler(new TrampolineHolder());
    }

    public static final class ExecutorCallable implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return ExecutorHolder.scheduler;
        }
    }

    public static final class ExecutorHolder {
        public static final Scheduler scheduler = new ExecutorScheduler();
    }

    public static final class ComputationHolder implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return NewThreadHolder.scheduler;
        }
    }

    public static final class NewThreadHolder {
        public static final Scheduler scheduler = new NewThreadScheduler();
    }

    public static final class TrampolineHolder implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleThreadHolder.scheduler;
        }
    }

    public static final class SingleThreadHolder {
        public static final Scheduler scheduler = new SingleThreadScheduler();
    }

    public static final class IoHolder implements Callable<Scheduler> {
        @Override
        public Scheduler call() throws Exception {
            return SingleHolder.scheduler;
        }
    }

    public static final class SingleHolder {
        public static final Scheduler scheduler = new SingleScheduler();
    }
}
