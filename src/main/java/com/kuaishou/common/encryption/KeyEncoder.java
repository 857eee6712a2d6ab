package com.kuaishou.common.encryption;

import android.util.Base64;

/** Turns raw key bytes (e.g. an encoded public key) into the Base64 text sent to the server. */
public final class KeyEncoder {
  private static final KeyEncoder INSTANCE = new KeyEncoder();

  private KeyEncoder() {}

  public static KeyEncoder getInstance() {
    return INSTANCE;
  }

  public String encode(byte[] key) {
    return Base64.encodeToString(key, Base64.NO_WRAP);
  }
}
