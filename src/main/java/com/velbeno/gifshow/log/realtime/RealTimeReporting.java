/*
 * Opens one SQLite database holding the four show tables and hands out a DAO for each, all sharing
 * the same writable connection. getInstance builds the single instance lazily with double-checked
 * locking on the volatile field, so concurrent first callers get the same object. The database is
 * opened on that first call, using the application context. The nested helper creates the tables
 * when the database is new.
 */
package com.velbeno.gifshow.log.realtime;

import android.content.Context;

import com.velbeno.gifshow.GifshowApplication;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The database of the real-time show logs (real shows, cover, comment and discarded shows) that
 * the show reporters store until their next upload.
 */
public final class RealTimeReporting {
  private static final String DB_NAME = "realtime_reporting.db";
  private static final int SCHEMA_VERSION = 1;
  /**
   * volatile makes the fully built instance visible to threads that read it without taking the
   * lock.
   */
  private static volatile RealTimeReporting sInstance;

  private final RealShowDao mRealShowDao;
  private final CoverShowDao mCoverShowDao;
  private final CommentShowDao mCommentShowDao;
  private final DiscardedShowDao mDiscardedShowDao;

  private RealTimeReporting(Context context) {
    // Opening the writable database here runs OpenHelper.onCreate when the database does not exist
    // yet.
    Database db = new OpenHelper(context).getWritableDb();
    mRealShowDao = new RealShowDao(new DaoConfig(db, RealShowDao.class));
    mCoverShowDao = new CoverShowDao(new DaoConfig(db, CoverShowDao.class));
    mCommentShowDao = new CommentShowDao(new DaoConfig(db, CommentShowDao.class));
    mDiscardedShowDao = new DiscardedShowDao(new DaoConfig(db, DiscardedShowDao.class));
  }

  public static RealTimeReporting getInstance() {
    if (sInstance == null) {
      synchronized (RealTimeReporting.class) {
        if (sInstance == null) {
          sInstance = new RealTimeReporting(GifshowApplication.getAppContext());
        }
      }
    }
    return sInstance;
  }

  public RealShowDao getRealShowDao() {
    return mRealShowDao;
  }

  public CoverShowDao getCoverShowDao() {
    return mCoverShowDao;
  }

  public CommentShowDao getCommentShowDao() {
    return mCommentShowDao;
  }

  public DiscardedShowDao getDiscardedShowDao() {
    return mDiscardedShowDao;
  }

  private static final class OpenHelper extends DatabaseOpenHelper {
    OpenHelper(Context context) {
      super(context, DB_NAME, SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
      // Each createTable gets true, so it does not fail on a table that already exists.
      RealShowDao.createTable(db, true);
      CoverShowDao.createTable(db, true);
      CommentShowDao.createTable(db, true);
      DiscardedShowDao.createTable(db, true);
    }

    /** Pending logs are not kept over a schema change. */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
      RealShowDao.dropTable(db, true);
      CoverShowDao.dropTable(db, true);
      CommentShowDao.dropTable(db, true);
      DiscardedShowDao.dropTable(db, true);
      // Runs after the drops, so the tables come back empty, in their current layout.
      onCreate(db);
    }
  }
}
