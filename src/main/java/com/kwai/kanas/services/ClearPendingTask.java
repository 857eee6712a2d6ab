/*
 * Resets every log row whose upload status is 1 back to 0, and does nothing while the database is
 * unavailable. flush posts this task at the front of the log thread's queue.
 */
package com.kwai.kanas.services;

import com.kwai.kanas.db.greendao.LogRecordDao;
import com.kwai.kanas.storage.LogDatabase;

final class ClearPendingTask implements Runnable {
  private final KanasService service;

  ClearPendingTask(KanasService service) {
    this.service = service;
  }

  @Override
  public final void run() {
    LogDatabase database = service.getDatabase();
    // 数据不可用则放弃
    if (!database.isAvailable()) {
      return;
    }
    // 将上报状态为1的记录重置为0
    String sql = "UPDATE LOG_RECORD"
        + " SET " + LogRecordDao.Properties.uploadStat.columnName + " = \"0\""
        + " WHERE " + LogRecordDao.Properties.uploadStat.columnName + " = \"1\"";
    database.execSQL(sql);
  }
}
