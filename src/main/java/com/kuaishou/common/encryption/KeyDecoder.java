package com.kuaishou.common.encryption;

import android.util.Base64;

/** Turns a key the server hands out (Base64 text) into its raw bytes. */
public final class KeyDecoder {
  private static final KeyDecoder INSTANCE = new KeyDecoder();

  private KeyDecoder() {}

  public static KeyDecoder getInstance() {
    return INSTANCE;
  }

  public byte[] decode(String key) {
    return Base64.decode(key, Base64.NO_WRAP);
  }
}
