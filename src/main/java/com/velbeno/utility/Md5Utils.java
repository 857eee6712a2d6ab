/*
 * Computes MD5 digests of strings, byte arrays or file content and returns them as lower-case hex
 * from ByteUtils.toHexString. Strings are hashed as UTF-8 bytes after StringUtils.emptyIfNull.
 */
package com.velbeno.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text (cache keys, file checks, request signatures).
 */
public final class Md5Utils {

  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private Md5Utils() {
  }

  public static String md5(String text) {
    return md5(StringUtils.emptyIfNull(text).getBytes(UTF_8));
  }

  public static String md5(byte[] data) {
    MessageDigest digest = newDigest();
    return ByteUtils.toHexString(digest.digest(data));
  }

  /** The digest of a file's content, "" when it cannot be read. */
  public static String md5(File file) {
    MessageDigest digest = newDigest();
    // The file is read in 8 KB chunks, so it is never held in memory whole; an open or read
    // failure returns "" instead of a partial digest.
    try (InputStream in = new FileInputStream(file)) {
      byte[] buffer = new byte[8192];
      int read;
      while ((read = in.read(buffer)) != -1) {
        digest.update(buffer, 0, read);
      }
    } catch (IOException e) {
      return "";
    }
    return ByteUtils.toHexString(digest.digest());
  }

  private static MessageDigest newDigest() {
    try {
      return MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      // Rethrows unchecked so the public methods need no throws clause.
      throw new IllegalStateException(e);
    }
  }
}
