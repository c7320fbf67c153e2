/*
 * Helpers that throw null-related exceptions with trimmed stack traces, plus a null-safe equality
 * check. Every thrown exception passes through sanitizeStackTrace, which drops all frames up to
 * and including the last NullChecks frame, so the trace starts at the code that called the helper.
 */
package unnamed;

import java.util.Arrays;

import kotlin.KotlinNullPointerException;

public class NullChecks {
    public static void throwJavaNpe() {
        throw ((KotlinNullPointerException) sanitizeStackTrace(new KotlinNullPointerException()));
    }

    public static void checkParameterNotNull(Object param, String paramName) {
        if (param == null) {
            throwParameterIsNull(paramName);
        }
    }

    public static void checkNotNullState(Object value, String message) {
        if (value == null) {
            throw ((IllegalStateException) sanitizeStackTrace(new IllegalStateException(message + " must not be null")));
        }
    }

    public static void throwParameterIsNull(String paramName) {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Takes the frame a fixed three levels below the top of the current stack. Reaching this
        // method through checkParameterNotNull, rather than calling it directly, changes which
        // class and method end up in the message.
        StackTraceElement caller = stackTrace[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        throw ((IllegalArgumentException) sanitizeStackTrace(new IllegalArgumentException("Parameter specified as non-null is null: method " + className + "." + methodName + ", parameter " + paramName)));
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls are equal. A null never equals a non-null value, and otherwise first.equals
        // decides.
        return first == null ? second == null : first.equals(second);
    }

    public static <T extends Throwable> T sanitizeStackTrace(T throwable) {
        return (T) sanitizeStackTrace(throwable, NullChecks.class.getName());
    }

    /**
     * classNameToDrop is matched exactly against each frame's class name, so frames of nested or
     * anonymous classes are not dropped.
     */
    public static <T extends Throwable> T sanitizeStackTrace(T throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int size = stackTrace.length;
        // -1 means no frame matched. The copy then starts at 0 and keeps the whole trace.
        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }
        // Keeps only the frames after the last match. For example, with frames
        // [NullChecks.throwJavaNpe, Caller.run, Main.main] the last match is index 0, so the trace
        // becomes [Caller.run, Main.main].
        throwable.setStackTrace((StackTraceElement[]) Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return throwable;
    }
}
