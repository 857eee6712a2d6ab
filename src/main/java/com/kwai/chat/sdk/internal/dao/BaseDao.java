/*
 * Base for the SDK's DAOs that ties each DAO to the user id captured when it was built, and
 * rebuilds the database helper when the signed-in user changes. Subclasses supply createDbHelper,
 * which switchIfUserChanged hands to reinitialize before recording the new user id. The singleton
 * getInstance methods of the subclasses call switchIfUserChanged on every access after the first.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.Context;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.AbstractDao;

import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.sdk.internal.database.UserScopedDatabaseHelper;
import com.kwai.chat.sdk.model.SignalManager;

public abstract class BaseDao<T extends DbEntity> extends com.kwai.chat.components.mydao.BaseDao<T> {
  private Context context;
  /**
   * Read once, at construction, from SignalManager's current user info; later updated only by
   * switchIfUserChanged.
   */
  private String cachedUserId =
    SignalManager.getInstance().getUserInfo().key;

  public BaseDao(DatabaseHelper dbHelper, Context context) {
    super(dbHelper, context);
    this.context = context;
  }

  /**
   * Reopens a user-scoped database when the signed-in user has changed.
   */
  public final boolean switchIfUserChanged() {
    boolean switched = false;
    // An empty cached id skips the whole check, so the method returns false and never switches.
    if (!TextUtils.isEmpty(cachedUserId) &&
      SignalManager.getInstance().getUserInfo() != null &&
      !cachedUserId.equals(SignalManager.getInstance().getUserInfo().key)) {
      // The helper must be a UserScopedDatabaseHelper or this cast throws; helpers that are not
      // user-scoped are not rebuilt, but the cached id still moves to the new user.
      if (((UserScopedDatabaseHelper) getDbHelper()).userScoped) {
        synchronized (this) {
          // The comparison is repeated under the lock because the user info may have changed or
          // been cleared between the unlocked check and acquiring the monitor.
          if (SignalManager.getInstance().getUserInfo() != null &&
            !cachedUserId.equals(SignalManager.getInstance().getUserInfo().key)) {
            reinitialize(createDbHelper(), context);
          }
        }
      }
      if (SignalManager.getInstance().getUserInfo() != null) {
        cachedUserId = SignalManager.getInstance().getUserInfo().key;
      }
      // True whenever the ids differed, even if no rebuild happened because the helper was not
      // user-scoped.
      switched = true;
    }
    return switched;
  }

  protected abstract DatabaseHelper createDbHelper();
}
