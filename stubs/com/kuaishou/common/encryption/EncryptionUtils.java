package com.kuaishou.common.encryption;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the maker's encryption library's EncryptionUtils, which opens the IM session
 * security the token endpoint hands out with a key built into the library. That key is not in the
 * tree and none is made here: decrypt uses the key a test or launcher sets with setKey (AES/CBC,
 * the first 16 bytes being the IV), and refuses while none is set.
 */
public final class EncryptionUtils {
  private static final EncryptionUtils INSTANCE = new EncryptionUtils();
  private static volatile byte[] sKey;

  private EncryptionUtils() {}

  public static EncryptionUtils getInstance() {
    return INSTANCE;
  }

  /** Set by whoever also runs the token endpoint's stand-in. */
  public static void setKey(byte[] key) {
    sKey = key;
  }

  public String decrypt(byte[] data) {
    byte[] key = sKey;
    if (key == null) {
      throw new IllegalStateException("no key to decrypt the session security");
    }
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
          new IvParameterSpec(Arrays.copyOfRange(data, 0, 16)));
      return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    } catch (Exception e) {
      throw new IllegalStateException("session security cannot be decrypted", e);
    }
  }
}
