/*
 * Checks that CompressorHolder gives type 1 an LZ4 compressor that round-trips and type 0 one that
 * hands back its input array itself.
 */
package com.kwai.chat.kwailink.util.compress;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

public class CompressorHolderTest {

  @Test
  public void typeOneCompressesWithLz4AndOtherTypesPassThrough() {
    byte[] data = new byte[1000];
    Arrays.fill(data, (byte) 'k');

    Compressor lz4 = CompressorHolder.getCompressor(1);
    byte[] packed = lz4.compress(data);
    assertFalse(Arrays.equals(data, packed));
    assertArrayEquals(data, lz4.decompress(packed, data.length));

    // assertSame checks identity: type 0 returns the very array, not a copy.
    assertSame(data, CompressorHolder.getCompressor(0).compress(data));
  }
}
