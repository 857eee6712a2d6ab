/*
 * Upload part whose bytes come from an in-memory array, starting at offset 0.
 */
package com.velbeno.retrofit.multipart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.MediaType;

final public class ByteArrayPart extends UploadPart {
    private byte[] bytes;

    public ByteArrayPart(UploadProgressListener listener, byte[] bytes, long contentLength, MediaType mediaType) {
        super(null, bytes, 0, contentLength, mediaType);
        this.bytes = bytes;
    }

    @Override
    final InputStream openStream() {
        // A fresh stream per call lets writeTo run more than once.
        return new ByteArrayInputStream(bytes);
    }
}
