/*
 * Keeps events as serialized protobuf rows in a greenDAO table and moves them through three
 * stages: waiting, in flight, then deleted. queryLogs reads rows with uploadStat 0, oldest first,
 * and writes each row id into the event's endTime. The mark methods then use that endTime as the
 * key: they set uploadStat to 1 while a batch is out, set it back to 0 on failure, or delete the
 * rows on success. The DAO is built once in the constructor and stays null if opening failed, and
 * every public method checks for that first.
 */
package com.kwai.kanas.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.protobuf.nano.MessageNano;
import com.kuaishou.protobuf.applog.EventMessages.Event;
import com.kwai.kanas.db.greendao.LogRecord;
import com.kwai.kanas.db.greendao.LogRecordDao;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The service's event table. Every method answers "nothing" (null, -1, an empty array) when the
 * database could not be opened, so logging never takes the app down.
 */
public final class LogDatabase implements LogStore {
  private static final int VERSION = 1;
  /**
   * Null when the constructor's open failed; isAvailable reports this.
   */
  private LogRecordDao recordDao;

  public LogDatabase(Context context, String name) {
    try {
      SQLiteDatabase sqLiteDatabase = new OpenHelper(context, name).getWritableDatabase();
      Database database = new StandardDatabase(sqLiteDatabase);
      recordDao = new LogRecordDao(new DaoConfig(database, LogRecordDao.class));
    } catch (Exception ignored) {
      recordDao = null;
    }
  }

  public boolean isAvailable() {
    return recordDao != null;
  }

  public void execSQL(String sql) {
    if (isAvailable()) {
      recordDao.getDatabase().execSQL(sql);
    }
  }

  /**
   * Stores the event as waiting. Returns the row id, or -1 when it could not be stored.
   */
  public long insert(Event event, int needReport) {
    if (!isAvailable()) {
      return -1;
    }
    try {
      // The row starts with uploadStat 0, the waiting state queryLogs looks for, and the current
      // wall-clock time. Any failure to serialize or insert yields -1.
      return recordDao.insert(new LogRecord(null, MessageNano.toByteArray(event), needReport, 0,
          System.currentTimeMillis()));
    } catch (Exception e) {
      return -1;
    }
  }

  @Override
  public Event[] queryLogs(int limit) {
    if (!isAvailable()) {
      return new Event[0];
    }
    List<LogRecord> records = recordDao.queryBuilder()
        .where(LogRecordDao.Properties.uploadStat.eq(0))
        .orderAsc(LogRecordDao.Properties.Id)
        .limit(limit)
        .list();
    List<Event> events = new ArrayList<>(records.size());
    for (LogRecord record : records) {
      try {
        Event event = MessageNano.mergeFrom(new Event(), record.getContent());
        // Overwrites endTime with the row id, so row 42 gives endTime 42, and the mark and delete
        // methods later use it as the key. The event's own endTime is not kept in what is
        // returned.
        event.endTime = record.getId();
        events.add(event);
      } catch (Exception e) {
        // A row that no longer parses is dropped so it is not read again.
        recordDao.deleteByKey(record.getId());
      }
    }
    return events.toArray(new Event[0]);
  }

  @Override
  public void markUploading(Event[] events) {
    setUploadStat(events, 1);
  }

  @Override
  public void markReporting(Event[] events) {
    setUploadStat(events, 1);
  }

  @Override
  public void markWaiting(Event[] events) {
    setUploadStat(events, 0);
  }

  @Override
  public void markUploaded(Event[] events) {
    if (!isAvailable()) {
      return;
    }
    List<Long> ids = new ArrayList<>(events.length);
    for (Event event : events) {
      ids.add(event.endTime);
    }
    // One transaction deletes all rows by id; an empty array deletes nothing.
    recordDao.deleteByKeyInTx(ids);
  }

  @Override
  public void deleteLog(long logId) {
    if (isAvailable()) {
      recordDao.deleteByKey(logId);
    }
  }

  private void setUploadStat(Event[] events, int uploadStat) {
    if (!isAvailable()) {
      return;
    }
    Database database = recordDao.getDatabase();
    String sql = "UPDATE " + LogRecordDao.TABLENAME + " SET "
        + LogRecordDao.Properties.uploadStat.columnName + " = ? WHERE "
        + LogRecordDao.Properties.Id.columnName + " = ?";
    // Running the updates in one transaction writes all the new states or none of them.
    // endTransaction in the finally block rolls back if any update throws.
    database.beginTransaction();
    try {
      for (Event event : events) {
        database.execSQL(sql, new Object[] {uploadStat, event.endTime});
      }
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  private static final class OpenHelper extends SQLiteOpenHelper {
    OpenHelper(Context context, String name) {
      super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      LogRecordDao.createTable(new StandardDatabase(db), true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      // A version change drops the table, and every stored event with it, before creating the
      // table anew.
      LogRecordDao.dropTable(new StandardDatabase(db), true);
      onCreate(db);
    }
  }
}
