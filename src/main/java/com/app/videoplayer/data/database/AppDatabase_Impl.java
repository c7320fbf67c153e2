/*
 * Defines the SQLite schema behind AppDatabase through Room: nine data tables with their unique
 * indices, plus Room's master table. It also holds the steps run when the file is created, opened,
 * migrated or destructively reset, a check of every table's layout against the expected one, and
 * cached accessors for the data-access objects. createOpenHelper puts a RoomOpenHelper delegate
 * into the SupportSQLiteOpenHelper built from the configuration, so table creation and validation
 * happen when the helper opens the file. The invalidation tracker watches the same nine table
 * names, and clearAllTables empties them in one transaction. Each DAO getter builds its object
 * once, passing this database, and then keeps returning that same instance.
 */
package com.app.videoplayer.data.database;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.util.DBUtil;
import androidx.room.DatabaseConfiguration;
import unnamed.FavoriteMusicDao;
import unnamed.FavoriteMusicDaoApi;
import unnamed.HideMusicFolderDao;
import unnamed.HideMusicFolderDaoApi;
import unnamed.HideVideoFolderDao;
import androidx.room.InvalidationTracker;
import unnamed.MediaDao;
import unnamed.MusicInPlayListDao;
import androidx.room.RoomOpenHelper;
import unnamed.PlayListDao;
import unnamed.PlaylistMusicDao;
import unnamed.PlaylistRepository;
import unnamed.PrivateFolderDao;
import unnamed.PrivateFolderDaoApi;
import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDaoImpl;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.util.TableInfo;
import unnamed.VideoHistoryDao;
import unnamed.VideoHistoryDaoImpl;
import unnamed.VideoSearchHistoryDao;
import unnamed.VideoSearchHistoryDaoImpl;

/**
 * The DAO fields below are read by any thread without a lock; they are written only inside
 * synchronized(this) blocks, the first time each getter runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {

  // Null until getFavoriteMusicDao first runs. Volatile, so a thread that sees a non-null value
  // outside the lock also sees the fully constructed object.
  public volatile FavoriteMusicDaoApi favoriteMusicDao;

  // Filled by getHideVideoFolderDao with its own HideVideoFolderDao. It is separate from
  // playlistRepository, so the two getters return different instances even though both build that
  // class.
  public volatile PlaylistRepository hideVideoFolderDao;

  // Filled by getPlaylistRepository with a HideVideoFolderDao instance of its own.
  public volatile PlaylistRepository playlistRepository;

  // Filled lazily by getPlaylistMusicDao with a MusicInPlayListDao.
  public volatile PlaylistMusicDao playlistMusicDao;

  // Filled lazily by getMediaDao with a PlayListDao.
  public volatile MediaDao mediaDao;

  // Filled lazily by getPrivateFolderDao; null until then.
  public volatile PrivateFolderDaoApi privateFolderDao;

  // Filled lazily by getSearchHistoryDao with a SearchHistoryDaoImpl.
  public volatile SearchHistoryDao searchHistoryDao;

  // Filled lazily by getHideMusicFolderDao; null until then.
  public volatile HideMusicFolderDaoApi hideMusicFolderDao;

  // Filled lazily by getVideoHistoryDao with a VideoHistoryDaoImpl.
  public volatile VideoHistoryDao videoHistoryDao;

  // Filled lazily by getVideoSearchHistoryDao with a VideoSearchHistoryDaoImpl.
  public volatile VideoSearchHistoryDao videoSearchHistoryDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version Room compares with the file's stored
    // version to choose between creating, migrating or just opening. The two strings after the
    // delegate are the identity hash and legacy hash checked against room_master_table. The first
    // must equal the value inserted in createAllTables, or Room refuses to open the file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Runs only for a file with no schema yet. IF NOT EXISTS keeps each statement harmless if a
      // table or index is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The unique index on video_id allows at most one history row per video. A second insert
        // with the same video_id fails unless the inserting statement picks a conflict action such
        // as replace.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoHistory` (`duration` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seen_duration` INTEGER NOT NULL, `video_id` INTEGER NOT NULL, `video_path` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_VideoHistory_video_id` ON `VideoHistory` (`video_id`)");
        // search_key_word is nullable TEXT under a unique index, so each non-null keyword appears
        // once. SQLite still admits several NULL keywords, because NULLs never compare equal.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchVideoHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key_word` TEXT, `time_added` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchVideoHistory_search_key_word` ON `SearchVideoHistory` (`search_key_word`)");
        // Same layout and uniqueness rule as SearchVideoHistory, kept in a separate table so music
        // and video searches never collide.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchMusicHistory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `search_key_word` TEXT, `time_added` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SearchMusicHistory_search_key_word` ON `SearchMusicHistory` (`search_key_word`)");
        // Uniqueness is on path only; two rows may share a bucket_id as long as their paths
        // differ, and NULL paths may repeat.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HideVideoFolderFromScan` (`bucket_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HideVideoFolderFromScan_path` ON `HideVideoFolderFromScan` (`path`)");
        // Same layout and rule as HideVideoFolderFromScan, but kept apart so hiding a folder from
        // one scan does not hide it from the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HideMusicFolderFromScan` (`bucket_id` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_HideMusicFolderFromScan_path` ON `HideMusicFolderFromScan` (`path`)");
        // Only private_path is unique. Several rows may carry the same original path if each maps
        // to a different private_path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PrivateFolder` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `private_path` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_PrivateFolder_private_path` ON `PrivateFolder` (`private_path`)");
        // No index here, so two playlists may share a title; rows are told apart only by id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlist_title` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MusicInPlayList` (`art_path` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `music_id` INTEGER NOT NULL, `path` TEXT, `playlist_id` INTEGER NOT NULL)");
        // Composite unique index: the same path may sit in many playlists, but only once per
        // playlist_id. For example, (a.mp3, 1) and (a.mp3, 2) are both allowed, while a second
        // (a.mp3, 1) is rejected.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MusicInPlayList_path_playlist_id` ON `MusicInPlayList` (`path`, `playlist_id`)");
        // The default fills playlist_title only when an insert omits the column; an explicit NULL
        // is still stored as NULL. The validation below expects this exact quoted literal, so
        // changing one requires changing the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteMusic` (`art_path` TEXT, `playlist_title` TEXT DEFAULT 'My Favorites', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `music_id` INTEGER NOT NULL, `path` TEXT)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FavoriteMusic_path` ON `FavoriteMusic` (`path`)");
        // Room keeps its schema identity here. A fixed id lets INSERT OR REPLACE overwrite the
        // single row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a6f2bb36559fb0d1763dcac678df97e4')");
      }

      // Runs during a destructive migration. It drops the nine data tables but not
      // room_master_table, which createAllTables then rewrites.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `VideoHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchVideoHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchMusicHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `HideVideoFolderFromScan`");
        _db.execSQL("DROP TABLE IF EXISTS `HideMusicFolderFromScan`");
        _db.execSQL("DROP TABLE IF EXISTS `PrivateFolder`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayList`");
        _db.execSQL("DROP TABLE IF EXISTS `MusicInPlayList`");
        _db.execSQL("DROP TABLE IF EXISTS `FavoriteMusic`");
        // Registered callbacks are told about the destructive migration only after every table is
        // gone, so they see the empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks may insert seed rows into tables
      // that already exist.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after creation or migration has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, because the tracker works
        // through this database.
        mDatabase = _db;
        // Done before the callbacks run, so any writes they make are already observed by the
        // invalidation tracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Clears the sync triggers Room keeps for full-text tables before migrations run. None of
      // the nine tables created here is a full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Intentionally empty: no full-text triggers were dropped, so none need rebuilding after
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Compares each entity's expected table layout with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each table is handled the same way: build the expected column map, foreign-key set and
        // index set, read the live layout, and compare. The first mismatch returns a failed result
        // naming the table, its entity class, and both layouts; later tables are not checked.
        final HashMap<String, TableInfo.Column> _columnsVideoHistory = new HashMap<String, TableInfo.Column>(5);
        // The Column arguments are name, SQL type, not-null flag and primary-key position.
        // duration is INTEGER NOT NULL and not part of the key (position 0), while id at the next
        // line is key column 1.
        _columnsVideoHistory.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, 1));
        _columnsVideoHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsVideoHistory.put("seen_duration", new TableInfo.Column("seen_duration", "INTEGER", true, 0, null, 1));
        _columnsVideoHistory.put("video_id", new TableInfo.Column("video_id", "INTEGER", true, 0, null, 1));
        _columnsVideoHistory.put("video_path", new TableInfo.Column("video_path", "TEXT", false, 0, null, 1));
        // The empty set means the live table must have no foreign keys either, or the comparison
        // fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoHistory = new HashSet<TableInfo.Index>(1);
        // The name, the uniqueness flag and the column list must all match the CREATE UNIQUE INDEX
        // statement in createAllTables.
        _indicesVideoHistory.add(new TableInfo.Index("index_VideoHistory_video_id", true, Arrays.asList("video_id")));
        final TableInfo _infoVideoHistory = new TableInfo("VideoHistory", _columnsVideoHistory, _foreignKeysVideoHistory, _indicesVideoHistory);
        // TableInfo.read takes the columns, foreign keys and indices of the named table from the
        // open database. A missing table yields an empty layout, which never equals the expected
        // one.
        final TableInfo _existingVideoHistory = TableInfo.read(_db, "VideoHistory");
        // On a mismatch, RoomOpenHelper rejects the schema and opening fails with this message
        // instead of running queries against the wrong layout.
        if (!_infoVideoHistory.equals(_existingVideoHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoHistory(com.app.videoplayer.data.database.VideoHistoryEntry).\n"
                  + " Expected:\n" + _infoVideoHistory + "\n"
                  + " Found:\n" + _existingVideoHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchVideoHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchVideoHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        // Not-null false matches the plain TEXT declaration; adding NOT NULL to the CREATE
        // statement without changing this flag would make validation fail.
        _columnsSearchVideoHistory.put("search_key_word", new TableInfo.Column("search_key_word", "TEXT", false, 0, null, 1));
        _columnsSearchVideoHistory.put("time_added", new TableInfo.Column("time_added", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchVideoHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchVideoHistory = new HashSet<TableInfo.Index>(1);
        _indicesSearchVideoHistory.add(new TableInfo.Index("index_SearchVideoHistory_search_key_word", true, Arrays.asList("search_key_word")));
        final TableInfo _infoSearchVideoHistory = new TableInfo("SearchVideoHistory", _columnsSearchVideoHistory, _foreignKeysSearchVideoHistory, _indicesSearchVideoHistory);
        final TableInfo _existingSearchVideoHistory = TableInfo.read(_db, "SearchVideoHistory");
        if (!_infoSearchVideoHistory.equals(_existingSearchVideoHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchVideoHistory(com.app.videoplayer.data.database.SearchVideoHistoryEntry).\n"
                  + " Expected:\n" + _infoSearchVideoHistory + "\n"
                  + " Found:\n" + _existingSearchVideoHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchMusicHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchMusicHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsSearchMusicHistory.put("search_key_word", new TableInfo.Column("search_key_word", "TEXT", false, 0, null, 1));
        _columnsSearchMusicHistory.put("time_added", new TableInfo.Column("time_added", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchMusicHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchMusicHistory = new HashSet<TableInfo.Index>(1);
        _indicesSearchMusicHistory.add(new TableInfo.Index("index_SearchMusicHistory_search_key_word", true, Arrays.asList("search_key_word")));
        final TableInfo _infoSearchMusicHistory = new TableInfo("SearchMusicHistory", _columnsSearchMusicHistory, _foreignKeysSearchMusicHistory, _indicesSearchMusicHistory);
        final TableInfo _existingSearchMusicHistory = TableInfo.read(_db, "SearchMusicHistory");
        if (!_infoSearchMusicHistory.equals(_existingSearchMusicHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "SearchMusicHistory(com.app.videoplayer.data.database.SearchMusicHistoryEntry).\n"
                  + " Expected:\n" + _infoSearchMusicHistory + "\n"
                  + " Found:\n" + _existingSearchMusicHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsHideVideoFolderFromScan = new HashMap<String, TableInfo.Column>(3);
        // bucket_id is nullable TEXT and carries no index; only path at the second line below is
        // indexed.
        _columnsHideVideoFolderFromScan.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, null, 1));
        _columnsHideVideoFolderFromScan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHideVideoFolderFromScan.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHideVideoFolderFromScan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHideVideoFolderFromScan = new HashSet<TableInfo.Index>(1);
        _indicesHideVideoFolderFromScan.add(new TableInfo.Index("index_HideVideoFolderFromScan_path", true, Arrays.asList("path")));
        final TableInfo _infoHideVideoFolderFromScan = new TableInfo("HideVideoFolderFromScan", _columnsHideVideoFolderFromScan, _foreignKeysHideVideoFolderFromScan, _indicesHideVideoFolderFromScan);
        final TableInfo _existingHideVideoFolderFromScan = TableInfo.read(_db, "HideVideoFolderFromScan");
        if (!_infoHideVideoFolderFromScan.equals(_existingHideVideoFolderFromScan)) {
          return new RoomOpenHelper.ValidationResult(false, "HideVideoFolderFromScan(com.app.videoplayer.data.database.HideVideoFolderFromScanEntry).\n"
                  + " Expected:\n" + _infoHideVideoFolderFromScan + "\n"
                  + " Found:\n" + _existingHideVideoFolderFromScan);
        }
        final HashMap<String, TableInfo.Column> _columnsHideMusicFolderFromScan = new HashMap<String, TableInfo.Column>(3);
        _columnsHideMusicFolderFromScan.put("bucket_id", new TableInfo.Column("bucket_id", "TEXT", false, 0, null, 1));
        _columnsHideMusicFolderFromScan.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsHideMusicFolderFromScan.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysHideMusicFolderFromScan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHideMusicFolderFromScan = new HashSet<TableInfo.Index>(1);
        _indicesHideMusicFolderFromScan.add(new TableInfo.Index("index_HideMusicFolderFromScan_path", true, Arrays.asList("path")));
        final TableInfo _infoHideMusicFolderFromScan = new TableInfo("HideMusicFolderFromScan", _columnsHideMusicFolderFromScan, _foreignKeysHideMusicFolderFromScan, _indicesHideMusicFolderFromScan);
        final TableInfo _existingHideMusicFolderFromScan = TableInfo.read(_db, "HideMusicFolderFromScan");
        if (!_infoHideMusicFolderFromScan.equals(_existingHideMusicFolderFromScan)) {
          return new RoomOpenHelper.ValidationResult(false, "HideMusicFolderFromScan(com.app.videoplayer.data.database.HideMusicFolderFromScanEntry).\n"
                  + " Expected:\n" + _infoHideMusicFolderFromScan + "\n"
                  + " Found:\n" + _existingHideMusicFolderFromScan);
        }
        final HashMap<String, TableInfo.Column> _columnsPrivateFolder = new HashMap<String, TableInfo.Column>(3);
        _columnsPrivateFolder.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPrivateFolder.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        // private_path is declared nullable, so the unique index below still admits several NULL
        // values.
        _columnsPrivateFolder.put("private_path", new TableInfo.Column("private_path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPrivateFolder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPrivateFolder = new HashSet<TableInfo.Index>(1);
        _indicesPrivateFolder.add(new TableInfo.Index("index_PrivateFolder_private_path", true, Arrays.asList("private_path")));
        final TableInfo _infoPrivateFolder = new TableInfo("PrivateFolder", _columnsPrivateFolder, _foreignKeysPrivateFolder, _indicesPrivateFolder);
        final TableInfo _existingPrivateFolder = TableInfo.read(_db, "PrivateFolder");
        if (!_infoPrivateFolder.equals(_existingPrivateFolder)) {
          return new RoomOpenHelper.ValidationResult(false, "PrivateFolder(com.app.videoplayer.data.database.PrivateFolderEntry).\n"
                  + " Expected:\n" + _infoPrivateFolder + "\n"
                  + " Found:\n" + _existingPrivateFolder);
        }
        final HashMap<String, TableInfo.Column> _columnsPlayList = new HashMap<String, TableInfo.Column>(2);
        _columnsPlayList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPlayList.put("playlist_title", new TableInfo.Column("playlist_title", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayList = new HashSet<TableInfo.ForeignKey>(0);
        // An empty index set: the live PlayList table must have no index at all for the check to
        // pass.
        final HashSet<TableInfo.Index> _indicesPlayList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayList = new TableInfo("PlayList", _columnsPlayList, _foreignKeysPlayList, _indicesPlayList);
        final TableInfo _existingPlayList = TableInfo.read(_db, "PlayList");
        if (!_infoPlayList.equals(_existingPlayList)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayList(com.app.videoplayer.data.database.PlayListMusicEntry).\n"
                  + " Expected:\n" + _infoPlayList + "\n"
                  + " Found:\n" + _existingPlayList);
        }
        final HashMap<String, TableInfo.Column> _columnsMusicInPlayList = new HashMap<String, TableInfo.Column>(5);
        _columnsMusicInPlayList.put("art_path", new TableInfo.Column("art_path", "TEXT", false, 0, null, 1));
        _columnsMusicInPlayList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsMusicInPlayList.put("music_id", new TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
        _columnsMusicInPlayList.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        _columnsMusicInPlayList.put("playlist_id", new TableInfo.Column("playlist_id", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMusicInPlayList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMusicInPlayList = new HashSet<TableInfo.Index>(1);
        // Column order in the list matters. It must stay path then playlist_id, exactly as in the
        // CREATE INDEX statement.
        _indicesMusicInPlayList.add(new TableInfo.Index("index_MusicInPlayList_path_playlist_id", true, Arrays.asList("path", "playlist_id")));
        final TableInfo _infoMusicInPlayList = new TableInfo("MusicInPlayList", _columnsMusicInPlayList, _foreignKeysMusicInPlayList, _indicesMusicInPlayList);
        final TableInfo _existingMusicInPlayList = TableInfo.read(_db, "MusicInPlayList");
        if (!_infoMusicInPlayList.equals(_existingMusicInPlayList)) {
          return new RoomOpenHelper.ValidationResult(false, "MusicInPlayList(com.app.videoplayer.data.database.MusicInPlayListEntry).\n"
                  + " Expected:\n" + _infoMusicInPlayList + "\n"
                  + " Found:\n" + _existingMusicInPlayList);
        }
        final HashMap<String, TableInfo.Column> _columnsFavoriteMusic = new HashMap<String, TableInfo.Column>(5);
        _columnsFavoriteMusic.put("art_path", new TableInfo.Column("art_path", "TEXT", false, 0, null, 1));
        // The expected default includes the single quotes, matching the DEFAULT clause in
        // createAllTables character for character.
        _columnsFavoriteMusic.put("playlist_title", new TableInfo.Column("playlist_title", "TEXT", false, 0, "'My Favorites'", 1));
        _columnsFavoriteMusic.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFavoriteMusic.put("music_id", new TableInfo.Column("music_id", "INTEGER", true, 0, null, 1));
        _columnsFavoriteMusic.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteMusic = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteMusic = new HashSet<TableInfo.Index>(1);
        _indicesFavoriteMusic.add(new TableInfo.Index("index_FavoriteMusic_path", true, Arrays.asList("path")));
        final TableInfo _infoFavoriteMusic = new TableInfo("FavoriteMusic", _columnsFavoriteMusic, _foreignKeysFavoriteMusic, _indicesFavoriteMusic);
        final TableInfo _existingFavoriteMusic = TableInfo.read(_db, "FavoriteMusic");
        if (!_infoFavoriteMusic.equals(_existingFavoriteMusic)) {
          return new RoomOpenHelper.ValidationResult(false, "FavoriteMusic(com.app.videoplayer.data.database.FavoriteMusicEntry).\n"
                  + " Expected:\n" + _infoFavoriteMusic + "\n"
                  + " Found:\n" + _existingFavoriteMusic);
        }
        // Reached only when all nine tables matched; no message is needed.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a6f2bb36559fb0d1763dcac678df97e4", "a9d0e43ae8a50500082261560dc4e54f");
    // The database file takes its name from the configuration. The RoomOpenHelper built above receives
    // the create, open and migrate events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    // The factory carried by the configuration decides which SQLite implementation backs the
    // helper; this method only supplies the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no full-text shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the created tables exactly. A table left out of this list would never
    // notify observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "VideoHistory","SearchVideoHistory","SearchMusicHistory","HideVideoFolderFromScan","HideMusicFolderFromScan","PrivateFolder","PlayList","MusicInPlayList","FavoriteMusic");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction, so the nine deletes either all take effect or none does.
      super.beginTransaction();
      // No foreign keys link these tables, so the order of the deletes does not matter.
      _db.execSQL("DELETE FROM `VideoHistory`");
      _db.execSQL("DELETE FROM `SearchVideoHistory`");
      _db.execSQL("DELETE FROM `SearchMusicHistory`");
      _db.execSQL("DELETE FROM `HideVideoFolderFromScan`");
      _db.execSQL("DELETE FROM `HideMusicFolderFromScan`");
      _db.execSQL("DELETE FROM `PrivateFolder`");
      _db.execSQL("DELETE FROM `PlayList`");
      _db.execSQL("DELETE FROM `MusicInPlayList`");
      _db.execSQL("DELETE FROM `FavoriteMusic`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a delete throws, so the transaction is always closed; without
      // setTransactionSuccessful it rolls back.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves the deleted pages into the main file before
      // vacuuming. The cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller still holds an outer transaction,
      // shrinking the file is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation: the unlocked read avoids locking once the field is set. The
  // second check inside the lock stops two threads that both saw null from each building an
  // instance.
  @Override
  public FavoriteMusicDaoApi getFavoriteMusicDao() {
    if (favoriteMusicDao != null) {
      return favoriteMusicDao;
    } else {
      synchronized(this) {
        if(favoriteMusicDao == null) {
          favoriteMusicDao = new FavoriteMusicDao(this);
        }
        return favoriteMusicDao;
      }
    }
  }

  // Same lazy pattern; the instance built here is cached in hideVideoFolderDao, not in
  // playlistRepository.
  @Override
  public PlaylistRepository getHideVideoFolderDao() {
    if (hideVideoFolderDao != null) {
      return hideVideoFolderDao;
    } else {
      synchronized(this) {
        if(hideVideoFolderDao == null) {
          hideVideoFolderDao = new HideVideoFolderDao(this);
        }
        return hideVideoFolderDao;
      }
    }
  }

  // Same lazy pattern; it builds a separate HideVideoFolderDao cached in playlistRepository.
  @Override
  public PlaylistRepository getPlaylistRepository() {
    if (playlistRepository != null) {
      return playlistRepository;
    } else {
      synchronized(this) {
        if(playlistRepository == null) {
          playlistRepository = new HideVideoFolderDao(this);
        }
        return playlistRepository;
      }
    }
  }

  // Same lazy pattern, backed by a MusicInPlayListDao.
  @Override
  public PlaylistMusicDao getPlaylistMusicDao() {
    if (playlistMusicDao != null) {
      return playlistMusicDao;
    } else {
      synchronized(this) {
        if(playlistMusicDao == null) {
          playlistMusicDao = new MusicInPlayListDao(this);
        }
        return playlistMusicDao;
      }
    }
  }

  // Same lazy pattern; the MediaDao returned is a PlayListDao instance.
  @Override
  public MediaDao getMediaDao() {
    if (mediaDao != null) {
      return mediaDao;
    } else {
      synchronized(this) {
        if(mediaDao == null) {
          mediaDao = new PlayListDao(this);
        }
        return mediaDao;
      }
    }
  }

  // Same lazy pattern, creating PrivateFolderDao on first call.
  @Override
  public PrivateFolderDaoApi getPrivateFolderDao() {
    if (privateFolderDao != null) {
      return privateFolderDao;
    } else {
      synchronized(this) {
        if(privateFolderDao == null) {
          privateFolderDao = new PrivateFolderDao(this);
        }
        return privateFolderDao;
      }
    }
  }

  // Same lazy pattern, creating SearchHistoryDaoImpl on first call.
  @Override
  public SearchHistoryDao getSearchHistoryDao() {
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  // Same lazy pattern, creating HideMusicFolderDao on first call.
  @Override
  public HideMusicFolderDaoApi getHideMusicFolderDao() {
    if (hideMusicFolderDao != null) {
      return hideMusicFolderDao;
    } else {
      synchronized(this) {
        if(hideMusicFolderDao == null) {
          hideMusicFolderDao = new HideMusicFolderDao(this);
        }
        return hideMusicFolderDao;
      }
    }
  }

  // Same lazy pattern, creating VideoHistoryDaoImpl on first call.
  @Override
  public VideoHistoryDao getVideoHistoryDao() {
    if (videoHistoryDao != null) {
      return videoHistoryDao;
    } else {
      synchronized(this) {
        if(videoHistoryDao == null) {
          videoHistoryDao = new VideoHistoryDaoImpl(this);
        }
        return videoHistoryDao;
      }
    }
  }

  // Same lazy pattern, creating VideoSearchHistoryDaoImpl on first call. Every getter locks on
  // this object, so first-time creation in one getter briefly blocks first-time creation in the
  // others.
  @Override
  public VideoSearchHistoryDao getVideoSearchHistoryDao() {
    if (videoSearchHistoryDao != null) {
      return videoSearchHistoryDao;
    } else {
      synchronized(this) {
        if(videoSearchHistoryDao == null) {
          videoSearchHistoryDao = new VideoSearchHistoryDaoImpl(this);
        }
        return videoSearchHistoryDao;
      }
    }
  }
}
