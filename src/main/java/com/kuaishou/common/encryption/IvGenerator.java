package com.kuaishou.common.encryption;

import java.security.SecureRandom;

/** A fresh random IV for each encryption: 16 letters and digits, used as its 16 bytes. */
public final class IvGenerator {
  private static final String CHARS =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
  private static final SecureRandom RANDOM = new SecureRandom();

  private IvGenerator() {}

  public static String generate() {
    StringBuilder iv = new StringBuilder(16);
    for (int i = 0; i < 16; i++) {
      iv.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
    }
    return iv.toString();
  }
}
