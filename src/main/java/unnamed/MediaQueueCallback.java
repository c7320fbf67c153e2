package unnamed;

import android.os.Bundle;

/**
 * What the menu sheets and the playlist picker report to their host: the chosen action for one
 * song, video or folder; an action with a bundle (a playlist menu, or the picker's choice); or an
 * action alone. A host handles the ones its sheets send.
 */
public interface MediaQueueCallback {

    default void onMenuAction(int action, Song item) {
    }

    default void onMenuAction(int action, Bundle data) {
    }

    default void onMenuAction(int action) {
    }
}
