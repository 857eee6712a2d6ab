/*
 * Singleton DAO for KeyValue entities backed by KvtDatabaseHelper, created lazily and checked for
 * a user change on every later getInstance call. It supplies only the entity factories, the helper
 * factory and the index columns; reading and writing come from the base classes.
 */
package com.kwai.chat.sdk.internal.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.kwai.chat.components.clogic.base.ClogicContext;
import com.kwai.chat.components.mydao.DbEntity;
import com.kwai.chat.components.mydao.db.DatabaseHelper;
import com.kwai.chat.sdk.internal.database.KvtDatabaseHelper;
import com.kwai.chat.sdk.internal.db.KeyValue;

import java.util.ArrayList;
import java.util.List;

public final class KeyValueDao extends BaseDao {
  private static KeyValueDao instance;

  @Override
  protected final DbEntity newEntity(Cursor cursor) {
    return new KeyValue(cursor);
  }

  public static synchronized KeyValueDao getInstance() {
    if (instance != null) {
      instance.switchIfUserChanged();
    } else {
      instance = new KeyValueDao(new KvtDatabaseHelper(), ClogicContext.getContext());
    }
    return instance;
  }

  private KeyValueDao(DatabaseHelper dbHelper, Context context) {
    super(dbHelper, context);
  }

  @Override
  protected final List<String> getIndexColumns() {
    // The pair type plus key identifies an entry, which matches how SettingStore looks values up
    // by type 1 and a key. A new list is built on every call.
    ArrayList<String> primaryKey = new ArrayList<String>();
    primaryKey.add("type");
    primaryKey.add("key");
    return primaryKey;
  }

  @Override
  protected final DbEntity newEntity(ContentValues values) {
    return new KeyValue(values);
  }

  @Override
  protected final DatabaseHelper createDbHelper() {
    // Called by switchIfUserChanged to open a fresh helper for the new user.
    return new KvtDatabaseHelper();
  }
}
