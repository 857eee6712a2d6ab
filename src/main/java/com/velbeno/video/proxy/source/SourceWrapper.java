/*
 * Forwards every Source call unchanged to the upstream source. copy wraps a copy of the upstream,
 * so copies stay wrapped, and WrapperFactory lets callers decide how a source gets wrapped.
 */
package com.velbeno.video.proxy.source;

import java.io.IOException;

public final class SourceWrapper implements Source {

    public final Source upstream;

    public SourceWrapper(Source upstream) {
        this.upstream = upstream;
    }

    @Override
    public SourceInfo open(long offset, long rangeEnd) throws IOException {
        return upstream.open(offset, rangeEnd);
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return upstream.read(buffer);
    }

    @Override
    public void close() {
        upstream.close();
    }

    @Override
    public Source copy() {
        return new SourceWrapper(upstream.copy());
    }

    public interface WrapperFactory {
        SourceWrapper wrap(Source source);
    }
}
