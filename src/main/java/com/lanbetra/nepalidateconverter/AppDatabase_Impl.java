package com.lanbetra.nepalidateconverter;

import androidx.room.f;
import androidx.room.s.e;

import com.lanbetra.nepalidateconverter.dao.NewsDao;
import com.lanbetra.nepalidateconverter.dao.NewsDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    private volatile NewsDao newsDao;

    @SuppressWarnings("Unused")
    @Override
    public NewsDao getNewsDao() {
        // Double-checked locking: the volatile field is read without the lock and checked again
        // under it, so only one NewsDaoImpl is ever created.
        if (newsDao != null) {
            return newsDao;
        } else {
            synchronized (this) {
                if (newsDao == null) {
                    newsDao = new NewsDaoImpl(this);
                }
                return newsDao;
            }
        }
    }

    @Override
    protected f d() {
        HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new f(this, _shadowTablesMap, _viewTables, "News");
    }

    @Override
    protected i.p.a.c a(androidx.room.a configuration) {
        androidx.room.k_2 _openCallback = new androidx.room.k_2(configuration, new androidx.room.k_2.a(1) {
            @Override
            public void a(i.p.a.b db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `News` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `title_hash` TEXT, `link` TEXT, `description` TEXT, `image` TEXT, `created_at` TEXT, `updated_at` TEXT, `source_name` TEXT)");
                // A second row with an existing non-null title_hash violates this unique index.
                // SQLite allows any number of rows whose title_hash is NULL.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_News_title_hash` ON `News` (`title_hash`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must stay equal to the first hash string passed to the callback below.
                // A schema change has to update both.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3921419f3ca0f9a97fc5e720aaf158ad')");
            }

            @Override
            public void b(i.p.a.b db) {
                // Drops the News table together with every stored row, then notifies each entry in
                // h.
                db.execSQL("DROP TABLE IF EXISTS `News`");
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).b(db);
                    }
                }
            }

            @Override
            protected void c(i.p.a.b db) {
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).a(db);
                    }
                }
            }

            @Override
            public void d(i.p.a.b db) {
                a_4 = db;
                AppDatabase_Impl.this.a(db);
                if (h != null) {
                    for (int _i = 0, _size = h.size(); _i < _size; _i++) {
                        h.get(_i).c(db);
                    }
                }
            }

            @Override
            public void f(i.p.a.b db) {
                androidx.room.s.c.a(db);
            }

            @Override
            protected androidx.room.k_2.b g(i.p.a.b db) {
                // Expected columns for News. Every entry must match the CREATE TABLE statement
                // above in type, nullability and primary-key position, or the comparison below
                // fails.
                HashMap<String, e.a> _columnsNews = new HashMap<>(9);
                _columnsNews.put("id", new e.a("id", "INTEGER", true, 1, null, 1));
                _columnsNews.put("title", new e.a("title", "TEXT", false, 0, null, 1));
                _columnsNews.put("title_hash", new e.a("title_hash", "TEXT", false, 0, null, 1));
                _columnsNews.put("link", new e.a("link", "TEXT", false, 0, null, 1));
                _columnsNews.put("description", new e.a("description", "TEXT", false, 0, null, 1));
                _columnsNews.put("image", new e.a("image", "TEXT", false, 0, null, 1));
                _columnsNews.put("created_at", new e.a("created_at", "TEXT", false, 0, null, 1));
                _columnsNews.put("updated_at", new e.a("updated_at", "TEXT", false, 0, null, 1));
                _columnsNews.put("source_name", new e.a("source_name", "TEXT", false, 0, null, 1));
                HashSet<e.b> _foreignKeysNews = new HashSet<>(0);
                HashSet<e.d> _indicesNews = new HashSet<>(1);
                // Must mirror index_News_title_hash, including its unique flag.
                _indicesNews.add(new e.d("index_News_title_hash", true, Arrays.asList("title_hash")));
                e _infoNews = new e("News", _columnsNews, _foreignKeysNews, _indicesNews);
                e _existingNews = e.a(db, "News");
                // Any difference between the expected schema and the table read from disk gives a
                // failed result carrying both descriptions.
                if (!_infoNews.equals(_existingNews)) {
                    return new androidx.room.k_2.b(false, "News(com.lanbetra.nepalidateconverter.model.News).\n"
                            + " Expected:\n" + _infoNews + "\n"
                            + " Found:\n" + _existingNews);
                }
                return new androidx.room.k_2.b(true, null);
            }

            @Override
            public void e(i.p.a.b db) {
            }
        }, "3921419f3ca0f9a97fc5e720aaf158ad", "d5e844fc2c9c9812eb3d727a5d1c82fc");
        i.p.a.c.b.a _sqliteConfigBuilder = i.p.a.c.b.a(configuration.b);
        _sqliteConfigBuilder.a(configuration.c);
        _sqliteConfigBuilder.a(_openCallback);
        return configuration.a.a(_sqliteConfigBuilder.a());
    }
}
