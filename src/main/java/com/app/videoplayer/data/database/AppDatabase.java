/*
 * Holds the single Room database named "appdatabase" and exposes its data-access objects as
 * abstract getters, which Room implements. getInstance creates the database lazily with
 * double-checked locking on LOCK. The volatile instance field makes a fully built instance visible
 * to threads that skip the lock.
 */
package com.app.videoplayer.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import unnamed.VideoHistoryDao;
import unnamed.FavoriteMusicDaoApi;
import unnamed.HideMusicFolderDaoApi;
import unnamed.PlaylistRepository;
import unnamed.PlaylistMusicDao;
import unnamed.MediaDao;
import unnamed.PrivateFolderDaoApi;
import unnamed.SearchHistoryDao;
import unnamed.VideoSearchHistoryDao;

public abstract class AppDatabase extends RoomDatabase {
    public static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    // The application context is used so the singleton never holds on to an
                    // activity. The second null check stops two threads that both passed the first
                    // check from building two databases.
                    instance = (AppDatabase) Room.databaseBuilder(context.getApplicationContext(),
                            AppDatabase.class, "appdatabase")
                            .build();
                }
            }
        }
        return instance;
    }
    public static final Object LOCK = new Object();

    public abstract MediaDao getMediaDao();

    public abstract PlaylistRepository getPlaylistRepository();

    public abstract FavoriteMusicDaoApi getFavoriteMusicDao();

    public abstract SearchHistoryDao getSearchHistoryDao();

    public abstract PlaylistRepository getHideVideoFolderDao();

    public abstract HideMusicFolderDaoApi getHideMusicFolderDao();

    public abstract PlaylistMusicDao getPlaylistMusicDao();

    public abstract VideoHistoryDao getVideoHistoryDao();

    public abstract PrivateFolderDaoApi getPrivateFolderDao();

    public abstract VideoSearchHistoryDao getVideoSearchHistoryDao();
}
