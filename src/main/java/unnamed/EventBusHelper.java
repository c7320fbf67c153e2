/*
 * Routes posts through shared static state. post stores a Holder event and copies the subscriber
 * list under the class lock, then delivers outside the lock. register adds an object only if it
 * isn't already there and replays each stored event to it while holding the lock. deliver turns
 * the tag's method name into a reflective call.
 */
package unnamed;

import com.google.android.utils.bus.MessageEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's event bus. A post under a tag calls, on every registered object that has it, the
 * public method TAGS names for that tag, with the event or with no argument. The last event of a
 * "...Holder" tag is kept and handed to each object that registers later. What a subscriber throws
 * is printed, and the others still get the event.
 */
public class EventBusHelper {
    /**
     * Maps a tag to a method name, and two tags share one method. A tag missing here gives a null
     * name, which no method name equals, so deliver calls nothing.
     */
    public static final Map<String, String> TAGS = new HashMap<>();
    public static final List<Object> subscribers = new ArrayList<>();
    /**
     * Keeps one event per tag, so a later post of the same Holder tag replaces the earlier one.
     */
    public static final Map<String, MessageEvent> sticky = new HashMap<>();

    static {
        TAGS.put("VideoPlayerHolder", "onVideoPlayerSendFromServiceViaEventbus");
        TAGS.put("MessageVideoRequestPlayer", "onVideoPlayerSendFromServiceViaEventbus");
        TAGS.put("VideoPlaybackStateHolder", "onVideoPlaybackStateChangedSendFromServiceViaEventbus");
        TAGS.put("VideoMetadataHolder", "onVideoMediaMetadataChangedSendFromServiceViaEventbus");
        TAGS.put("VideoRepeatModeHolder", "onVideoRepeatModeChangedSendFromServiceViaEventbus");
        TAGS.put("VideoShuffleModeHolder", "onVideoShuffleModeChangedSendFromServiceViaEventbus");
        TAGS.put("MessageVideoSessionId", "onMessageVideoSessionId");
        TAGS.put("DataForPlayPopupVideo", "onDataForPlayPopupVideo");
        TAGS.put("VideosToPlay", "onVideosToPlaySendFromRepositoryViaEventbus");
        TAGS.put("RequestStopVideo", "onRequestStopVideo");
        TAGS.put("RequestStopMusic", "onRequestStopMusic");
        TAGS.put("RequestMusicPause", "onRequestMusicPause");
        TAGS.put("RequestVideoPlayer", "onRequestVideoPlayer");
        TAGS.put("RequestVideoPlaybackStateAndData", "onRequestVideoPlaybackStateAndData");
        TAGS.put("RequestVideoPlayPause", "onRequestVideoPlayPause");
        TAGS.put("RequestVideoSessionId", "onRequestVideoSessionId");
        TAGS.put("RequestDataForPopupVideo", "onRequestDataForPopupVideo");
        TAGS.put("RequestPlayVideo", "onRequestPlayVideo");
        TAGS.put("RequestDeleteVideoFromQueue", "onRequestDeleteVideoFromQueue");
        TAGS.put("RequestRepeatMode", "onRequestRepeatMode");
    }

    public static synchronized void register(Object subscriber) {
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
            // Iterates a copy because a replayed handler may post a Holder tag on this thread. The
            // lock is reentrant, so that post would change sticky mid-iteration.
            for (Map.Entry<String, MessageEvent> entry : new HashMap<>(sticky).entrySet()) {
                deliver(subscriber, TAGS.get(entry.getKey()), entry.getValue());
            }
        }
    }

    public static synchronized void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    public static void post(String tag, MessageEvent event) {
        List<Object> targets;
        synchronized (EventBusHelper.class) {
            if (tag.endsWith("Holder")) {
                sticky.put(tag, event);
            }
            // The snapshot lets delivery run without the lock. An object unregistered after this
            // point still gets this event.
            targets = new ArrayList<>(subscribers);
        }
        for (Object subscriber : targets) {
            deliver(subscriber, TAGS.get(tag), event);
        }
    }

    public static void deliver(Object subscriber, String methodName, MessageEvent event) {
        // getMethods lists only public methods, inherited ones included, and the first with the
        // name wins, so overloads are not told apart. A one-argument method whose parameter can't
        // take the event throws, and that exception is printed like a handler's own.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.getName().equals(methodName)) {
                try {
                    if (method.getParameterTypes().length == 0) {
                        method.invoke(subscriber);
                    } else {
                        method.invoke(subscriber, event);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }
}
