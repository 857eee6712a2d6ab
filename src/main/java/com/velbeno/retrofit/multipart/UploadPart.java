/*
 * Request body that copies a byte range from a stream supplied by subclasses into the sink in 4 KB
 * chunks. It reports progress after each chunk and aborts when the listener asks.
 */
package com.velbeno.retrofit.multipart;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public abstract class UploadPart extends RequestBody {
    private MediaType mediaType;
    private Object source;

    private long startOffset;
    private long endOffset;
    private final UploadProgressListener listener;

    public UploadPart(UploadProgressListener listener, Object source, long startOffset, long length, MediaType mediaType) {
        this.listener = listener;

        this.startOffset = startOffset;
        // The range is half-open, so contentLength is exactly length.
        this.endOffset = startOffset + length;
        this.mediaType = mediaType;
        this.source = source;
    }

    @Override
    public long contentLength() {
        return endOffset - startOffset;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final int bufferSize = 1024 * 4;
        byte[] buf = new byte[bufferSize];
        int readed = 0;

        InputStream fis = openStream();

        try {
            // Moves to the start of the range before copying.
            fis.skip(startOffset);

            final int totalSize = (int) contentLength();
            // Stops once totalSize bytes are written or the stream ends early; for 10000 bytes the
            // reads are 4096, 4096 and 1808.
            for (int readBytes; readed < totalSize
                    && (readBytes = fis.read(buf, 0, Math.min(bufferSize, totalSize - readed))) > 0; ) {
                sink.write(buf, 0, readBytes);
                readed += readBytes;

                if (listener != null) {
                    // A true return from the listener ends the upload with
                    // UploadCancelledException.
                    if (listener.onProgress(readed, totalSize)) {
                        throw new UploadCancelledException();
                    }
                }
            }
        } finally {
            // The stream is closed whether copying finishes or throws.
            com.velbeno.utility.io.FileUtils.closeQuietly(fis);
        }
    }

    abstract InputStream openStream() throws FileNotFoundException;
}
