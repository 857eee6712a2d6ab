/*
 * Singleton DAO for conversation rows, mapped to Session entities and backed by
 * KwaiConversationDatabaseHelper. getInstance builds it on the first call and afterwards runs
 * switchIfUserChanged, so the database follows the current user. bulkInsert collapses incoming
 * rows by target type and target, writes them in one transaction while holding the helper lock,
 * and can post the inserted sessions on EventBus as a ParamStore for cache sync.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mydao.param.ParamStore;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.database.KwaiConversationDatabaseHelper;
import com.kwai.chat.sdk.internal.db.Session;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConversationDao extends BaseDao {
  private static ConversationDao instance;

  @Override
  protected final DbEntity newEntity(Cursor cursor) {
    return new Session(cursor);
  }

  /**
   * Synchronized so that concurrent first calls create a single instance.
   */
  public static synchronized ConversationDao getInstance() {
    if (instance != null) {
      instance.switchIfUserChanged();
    } else {
      instance =
        new ConversationDao(new KwaiConversationDatabaseHelper(), ClogicContext.getContext());
    }
    return instance;
  }

  private ConversationDao(DatabaseHelper dbHelper, Context context) {
    super(dbHelper, context);
  }

  @Override
  protected final List<String> getIndexColumns() {
    // No index columns are declared for this table.
    return null;
  }

  /**
   * Rows sharing the same (targetType, target) are collapsed so that only the last one is inserted.
   */
  @Override
  public final int bulkInsert(ContentValues[] __value, boolean __sync_cache_data) {
    int insertCount = 0;
    // An empty array inserts nothing, posts no event and returns 0.
    if (__value.length > 0) {
      // Sized at 1.5 times the row count to limit rehashing; 10 rows give a capacity of 15.
      int capacity = (int) (__value.length * 1.5);
      List<Session> sessionList = new ArrayList<Session>(__value.length);

      Session session;
      Map<String, ContentValues> sessionMap =
        new HashMap<String, ContentValues>(capacity);
      for (ContentValues values : __value) {
        // A row without targetType throws NullPointerException when the Integer is unboxed.
        int targetType = values.getAsInteger("targetType");
        String target = values.getAsString("target");
        StringBuilder keyBuilder = new StringBuilder();
        // For targetType 0 and target "123" the key is "0|123"; a later row with the same key
        // replaces the earlier one in the map.
        keyBuilder.append(targetType).append('|').append(target);
        sessionMap.put(keyBuilder.toString(), values);
      }

      SQLiteDatabase db = getDatabase();
      String tableName = getDbHelper().getTableInfo().tableName;
      try {
        getDbHelper().lock();
        // Rows are written in HashMap iteration order, not in the order they arrived.
        Collection<ContentValues> values = sessionMap.values();
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long rowID = 0;
            try {
              // CONFLICT_REPLACE overwrites any existing row that clashes on a unique constraint
              // instead of failing.
              rowID =
                db.insertWithOnConflict(tableName, null, value, SQLiteDatabase.CONFLICT_REPLACE);

              MyLog.info(
                "KwaiConversationDao bulkinsert, tableName="
                  + tableName
                  + ", rowId="
                  + rowID
                  + " targetId:"
                  + value.getAsString("target")
              );
            } catch (SQLException e1) {
              // A row that throws SQLException is logged and skipped; rowID stays 0, so it is not
              // counted, and the transaction goes on.
              MyLog.error(e1);
            }
            if (rowID > 0) {
              ++insertCount;
              session = wrapValues(value);
              sessionList.add(session);
            }
          }
          // Any other exception skips this call, so endTransaction rolls back the batch.
          db.setTransactionSuccessful();
        } catch (Exception e2) {
          MyLog.error(e2);
        } finally {
          db.endTransaction();
        }
      } finally {
        // The unlock sits in the outer finally, so the lock is released even if beginTransaction
        // or endTransaction throws.
        getDbHelper().unlock();
      }

      MyLog.info(
        tableName + String.format(", bulkInsert() insert %s data", insertCount)
      );

      if (__sync_cache_data) {
        // The event is keyed by table name and database name, with the inserted sessions stored
        // under key 1.
        ParamStore store = new ParamStore(tableName, getDbHelper().getDatabaseName());
        store.put(1, sessionList);
        EventBus.getDefault().post(store);
      }
    }
    return insertCount;
  }

  @Override
  protected final DbEntity newEntity(ContentValues values) {
    return wrapValues(values);
  }

  @Override
  protected final DatabaseHelper createDbHelper() {
    return new KwaiConversationDatabaseHelper();
  }

  private static Session wrapValues(ContentValues values) {
    return new Session(values);
  }
}
