/*
 * Starts the application's shared services and keeps a process-wide flag showing whether any of
 * its activities is visible. ProcessLifecycleOwner events reach onForeground and onBackground
 * through an AppLifecycleObserver, and other classes, such as the SD-card receiver, read the flag
 * through isAppForeground.
 */
package com.app.videoplayer;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.utils.UtilLib;
import com.google.android.utils.language.LBaseApplication;

import unnamed.AppContextHolder;
import unnamed.DebugConfig;
import unnamed.Preferences;
import unnamed.StringCipher;
import unnamed.RepositoryProvider;

/**
 * Application initialization class.
 */
public class App extends LBaseApplication implements AppLifecycleObserver.LifecycleListener {
    // decrypted once when the class is loaded
    public static final String licenseKey = new StringCipher(StringCipher.getKey(), "hkdfhiolsidoaidd").decrypt("MCd/LHYbqZXRzuyt6zYLeFx51Tnjs0S6dPNoHCh/atANQr/qfVSPScH15iO/LclpZiqtcrPTSsNiTUKdgn/HiUOCoEjeVrzfItdIzGoAI9WFUi1ajFp5hLi5x8CcxVMB");
    /**
     * Stays false until the first process ON_START arrives, so callers see the app as background
     * before then.
     */
    public static boolean foreground = false;
    public static boolean isAppForeground() {
        return foreground;
    }
    public final synchronized void setForeground(boolean foreground){
        this.foreground = foreground;
    }
    @Override
    public void onForeground() {
        setForeground(true);
    }

    @Override
    public void onBackground() {
        setForeground(false);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.getInstance().setContext(this);
        UtilLib.a(this,licenseKey);
        Preferences.getInstance().init(this);
        DebugConfig.setEnabled(true);
        RepositoryProvider.provideDatabase(this);
        // A failure to attach the observer is only logged, and the foreground flag then stays
        // false for the life of the process.
        try {
            AppLifecycleObserver appLifecycleObserver = new AppLifecycleObserver();
            appLifecycleObserver.setListener(this);
            ProcessLifecycleOwner.get().getLifecycle().addObserver(appLifecycleObserver);
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }


}
