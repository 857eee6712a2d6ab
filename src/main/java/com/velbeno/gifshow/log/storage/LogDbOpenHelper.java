/*
 * greenDAO open helper that drops and recreates every table on a version downgrade, discarding any
 * stored records.
 */
package com.velbeno.gifshow.log.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velbeno.gifshow.log.db.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

public final class LogDbOpenHelper extends DaoMaster.DevOpenHelper {

  /**
   * Set when onCreate runs; LogRecordStorage reads it right after opening to decide whether to
   * migrate legacy records.
   */
  boolean created;

  public LogDbOpenHelper(Context context, String logDbName) { super(context, logDbName, null); }

  @Override public final void onCreate(Database db) {
    super.onCreate(db);
    created = true;
  }

  @Override public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    DaoMaster.dropAllTables(wrap(db), true);
    onCreate(db);
  }
}
