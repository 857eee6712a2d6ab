/*
 * LZ4 codec built on lz4-java's fastest available implementation, which may be native or pure
 * Java. A null array passes through both methods unchanged.
 */
package com.kwai.chat.kwailink.util.compress;

import net.jpountz.lz4.LZ4Compressor;
import net.jpountz.lz4.LZ4Factory;
import net.jpountz.lz4.LZ4FastDecompressor;

public final class Lz4Compressor implements Compressor
{
    private LZ4Factory factory;
    
    public Lz4Compressor() {
        this.factory = LZ4Factory.fastestInstance();
    }
    
    @Override
    public final byte[] compress(final byte[] data) {
        if (data != null) {
            final LZ4Compressor fastCompressor = this.factory.fastCompressor();
            if (fastCompressor != null) {
                // The output is a raw LZ4 block that does not store the input length, so the
                // caller must keep it for decompress.
                return fastCompressor.compress(data, 0, data.length);
            }
        }
        return data;
    }
    
    @Override
    public final byte[] decompress(final byte[] data, final int originalLength) {
        if (data != null) {
            final LZ4FastDecompressor fastDecompressor = this.factory.fastDecompressor();
            if (fastDecompressor != null) {
                // The fast decompressor needs the exact original length and throws on a mismatch.
                // For example, a 1000-byte payload must be restored with decompress(compressed,
                // 1000).
                return fastDecompressor.decompress(data, originalLength);
            }
        }
        return data;
    }
}
