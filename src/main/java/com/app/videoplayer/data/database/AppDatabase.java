package com.app.videoplayer.data.database;

import android.content.Context;

import unnamed.VideoHistoryDao;
import unnamed.FavoriteDao;
import unnamed.DatabaseBuilder;
import unnamed.fg;
import unnamed.FolderDao;
import unnamed.QueueDao;
import unnamed.PlaylistRepository;
import unnamed.PlaylistMusicDao;
import unnamed.MediaDao;
import unnamed.PrivateFolderDaoApi;
import unnamed.SearchHistoryDao;

/**
 * One database named "appdatabase" per process. Each DAO is reached through the abstract getters
 * below.
 */
public abstract class AppDatabase extends fg {
    public static AppDatabase instance;

    /**
     * The second null check inside the lock stops two threads that both saw null from building two
     * instances.
     */
    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // Uses the application context so the long-lived instance does not keep an
                    // activity alive.
                    instance = (AppDatabase) DatabaseBuilder.a(context.getApplicationContext(),
                            AppDatabase.class, "appdatabase")
                            .b();
                }
            }
        }
        return instance;
    }
    /**
     * Set when the class is initialized, so it is ready before getInstance runs even though it is
     * declared after it.
     */
    public static final Object LOCK = new Object();

    public abstract MediaDao getMediaDao();

    public abstract PlaylistRepository getPlaylistRepository();

    public abstract FavoriteDao getFavoriteDao();

    public abstract SearchHistoryDao getSearchHistoryDao();

    public abstract QueueDao getQueueDao();

    public abstract FolderDao getFolderDao();

    public abstract PlaylistMusicDao getPlaylistMusicDao();

    public abstract VideoHistoryDao getVideoHistoryDao();

    public abstract PrivateFolderDaoApi getPrivateFolderDao();
}
