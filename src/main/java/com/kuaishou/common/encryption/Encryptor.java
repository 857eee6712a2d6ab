package com.kuaishou.common.encryption;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a request payload for the server: AES in CBC mode with PKCS#5 padding, the key given as
 * raw bytes and the IV as the 16-character text {@link IvGenerator} makes. The result is Base64.
 */
public final class Encryptor {
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private Encryptor() {}

  public static String encrypt(byte[] key, String iv, String data) {
    try {
      Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"),
          new IvParameterSpec(iv.getBytes(UTF_8)));
      return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
    } catch (Exception e) {
      throw new IllegalStateException("encryption failed", e);
    }
  }
}
