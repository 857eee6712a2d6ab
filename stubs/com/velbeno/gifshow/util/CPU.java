package com.velbeno.gifshow.util;

import android.content.Context;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the app's native request signer (a JNI library that is not part of the sources).
 * It signs with a plain digest: the lowercase hex MD5 of the bytes; the API stand-in server checks
 * signatures the same way.
 */
public final class CPU {

  private CPU() {}

  public static String computeSignature(Context context, byte[] data, int sdkInt) {
    try {
      byte[] digest = MessageDigest.getInstance("MD5").digest(data);
      StringBuilder hex = new StringBuilder(digest.length * 2);
      for (byte b : digest) {
        hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
      }
      return hex.toString();
    } catch (NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }
}
