package com.app.device;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Lets MediaScannerConnection.scanFile run its own code, as on a device: it asks the media
 * provider (MediaStoreProvider) to scan each path and calls back, on a background thread, with the
 * row's URI. Robolectric's own shadow only records the paths and never calls back.
 */
@Implements(MediaScannerConnection.class)
public class DeviceMediaScanner {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                                   MediaScannerConnection.OnScanCompletedListener callback) {
        reflector(Scanner.class).scanFile(context, paths, mimeTypes, callback);
    }

    @ForType(MediaScannerConnection.class)
    interface Scanner {
        @Static
        @Direct
        void scanFile(Context context, String[] paths, String[] mimeTypes,
                      MediaScannerConnection.OnScanCompletedListener callback);
    }
}
