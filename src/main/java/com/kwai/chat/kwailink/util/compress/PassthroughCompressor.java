/*
 * Identity codec: both methods return the given array as is and ignore the length. It serves every
 * type code other than 1.
 */
package com.kwai.chat.kwailink.util.compress;

public final class PassthroughCompressor implements Compressor
{
    @Override
    public final byte[] compress(final byte[] data) {
        return data;
    }
    
    @Override
    public final byte[] decompress(final byte[] data, final int originalLength) {
        return data;
    }
}
