package com.velbeno.video.proxy.source;

import java.io.IOException;

/**
 * Where the proxy reads a video from. open() starts reading at offset (up to rangeEnd when it is
 * above 0) and says how long the whole source is; a copy reads the same source afresh.
 */
public interface Source extends java.io.Closeable {
    SourceInfo open(long offset, long rangeEnd) throws IOException;

    int read(byte[] buffer) throws IOException;

    void close();

    Source copy();
}
