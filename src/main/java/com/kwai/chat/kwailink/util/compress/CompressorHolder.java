/*
 * Chooses a codec by type code. Type 1 gets a shared LZ4 codec, and every other code gets the
 * passthrough codec.
 */
package com.kwai.chat.kwailink.util.compress;

public final class CompressorHolder
{
    private static PassthroughCompressor passthroughCompressor = new PassthroughCompressor();
    private static Lz4Compressor lz4Compressor;

    public static Compressor getCompressor(final int type) {
        Compressor compressor;
        switch (type) {
            default: {
                compressor = CompressorHolder.passthroughCompressor;
                break;
            }
            case 1: {
                // The LZ4 codec is created on the first request for type 1 and reused after that.
                if (CompressorHolder.lz4Compressor == null) {
                    CompressorHolder.lz4Compressor = new Lz4Compressor();
                }
                compressor = CompressorHolder.lz4Compressor;
                break;
            }
        }
        return compressor;
    }
}
