/*
 * Chooses per request between StreamProxy's cache-backed streaming and a direct pass-through.
 * Requests the cache can serve soon go to super.serve; a range far past the cached bytes stops
 * background caching and pipes a fresh source connection straight to the socket.
 */
package com.velbeno.video.proxy.source;

import com.velbeno.video.proxy.CacheListener;
import com.velbeno.video.proxy.DownloadReceipt;
import com.velbeno.video.proxy.HttpRequest;
import com.velbeno.video.proxy.cache.SourceCache;
import com.velbeno.video.proxy.tools.ProxyUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

public final class CacheSource extends StreamProxy {

    private final Source source;

    private final SourceCache cache;

    public CacheSource(Source source, SourceCache cache, boolean bounded, DownloadReceipt stats, CacheListener listener) {
        super(source, cache, bounded, stats, listener);
        this.source = source;
        this.cache = cache;
    }

    @Override
    public void serve(HttpRequest request, Socket socket) throws IOException {
        // Example: with 1,000,000 bytes cached the limit is 3,097,152, so a range at 3,000,000
        // waits on the cache while one at 4,000,000 bypasses it.
        boolean validLength = cache.isComplete() || !request.hasRange || (request.rangeStart < cache.length() + 1024 * 1024 * 2);
        if (validLength)  {
            // A far seek may have shut the proxy down; clearing stopped lets readAt serve from the
            // cache again.
            if (isShutdown())
                synchronized (writeLock) {
                    stopped = false;
                }

            super.serve(request, socket);
        } else {
            if (!isShutdown())
                shutdown();
            OutputStream out = new BufferedOutputStream(socket.getOutputStream());
            long rangeStart = request.rangeStart;
            // The copy opens its own connection and leaves the caching source untouched; bytes
            // sent here are not written to the cache.
            Source source = this.source.copy();
            try {
                long length = rangeStart;
                SourceInfo newSourceInfo = source.open(length, -1);
                ProxyUtils.writeResponseHeaders(out, request, newSourceInfo);
                byte[] buffer = new byte[1024 * 64];
                int readBytes;
                while ((readBytes = source.read(buffer)) != -1) {
                    out.write(buffer, 0, readBytes);
                }
                out.flush();
            } finally {
                source.close();
            }
        }
    }
}
