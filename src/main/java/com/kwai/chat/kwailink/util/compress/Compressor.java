/*
 * Byte-array codec contract. decompress receives the original length because LZ4 fast
 * decompression needs it.
 */
package com.kwai.chat.kwailink.util.compress;

public interface Compressor
{
    byte[] compress(byte[] data);
    
    byte[] decompress(byte[] data, int originalLength);
}
