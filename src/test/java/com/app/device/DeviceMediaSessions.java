/*
 * Stands in for the media session system service inside tests. The MediaSessionManager constructor
 * is replaced so that its service is a proxy whose createSession builds a Record and returns that
 * record's ISession proxy. Session calls then land in fromSession and controller calls in
 * fromController. Both sides share the record's state map, keyed by the name after set or get, and
 * its list of controller callbacks. A controller therefore hears changes only after
 * registerCallback, and getters return defaults until the session sets a value.
 */
package com.app.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.session.ISession;
import android.media.session.ISessionCallback;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.ISessionManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;

import java.lang.invoke.MethodType;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's media session service, which Robolectric lacks (its sessions drop what controllers
 * send, and its controllers never see the session). As the system service does, it hands each
 * MediaSession a session record: controller commands reach the session's callback, and the state
 * the session publishes reaches the controllers' getters and callbacks. Controller keeps
 * MediaController's own code, which Robolectric's shadow replaces.
 */
@Implements(MediaSessionManager.class)
public class DeviceMediaSessions {
    @RealObject
    MediaSessionManager realManager;

    @Implementation
    protected void __constructor__(Context context) {
        // This replaces the real constructor, so context and service are written into the
        // manager's fields; every service call but createSession returns null.
        reflector(ManagerFields.class, realManager).setContext(context);
        // createSession's first argument is the package name and its second is the session's
        // callback.
        reflector(ManagerFields.class, realManager).setService(proxy(ISessionManager.class, (method, args) ->
                method.getName().equals("createSession")
                        ? new Record((String) args[0], (ISessionCallback) args[1]).session : null));
    }

    @Implements(MediaController.class)
    public static class Controller {
    }

    /** One session as the service keeps it: its callback, its published state, its controllers. */
    static final class Record {
        final String packageName;
        final ISessionCallback callback;
        final Map<String, Object> state = new HashMap<>();
        /**
         * A copy-on-write list lets a callback unregister while tellControllers is looping over
         * it.
         */
        final List<ISessionControllerCallback> controllers = new CopyOnWriteArrayList<>();
        final ISessionController controller = proxy(ISessionController.class, this::fromController);
        final ISession session = proxy(ISession.class, this::fromSession);

        Record(String packageName, ISessionCallback callback) {
            this.packageName = packageName;
            this.callback = callback;
        }

        /** setX stores X and tells the controllers through onXChanged; sendEvent and destroySession too. */
        Object fromSession(Method method, Object[] args) throws Exception {
            String name = method.getName();
            if (name.equals("getController")) {
                return controller;
            } else if (name.startsWith("set") && args != null) {
                // For example, setPlaybackState(s) stores s under "PlaybackState" and calls
                // onPlaybackStateChanged(s). Only the first argument is kept, and a set call with
                // no arguments does nothing.
                state.put(name.substring(3), args[0]);
                tellControllers("on" + name.substring(3) + "Changed", args[0]);
            } else if (name.equals("sendEvent")) {
                // sendEvent's whole argument array goes on, so it reaches onEvent with the same
                // arguments.
                tellControllers("onEvent", args);
            } else if (name.equals("destroySession")) {
                tellControllers("onSessionDestroyed");
            }
            return null;
        }

        /** getX reads the published X; a command x(package, ...) calls the session's onX(package, pid, uid, ...). */
        Object fromController(Method method, Object[] args) throws Exception {
            String name = method.getName();
            if (name.equals("registerCallback")) {
                // registerCallback carries the callback as its second argument, while
                // unregisterCallback carries it as its first.
                controllers.add((ISessionControllerCallback) args[1]);
            } else if (name.equals("unregisterCallback")) {
                controllers.remove(args[0]);
            } else if (name.equals("getPackageName")) {
                return packageName;
            } else if (name.startsWith("get")) {
                Object value = state.get(name.substring(3));
                // A number stored as an Integer, say 3, comes back as 3L when the getter returns
                // long; an unset key gives the return type's default.
                return value instanceof Number && method.getReturnType() == long.class
                        ? ((Number) value).longValue() : value != null ? value : defaultValue(method.getReturnType());
            } else {
                // Three commands map to differently named callbacks, and the rest become "on" plus
                // the name capitalised, so play becomes onPlay.
                String target = name.equals("sendCommand") ? "onCommand"
                        : name.equals("sendCustomAction") ? "onCustomAction"
                        : name.equals("skipToQueueItem") ? "onSkipToTrack"
                        : "on" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                for (Method onMethod : ISessionCallback.class.getMethods()) {
                    // The callback takes the caller's pid and uid on top of the command's own
                    // arguments, hence a count of two more; a command with no such callback is
                    // dropped.
                    if (onMethod.getName().equals(target) && onMethod.getParameterCount() == args.length + 2) {
                        Object[] onArgs = new Object[args.length + 2];
                        onArgs[0] = args[0];
                        onArgs[1] = Process.myPid();
                        onArgs[2] = Process.myUid();
                        // Arguments after the package shift by two places: x(pkg, a) becomes
                        // onX(pkg, pid, uid, a).
                        System.arraycopy(args, 1, onArgs, 3, args.length - 1);
                        onMethod.invoke(callback, onArgs);
                    }
                }
            }
            return defaultValue(method.getReturnType());
        }

        void tellControllers(String name, Object... args) throws Exception {
            for (Method method : ISessionControllerCallback.class.getMethods()) {
                // Methods are matched by name and parameter count, so overloads with another count
                // are skipped.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    for (ISessionControllerCallback controllerCallback : controllers) {
                        method.invoke(controllerCallback, args);
                    }
                }
            }
        }
    }

    /**
     * Object's methods are answered here rather than by the handler: equals and hashCode go by
     * identity, and toString gives the interface name.
     */
    static <T> T proxy(Class<T> type, Handler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (InvocationHandler) (proxy, method, args) -> method.getDeclaringClass() == Object.class
                        ? (method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : type.getName())
                        : handler.handle(method, args)));
    }

    static Object defaultValue(Class<?> type) {
        // Each boxed zero's unwrapped primitive type is compared with the requested type, so long
        // gets 0L and boolean gets false; any other type gets null.
        Object[] values = {false, 0, 0L, 0f};
        for (Object value : values) {
            if (type == MethodType.methodType(value.getClass()).unwrap().returnType()) {
                return value;
            }
        }
        return null;
    }

    interface Handler {
        Object handle(Method method, Object[] args) throws Exception;
    }

    @ForType(MediaSessionManager.class)
    interface ManagerFields {
        @Accessor("mContext")
        void setContext(Context context);

        @Accessor("mService")
        void setService(ISessionManager service);
    }
}
