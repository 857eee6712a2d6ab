/*
 * Checks whether a byte array starts with the two bytes of SessionCodec.MAGIC; null or shorter
 * arrays yield false.
 */
package com.kwai.chat.kwailink.session.codec;

public final class PacketMagic {
  private static String tag = "BufferUtils";
  
  public static boolean startsWithMagic(byte[] data) {
    return data != null
        && data.length >= SessionCodec.MAGIC.length
        && data[0] == SessionCodec.MAGIC[0]
        && data[1] == SessionCodec.MAGIC[1];
  }
}
