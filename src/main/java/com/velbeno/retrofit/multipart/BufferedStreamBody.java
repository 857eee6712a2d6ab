/*
 * Response body that drains another body's stream into an okio Buffer in its constructor and
 * closes the original. It then serves the buffered bytes with the original content type and the
 * measured length.
 */
package com.velbeno.retrofit.multipart;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Segment;

// Reads the whole body into memory.
public final class BufferedStreamBody extends ResponseBody {

    private MediaType contentType;
    private BufferedSource buffer;
    private long length;

    public BufferedStreamBody(ResponseBody body) {
        this.contentType = body.contentType();

        try {
            Buffer buffer = new Buffer();
            InputStream in = body.byteStream();
            if (in == null) throw new IllegalArgumentException("in == null");
            // byteCount starts at Long.MAX_VALUE, so the loop ends only when the stream reports
            // end of input.
            for (long byteCount = Long.MAX_VALUE; ; ) {
                Segment tail = buffer.writableSegment(1);
                // Reads straight into the tail segment's free space; with a tail limit of 8000 in
                // an 8192-byte segment, at most 192 bytes are read.
                int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
                int bytesRead = in.read(tail.data, tail.limit, maxToCopy);
                if (bytesRead == -1) break;
                tail.limit += bytesRead;
                buffer.size += bytesRead;
                byteCount -= bytesRead;
            }
            this.buffer = buffer;
            this.length = buffer.size;
        } catch (Exception e) {
            // Read failures are passed on to the caller.
            throw new RuntimeException("Failed to read response body", e);
        } finally {
            // The source body is closed on success and failure alike.
            com.velbeno.utility.io.FileUtils.closeQuietly(body);
        }
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public BufferedSource source() {
        return buffer;
    }
}
