/*
 * Stores serialized ReportEvent protos as LogRecord rows through greenDAO and returns them for
 * upload and retry. The constructor opens the database and migrates a legacy one on first
 * creation; if anything throws, recordDao stays null. Every public method then checks
 * isDatabaseReady and returns 0, null, -1 or nothing. Rows are split into normal and delayed sets
 * by IsDelayedLog, which is chosen at insert time from the save policy. Failure bookkeeping lives
 * on each row, keyed by its auto-increment id, and readers copy that id into clientIncrementId.
 */
package com.velbeno.gifshow.log.storage;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.common.base.Optional;
import com.google.protobuf.nano.MessageNano;
import com.kuaishou.client.log.packages.nano.ClientLog.ReportEvent;
import com.velbeno.gifshow.log.db.greendao.DaoMaster;
import com.velbeno.gifshow.log.db.greendao.DaoSession;
import com.velbeno.gifshow.log.db.greendao.LogRecord;
import com.velbeno.gifshow.log.db.greendao.LogRecordDao;
import com.velbeno.gifshow.log.db.greendao.LogRecordDao.Properties;
import com.velbeno.gifshow.log.policy.LogPolicy;
import com.velbeno.gifshow.log.policy.LogPolicy.Save;
import com.velbeno.utility.AppConfig;

import java.io.File;
import java.util.List;

public final class LogRecordStorage implements LogStorage {

  private final Context context;
  private LogRecordDao recordDao;
  private LogPolicy.Save savePolicy;

  public LogRecordStorage(Context context, String logDbName) {
    this.context = context;
    LogDbOpenHelper open = new LogDbOpenHelper(context, logDbName);
    try {
      SQLiteDatabase database = open.getWritableDatabase();
      // created is true only when this open made a new database, so the migration runs only in
      // that case.
      if (open.created) {
        // Migrate records from the legacy database into the newly created one.
        File file = context.getDatabasePath("kwai_log_db");
        if (file.exists()) {
          String old = file.getAbsolutePath();
          try {
            // ATTACH lets one INSERT ... SELECT copy rows across files. IsDelayedLog is not
            // copied, so migrated rows count as normal events.
            database.execSQL("attach database '" + old + "' as legacyDB");
            database.execSQL("insert into LOG_RECORD(_id, " +
                "LOG_CONTENT, FIRST_FAIL_TIMESTAMP, FAILED_COUNT) " +
                "select _id, LOG_CONTENT, FIRST_FAIL_TIMESTAMP, FAILED_COUNT from legacyDB.LOG_RECORD");
          } catch (SQLException e) {
            e.printStackTrace();
          }
          // The legacy file is deleted whether or not the copy succeeded.
          context.deleteDatabase("kwai_log_db");
        }
      }
      // Reached only if opening succeeded; any exception before recordDao is assigned leaves
      // storage disabled.
      DaoMaster master = new DaoMaster(database);
      DaoSession session = master.newSession();
      recordDao = session.getLogRecordDao();
    } catch (Exception ignored) {
    }
  }

  @Override public final int getFailedCount(long incrementId) {
    if (!isDatabaseReady()) return 0;
    LogRecord logRecord = queryRecord(incrementId);
    // A missing row and a null count both read as 0.
    return logRecord != null ? Optional.fromNullable(logRecord.getFailedCount()).or(0) : 0;
  }

  @Override public final ReportEvent queryEvent(long incrementId) {
    if (!isDatabaseReady()) return null;

    LogRecord record = queryRecord(incrementId);
    if (record == null) return null;

    ReportEvent logEvent = null;
    try {
      // A row whose bytes no longer parse is deleted and null is returned, so it is not retried.
      logEvent = MessageNano.mergeFrom(new ReportEvent(), record.getLogContent());
    } catch (Exception e) {
      recordDao.delete(record);
    }
    return logEvent;
  }

  private LogRecord queryRecord(long incrementId) {
    LogRecord logRecord = null;
    List<LogRecord> records = recordDao.queryBuilder().where(Properties.Id.eq(incrementId)).list();
    if (records != null && !records.isEmpty()) {
      logRecord = records.get(0);
    }
    return logRecord;
  }

  @Override public final void deleteEvents(ReportEvent[] events) {
    if (!isDatabaseReady() || events == null || events.length == 0) return;

    Long[] ids = new Long[events.length];
    for (int i = 0; i < events.length; i++) {
      ids[i] = events[i].clientIncrementId;
    }

    try {
      recordDao.deleteByKeyInTx(ids);
    } catch (Exception e) {
      // Debug builds surface the failure; otherwise each id is deleted on its own.
      if (AppConfig.debugMode) {
        throw e;
      }
      for (ReportEvent event : events) {
        deleteEvent(event.clientIncrementId);
      }
    }

    // If the first event is still stored, delete all of them with a plain statement.
    ReportEvent reportEvent = queryEvent(events[0].clientIncrementId);
    // Only the first id is probed. Example: for events 5, 6 and 7, if row 5 survived, a raw delete
    // removes the rows whose id column is in (5,6,7).
    if (reportEvent != null) {
      String builder = "delete from LOG_RECORD" +
          " where " + Properties.Id.columnName +
          " in (" +
          TextUtils.join(",", ids) +
          ")";
      recordDao.getDatabase().execSQL(builder);
    }
  }

  @Override public final void clear() {
    if (isDatabaseReady()) {
      recordDao.deleteAll();
    }
  }

  @Override public final void incrementFailedCount(long incrementId) {
    if (!isDatabaseReady()) return;

    LogRecord logRecord = queryRecord(incrementId);
    if (logRecord == null) return;

    Long firstFailTimestamp = logRecord.getFirstFailTimestamp();
    // Null and 0 both mean the row has never failed, so the timestamp marks the first failure and
    // later calls keep it.
    if (firstFailTimestamp == null || firstFailTimestamp == 0L) {
      logRecord.setFirstFailTimestamp(System.currentTimeMillis());
    }
    // Example: a row with a null count is stored with 1, and a row with 2 is stored with 3.
    int count = Optional.fromNullable(logRecord.getFailedCount()).or(0);
    logRecord.setFailedCount(count + 1);

    recordDao.update(logRecord);
  }

  @Override public final void deleteEvent(long incrementId) {
    if (isDatabaseReady()) {
      recordDao.deleteByKey(incrementId);
    }
  }

  @Override public final long getFirstFailTimestamp(long incrementId) {
    if (isDatabaseReady()) {
      LogRecord logRecord = queryRecord(incrementId);
      return logRecord != null ? Optional.fromNullable(logRecord.getFirstFailTimestamp()).or(0L)
          : 0;
    }
    return 0;
  }

  @Override public final ReportEvent[] queryNormalEvents() {
    if (!isDatabaseReady()) return null;

    // Normal rows are those with IsDelayedLog false or null, which includes rows inserted without
    // the DELAY policy and migrated rows. At most 500 are returned per call, with no explicit
    // order.
    org.greenrobot.greendao.query.QueryBuilder<LogRecord> queryBuilder =
        recordDao.queryBuilder().whereOr(Properties.IsDelayedLog.eq(false),
            Properties.IsDelayedLog.isNull()).limit(500);
    List<LogRecord> list = queryBuilder.list();
    return toEvents(list);
  }

  @Override public final ReportEvent[] queryLatestEvents(int count) {
    if (!isDatabaseReady()) return null;

    // Same filter as queryNormalEvents, newest first by id and capped at count.
    org.greenrobot.greendao.query.QueryBuilder<LogRecord> queryBuilder =
        recordDao.queryBuilder().whereOr(Properties.IsDelayedLog.eq(false),
            Properties.IsDelayedLog.isNull()).orderDesc(Properties.Id).limit(count);
    List<LogRecord> list = queryBuilder.list();
    return toEvents(list);
  }

  @Override public final ReportEvent[] queryDelayedEvents() {
    if (!isDatabaseReady()) return null;

    // Only rows stored under the DELAY policy, at most 500 per call.
    org.greenrobot.greendao.query.QueryBuilder<LogRecord> queryBuilder =
        recordDao.queryBuilder().where(Properties.IsDelayedLog.eq(true)).limit(500);
    List<LogRecord> list = queryBuilder.list();
    return toEvents(list);
  }

  private ReportEvent[] toEvents(List<LogRecord> list) {
    // The array is sized to the list. A row that fails to parse is deleted and leaves a null slot,
    // so callers must skip nulls.
    final ReportEvent[] events = new ReportEvent[list.size()];
    if (!list.isEmpty()) {
      for (int i = 0; i < list.size(); i++) {
        try {
          final ReportEvent event = MessageNano.mergeFrom(new ReportEvent(), list.get(i).getLogContent());
          event.clientIncrementId = list.get(i).getId();
          events[i] = event;
        } catch (Exception e) {
          recordDao.delete(list.get(i));
        }
      }
    }
    return events;
  }

  @Override public final long insert(ReportEvent reportEvent) {
    long id = -1;
    // Returns -1 and stores nothing when storage is disabled or the policy is DROP; a policy that
    // was never set stores a normal row.
    if (!isDatabaseReady() || savePolicy == Save.DROP) return id;
    try {
      LogRecord record = new LogRecord();
      // Stamps the caller's event in place before serializing, so the passed object keeps the new
      // clientTimestamp.
      reportEvent.clientTimestamp = System.currentTimeMillis();
      record.setLogContent(MessageNano.toByteArray(reportEvent));
      if (savePolicy == Save.DELAY) {
        record.setIsDelayedLog(true);
      }
      id = recordDao.insert(record);
    } catch (Exception e) {
      if (AppConfig.debugMode) {
        throw e;
      }
    }
    return id;
  }

  @Override public final ReportEvent[] queryEventsBefore(long id) {
    if (!isDatabaseReady()) return null;
    // Unlike the other queries, this one has no cap and no delayed filter, and an empty result
    // gives null rather than an empty array.
    List<LogRecord> records = recordDao.queryBuilder().where(Properties.Id.lt(id)).list();
    if (records == null || records.isEmpty()) return null;

    ReportEvent[] events = new ReportEvent[records.size()];
    for (int i = 0; i < records.size(); i++) {
      // Unparsable rows leave a null slot here but, unlike in toEvents, are not deleted.
      try {
        ReportEvent event = MessageNano.mergeFrom(new ReportEvent(), records.get(i).getLogContent());
        event.clientIncrementId = records.get(i).getId();
        events[i] = event;
      } catch (Exception ignored) {
      }
    }
    return events;
  }

  @Override public final void setSavePolicy(LogPolicy.Save savePolicy) { this.savePolicy = savePolicy; }

  private boolean isDatabaseReady() {
    return recordDao != null;
  }
}
