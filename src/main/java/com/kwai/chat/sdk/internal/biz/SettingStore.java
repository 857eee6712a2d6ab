/*
 * Stores typed settings as text in the key-value store under type 1, writing through
 * KvtBiz.insertKvt and reading through KvtBiz.queryKvt. Each getter falls back to a default when
 * no row exists. Numbers are saved as decimal strings and parsed back on read.
 */
package com.kwai.chat.sdk.internal.biz;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.chat.sdk.internal.db.KeyValue;

public final class SettingStore {
  public static String getString(String __param, String __default) {
    KeyValue keyValue = KvtBiz.queryKvt(1, __param);
    return keyValue != null ? keyValue.getValue() : __default;
  }

  public static void putString(String __param, String __value) {
    KvtBiz.insertKvt(new KeyValue(__param, __value, 1));
  }

  public static void putInt(String __param, int __value) {
    KvtBiz.insertKvt(new KeyValue(__param, String.valueOf(__value), 1));
  }

  public static int getInt(String __param, int __default) {
    KeyValue keyValue = KvtBiz.queryKvt(1, __param);
    // A missing row returns the default directly; a present row is parsed with the same default
    // passed to ConvertUtils.parseInt as its fallback.
    return keyValue != null ? ConvertUtils.parseInt(keyValue.getValue(), __default) : __default;
  }

  public static void putLong(String __param, long __value) {
    KvtBiz.insertKvt(new KeyValue(__param, String.valueOf(__value), 1));
  }

  public static long getLong(String __param) {
    KeyValue keyValue = KvtBiz.queryKvt(1, __param);
    // There is no caller-supplied default here: a missing row yields 0, and 0L is the parse
    // fallback.
    return keyValue != null ? ConvertUtils.parseLong(keyValue.getValue(), 0L) : 0;
  }
}
