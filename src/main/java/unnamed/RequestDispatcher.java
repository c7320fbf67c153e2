package unnamed;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands requests to executors and tracks the ones still pending. One instance is shared per
 * process.
 */
public class RequestDispatcher {

    public static volatile RequestDispatcher instance;

    /**
     * Creates the shared instance on first call. The class lock keeps two threads from each
     * building one.
     */
    public static RequestDispatcher getInstance() {
        if (instance == null) {
            synchronized (RequestDispatcher.class) {
                if (instance == null) {
                    instance = new RequestDispatcher();
                }
            }
        }
        return instance;
    }

    public static void ensureInitialized() {
        getInstance();
    }

    public final Set<NetworkRequest> pending = Collections.newSetFromMap(new ConcurrentHashMap<NetworkRequest, Boolean>());

    public AtomicInteger idCounter = new AtomicInteger();

    /**
     * Numbers start at 1 and rise by one per call.
     */
    public int nextId() {
        return idCounter.incrementAndGet();
    }

    /**
     * Adds the request to the pending set, stamps a fresh sequence number, then submits it.
     * IMMEDIATE priority goes to the immediate executor; every other priority goes to the general
     * one. A failed submit is printed and the request is dropped from the pending set; the
     * request is returned either way.
     */
    public NetworkRequest enqueue (NetworkRequest request) {
        try {
            pending.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            request.setSequenceNumber(nextId());
            if (request.getPriority() == Priority.IMMEDIATE) {

                Future<?> future = ExecutorCore.getInstance().getExecutorSupplier().forImmediateTasks().submit(new RequestRunnable(request));
                request.setFuture(future);
            } else {
                Future<?> future = ExecutorCore.getInstance().getExecutorSupplier().forTasks().submit(new RequestRunnable(request));
                request.setFuture(future);
            }
        } catch (Exception e) {
            e.printStackTrace();
            pending.remove(request);
        }
        return request;
    }

    /**
     * A request that is not in the set is simply ignored.
     */
    public void dequeue(NetworkRequest request) {
        try {
            pending.remove(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
