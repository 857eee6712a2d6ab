package com.kuaishou.common.encryption;

import android.util.Base64;

/**
 * Stands in for the maker's encryption library's key encoder (com.kuaishou.common.encryption), which
 * no registry serves: encodes a key's bytes as one line of Base64 for a request field.
 */
public final class KeyEncoder {
  private static final KeyEncoder INSTANCE = new KeyEncoder();

  private KeyEncoder() {
  }

  public static KeyEncoder getInstance() {
    return INSTANCE;
  }

  public String encode(byte[] keyBytes) {
    return Base64.encodeToString(keyBytes, Base64.NO_WRAP);
  }
}
