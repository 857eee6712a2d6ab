/*
 * Turns a byte array into lower-case hex text by looking up each half-byte in a sixteen-digit
 * table.
 */
package com.velbeno.utility;

/**
 * Byte array helpers.
 */
public final class ByteUtils {

  private static final char[] HEX = "0123456789abcdef".toCharArray();

  private ByteUtils() {
  }

  /** Lower-case hex, two digits a byte. */
  public static String toHexString(byte[] bytes) {
    char[] chars = new char[bytes.length * 2];
    for (int i = 0; i < bytes.length; i++) {
      // The mask drops the sign bits the shift copies in; byte -85 (0xab) gives "a" then "b".
      chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
      chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
    }
    return new String(chars);
  }
}
