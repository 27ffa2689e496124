/*
 * Room's concrete database class for the single News table. getNewsDao lazily builds one
 * NewsDaoImpl, and createInvalidationTracker watches News for change notifications.
 * createOpenHelper supplies a delegate that creates, drops, validates and opens schema version 1,
 * passing lifecycle events on to registered callbacks. clearAllTables empties News inside a
 * transaction and then compacts the file.
 */
package com.lanbetra.nepalidateconverter;

import androidx.room.InvalidationTracker;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanbetra.nepalidateconverter.dao.NewsDao;
import com.lanbetra.nepalidateconverter.dao.NewsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Volatile so the unlocked read in getNewsDao sees a fully built DAO that another thread
     * published.
     */
    private volatile NewsDao newsDao;

    @SuppressWarnings("Unused")
    @Override
    public NewsDao getNewsDao() {
        if (newsDao != null) {
            return newsDao;
        } else {
            synchronized (this) {
                // Re-checked under the lock so that two threads racing past the first check still
                // create only one NewsDaoImpl.
                if (newsDao == null) {
                    newsDao = new NewsDaoImpl(this);
                }
                return newsDao;
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        // Only the News table is observed; there are no shadow tables or views to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "News");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate for schema version 1. RoomOpenHelper checks the identity string stored in
        // room_master_table against the strings passed after this delegate.
        RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `title_hash` TEXT, `link` TEXT, `description` TEXT, `image` TEXT, `created_at` TEXT, `updated_at` TEXT, `source_name` TEXT)");
                // title_hash is unique, so no two rows can share a non-null hash; SQLite still
                // allows several rows whose title_hash is NULL.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_News_title_hash` ON `News` (`title_hash`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A fixed row id of 42 with INSERT OR REPLACE keeps exactly one identity row,
                // however often this runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3921419f3ca0f9a97fc5e720aaf158ad')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `News`");
                // Each registered callback is told of the destructive migration after the table is
                // gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the invalidation tracker is initialised and before
                // callbacks run, so both see the open database.
                mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Expected shape of News. Each Column takes a name, a type, a not-null flag, a
                // primary-key position, a default value and an origin; only id is not null, and it
                // is primary key position 1.
                HashMap<String, TableInfo.Column> _columnsNews = new HashMap<>(9);
                _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsNews.put("title_hash", new TableInfo.Column("title_hash", "TEXT", false, 0, null, 1));
                _columnsNews.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, 1));
                _columnsNews.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
                _columnsNews.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
                _columnsNews.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0, null, 1));
                _columnsNews.put("updated_at", new TableInfo.Column("updated_at", "TEXT", false, 0, null, 1));
                _columnsNews.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, 1));
                HashSet<TableInfo.ForeignKey> _foreignKeysNews = new HashSet<>(0);
                HashSet<TableInfo.Index> _indicesNews = new HashSet<>(1);
                _indicesNews.add(new TableInfo.Index("index_News_title_hash", true, Arrays.asList("title_hash")));
                TableInfo _infoNews = new TableInfo("News", _columnsNews, _foreignKeysNews, _indicesNews);
                TableInfo _existingNews = TableInfo.read(db, "News");
                // A mismatch returns an invalid result carrying the expected and found table
                // descriptions, which RoomOpenHelper uses to refuse the open rather than run on a
                // different schema.
                if (!_infoNews.equals(_existingNews)) {
                    return new RoomOpenHelper.ValidationResult(false, "News(com.lanbetra.nepalidateconverter.model.News).\n"
                            + " Expected:\n" + _infoNews + "\n"
                            + " Found:\n" + _existingNews);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "3921419f3ca0f9a97fc5e720aaf158ad", "d5e844fc2c9c9812eb3d727a5d1c82fc");
        SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        _sqliteConfigBuilder.name(configuration.name);
        _sqliteConfigBuilder.callback(_openCallback);
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfigBuilder.build());
    }

    @Override
    public void clearAllTables() {
        // Room refuses a call on the main thread here unless main-thread queries were allowed on
        // the builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `News`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The checkpoint and VACUUM run after the transaction has ended. VACUUM is skipped
            // while the connection is still inside an outer transaction, because SQLite cannot
            // vacuum within one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }
}
