/*
 * Stores News objects in the news table and reads them back for NewsDao callers. Inserts go
 * through one insertion adapter whose statement binds each field, turning dates into text with
 * DateUtils.formatDate. Reads map cursor columns back onto new News objects, parsing date text
 * with DateUtils.parseDate. getNews returns a Flowable that reruns its query whenever the news
 * table changes, while insertNews and getLastUpdated run on the calling thread.
 */
package com.lanbetra.nepalidateconverter.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanbetra.nepalidateconverter.model.News;
import com.lanbetra.nepalidateconverter.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;

@SuppressWarnings("unchecked")
public final class NewsDaoImpl implements NewsDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<News> insertionAdapter;

  public NewsDaoImpl(RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<News>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that clashes on a unique key overwrite the stored one
        // instead of failing, and nullif(?, 0) stores NULL rather than an id of 0, so a News left
        // at its default id of 0 is not written with a literal zero key.
        return "INSERT OR REPLACE INTO `News` (`id`,`title`,`title_hash`,`link`,`description`,`image`,`created_at`,`updated_at`,`source_name`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, News value) {
        // Bind indexes 1 to 9 follow the column order in createQuery, and null fields are bound as
        // SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.titleHash == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.titleHash);
        }
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.image == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.image);
        }
        final String _tmp;
        // Dates are stored as text from DateUtils.formatDate, and NULL is bound when that text is
        // null.
        _tmp = DateUtils.formatDate(value.createdAt);
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = DateUtils.formatDate(value.updatedAt);
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_1);
        }
        if (value.newsSource == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.newsSource);
        }
      }
    };
  }

  @Override
  public List<Long> insertNews(List<News> news) {
    // The whole list is inserted in one transaction: if any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls every row back. The returned ids follow the order of the
    // input list.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      List<Long> _result = insertionAdapter.insertAndReturnIdsList(news);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Flowable<List<News>> getNews(int offset, int length) {
    // SQLite reads LIMIT a,b as offset then count, so offset 20 and length 10 returns the 21st to
    // 30th rows, newest created_at first.
    final String _sql = "SELECT * FROM news ORDER BY created_at DESC LIMIT ?,?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, length);
    // Watching the "news" table means every insert through this database makes the Callable run
    // again and emit a fresh list, reusing the same bound statement.
    return RxRoom.createFlowable(db, false, new String[]{"news"}, new Callable<List<News>>() {
      @Override
      public List<News> call() {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTitleHash = CursorUtil.getColumnIndexOrThrow(_cursor, "title_hash");
          final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfNewsSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source_name");
          // Each cursor row becomes a new News, and a null date text is handed to
          // DateUtils.parseDate as is.
          final List<News> _result = new ArrayList<News>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final News _item;
            _item = new News();
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.id = _tmpId;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.title = _tmpTitle;
            final String _tmpTitleHash;
            _tmpTitleHash = _cursor.getString(_cursorIndexOfTitleHash);
            _item.titleHash = _tmpTitleHash;
            final String _tmpLink;
            _tmpLink = _cursor.getString(_cursorIndexOfLink);
            _item.link = _tmpLink;
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.description = _tmpDescription;
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfImage);
            _item.image = _tmpImage;
            final Date _tmpCreatedAt;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfCreatedAt);
            _tmpCreatedAt = DateUtils.parseDate(_tmp);
            _item.createdAt = _tmpCreatedAt;
            final Date _tmpUpdatedAt;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfUpdatedAt);
            _tmpUpdatedAt = DateUtils.parseDate(_tmp_1);
            _item.updatedAt = _tmpUpdatedAt;
            final String _tmpNewsSource;
            _tmpNewsSource = _cursor.getString(_cursorIndexOfNewsSource);
            _item.newsSource = _tmpNewsSource;
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is finalized, because the Flowable may
        // run the query again at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public String getLastUpdated() {
    // An aggregate query always yields one row, so on an empty table getString(0) returns null;
    // the else branch gives null as well.
    final String _sql = "SELECT max(updated_at) FROM news";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        final String _tmp;
        _tmp = _cursor.getString(0);
        _result = _tmp;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement is used only once, so it is released together with the cursor.
      _statement.release();
    }
  }
}
