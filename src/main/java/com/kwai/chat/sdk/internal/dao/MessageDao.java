/*
 * Singleton DAO for message rows (MessageEntity) backed by KwaiMessageDatabaseHelper. bulkInsert
 * collapses duplicate rows, writes them in one locked transaction and can post a SyncState(1)
 * carrying the inserted messages, the chats they touch and per-chat counts. When sync is set,
 * update and delete first query the matching rows and post SyncState(2) or SyncState(3) naming the
 * affected chats. Every write takes the helper lock, and a transaction is opened only after the
 * lock is held.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.sdk.internal.database.KwaiMessageDatabaseHelper;
import com.kwai.chat.sdk.internal.db.MessageEntity;
import com.kwai.chat.sdk.internal.model.SyncState;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class MessageDao extends BaseDao {
  private static MessageDao instance;

  @Override
  protected final DbEntity newEntity(Cursor cursor) {
    return new MessageEntity(cursor);
  }

  public static synchronized MessageDao getInstance() {
    if (instance != null) {
      instance.switchIfUserChanged();
    } else {
      instance =
        new MessageDao(new KwaiMessageDatabaseHelper(), ClogicContext.getContext());
    }
    return instance;
  }

  private MessageDao(DatabaseHelper dbHelper, Context context) {
    super(dbHelper, context);
  }

  @Override
  protected final List<String> getIndexColumns() {
    return null;
  }

  @Override
  protected final DbEntity newEntity(ContentValues values) {
    return new MessageEntity(values);
  }

  /**
   * @return insertCount
   */
  @Override
  public final int bulkInsert(ContentValues[] __value, boolean __sync_cache_data) {
    int insertCount = 0;
    // An empty array returns 0 and posts nothing.
    if (__value.length > 0) {
      int capacity = (int) (__value.length * 1.5);
      Map<String, ContentValues> dataMap =
        new HashMap<String, ContentValues>(capacity);
      List<MessageEntity> insertedEntity =
        new ArrayList<MessageEntity>(__value.length);

      HashSet<Pair<Integer, String>> pendingKeys =
        new HashSet<Pair<Integer, String>>(capacity);
      Pair<Integer, String> chatKey;
      HashMap<Pair<Integer, String>, Integer> keyIndex =
        new HashMap<Pair<Integer, String>, Integer>(capacity);

      for (ContentValues values : __value) {
        // A missing targetType throws NullPointerException on unboxing.
        int targetType = values.getAsInteger("targetType");
        String target = values.getAsString("target");
        StringBuilder keyBuilder = new StringBuilder();
        // For clientSeq 5, seq 7, sender "u1", targetType 0 and target "g" the key is
        // "5|7|u1|0|g". A null Long is appended as "null". Identical keys keep only the last row.
        keyBuilder.append(values.getAsLong("clientSeq"))
          .append('|').append(values.getAsLong("seq"))
          .append('|').append(values.getAsString("sender"))
          .append('|').append(targetType)
          .append('|').append(target);
        dataMap.put(keyBuilder.toString(), values);
      }

      SQLiteDatabase db = getDatabase();
      String tableName = getDbHelper().getTableInfo().tableName;
      try {
        getDbHelper().lock();
        // Inserts follow HashMap iteration order, not input order.
        Collection<ContentValues> values = dataMap.values();
        db.beginTransaction();
        try {
          for (ContentValues value : values) {
            long rowID = 0;
            try {
              // CONFLICT_REPLACE replaces an existing row that clashes on a unique constraint.
              rowID = db.insertWithOnConflict(tableName, null, value, SQLiteDatabase.CONFLICT_REPLACE);

              MyLog.info(
                "KwaiMessageDao bulkinsert, tableName=" + tableName + ", rowId=" + rowID +
                  ",seq:" + value.getAsLong(
                  "seq")
              );
            } catch (SQLException e) {
              // insert failed;
              MyLog.error(e);
            }
            // Only positive row ids count; a caught SQLException leaves rowID at 0.
            if (rowID > 0) {
              ++insertCount;
              MessageEntity insertMsg = new MessageEntity(value);
              insertedEntity.add(insertMsg);
              // The pair of target type and target identifies a chat, and the set keeps each chat
              // once however many of its messages were inserted.
              chatKey =
                new Pair<Integer, String>(insertMsg.getTargetType(),
                  insertMsg.getTarget()
                );
              pendingKeys.add(chatKey);
              // count unread messages that affect the unread badge, per chat
              if (insertMsg.getReadStatus() == 1 &&
                insertMsg.getImpactUnread() == 1) {
                // Three qualifying messages for the same chat move its count from 1 to 2 to 3.
                Integer count = keyIndex.get(chatKey);
                if (count != null) {
                  keyIndex.put(chatKey, count + 1);
                } else {
                  keyIndex.put(chatKey, 1);
                }
              }
            }
          }
          // Any non-SQL exception skips this call, and endTransaction then rolls back every row of
          // the batch.
          db.setTransactionSuccessful();
        } catch (Exception ex) {
          MyLog.error(ex);
        } finally {
          db.endTransaction();
        }
      } finally {
        getDbHelper().unlock();
      }

      MyLog.info(
        tableName + String.format(", bulkInsert() insert %s data", insertCount)
      );

      if (__sync_cache_data) {
        // keyIndex holds only chats that had at least one message with read status 1 and
        // impact-unread 1.
        SyncState state = new SyncState(1);
        state.pendingChats = insertedEntity;
        state.pendingKeys = pendingKeys;
        state.keyIndex = keyIndex;
        EventBus.getDefault().post(state);
      }
    }

    return insertCount;
  }

  /**
   * When sync is set, the matching entities are loaded and updated in memory first,
   * so that the change can be posted as an event.
   */
  @Deprecated
  @Override
  public final int update(ContentValues values, String whereClause,
                     String[] whereArgs, boolean sync) {
    int updateCount = 0;
    List<MessageEntity> candidateChats = null;
    HashSet<Pair<Integer, String>> pendingKeys = null;
    if (sync) {
      // The rows are loaded before the update and patched in memory with fillFromContentValues, so
      // the event shows the new values without a second query.
      candidateChats =
        query(whereClause, whereArgs, null, null, null, null);
      if ((candidateChats != null) && !candidateChats.isEmpty()) {
        // When nothing matches, pendingKeys stays null and candidateChats may be null or empty.
        pendingKeys = new HashSet<Pair<Integer, String>>((int) (candidateChats.size() * 1.5));
        for (int index = 0; index < candidateChats.size(); ++index) {
          candidateChats.get(index).fillFromContentValues(values);
          pendingKeys.add(new Pair<Integer, String>(
              candidateChats.get(index).getTargetType(),
              candidateChats.get(index).getTarget()
            )
          );
        }
      }
    }

    try {
      getDbHelper().lock();
      String tableName = getDbHelper().getTableInfo().tableName;
      // CONFLICT_REPLACE resolves any unique-constraint clash caused by the new values by
      // replacing the clashing row.
      updateCount =
        getDatabase().updateWithOnConflict(tableName, values,
          whereClause, whereArgs, SQLiteDatabase.CONFLICT_REPLACE
        );
      MyLog.info(
        tableName + String.format(", update KwaiMessage %s data", updateCount)
      );
    } finally {
      getDbHelper().unlock();
    }

    // An event is posted only when rows changed and sync is set; its lists can still be null if
    // the earlier query found nothing.
    if (updateCount > 0 && sync) {
      SyncState state = new SyncState(2);
      state.pendingKeys = pendingKeys;
      state.pendingChats = candidateChats;
      EventBus.getDefault().post(state);
    }
    return updateCount;
  }

  @Override
  public final int delete(String whereClause, String[] whereArgs, boolean sync) {

    int deleteCount = 0;
    List<MessageEntity> candidateChats = null;
    HashSet<Pair<Integer, String>> pendingKeys = null;
    if (sync) {
      // Rows must be read before deleting them, because afterwards there is nothing left to
      // report.
      candidateChats =
        query(whereClause, whereArgs, null, null, null, null);
      if ((candidateChats != null) && !candidateChats.isEmpty()) {
        pendingKeys = new HashSet<Pair<Integer, String>>((int) (candidateChats.size() * 1.5));
        for (int index = 0; index < candidateChats.size(); ++index) {
          pendingKeys.add(new Pair<Integer, String>(
              candidateChats.get(index).getTargetType(),
              candidateChats.get(index).getTarget()
            )
          );
        }
      }
    }
    try {
      getDbHelper().lock();
      String tableName = getDbHelper().getTableInfo().tableName;
      // Returns the number of rows removed.
      deleteCount = getDatabase().delete(tableName, whereClause, whereArgs);
      MyLog.info(
        tableName + String.format(", delete KwaiMessage %s data", deleteCount)
      );
    } finally {
      getDbHelper().unlock();
    }

    // As with update, an event is posted only when something was deleted and sync is set.
    if (deleteCount > 0 && sync) {
      SyncState state = new SyncState(3);
      state.pendingKeys = pendingKeys;
      state.pendingChats = candidateChats;
      EventBus.getDefault().post(state);
    }
    return deleteCount;
  }

  @Override
  protected final DatabaseHelper createDbHelper() {
    // Used by switchIfUserChanged to open a fresh helper when the signed-in user changes.
    return new KwaiMessageDatabaseHelper();
  }
}
