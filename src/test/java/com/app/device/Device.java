package com.app.device;

import android.app.Application;
import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

/** What a device runs for the app and Robolectric leaves out, set up for tests and the start runner. */
public final class Device {

    /** Creates the content providers the manifest declares, as Android does when the process starts. */
    @SuppressWarnings("unchecked")
    public static void createManifestProviders() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A new process has no FileProvider roots cached; a test's folders differ from the last test's.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Nor has it counted any started screen: earlier tests' screens may have left the process lifecycle's counts.
        Object process = ProcessLifecycleOwner.get();
        set(process, "mStartedCounter", 0);
        set(process, "mResumedCounter", 0);
        set(process, "mPauseSent", true);
        set(process, "mStopSent", true);
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
        for (ProviderInfo info : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(info.name)).create(info);
        }
    }

    private static void set(Object owner, String name, Object value) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }

    /** Serves the media files under folder as the device's media store. */
    public static MediaStoreProvider serveMedia(File folder) {
        readyNativeGraphics();
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        provider.setFolder(folder);
        return provider;
    }

    /**
     * Runs the native graphics' one-time set-up on the main thread, as a device has it done before the
     * app starts. Robolectric runs it on the first thread that decodes a file, and two of Glide's
     * threads decoding video thumbnails at once hang there.
     */
    private static void readyNativeGraphics() {
        try {
            File probe = File.createTempFile("probe", null);
            try (FileInputStream in = new FileInputStream(probe)) {
                BitmapFactory.decodeFileDescriptor(in.getFD());
            }
            probe.delete();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
