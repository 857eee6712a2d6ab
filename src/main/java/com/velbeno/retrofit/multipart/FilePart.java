/*
 * Upload part that streams a file from its first byte for the given length.
 */
package com.velbeno.retrofit.multipart;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import okhttp3.MediaType;

final public class FilePart extends UploadPart {
    private File file;

    public FilePart(UploadProgressListener listener, File file, long startOffset, long contentLength,
            MediaType mediaType) {
        super(listener, file, 0, contentLength, mediaType);
        this.file = file;
    }

    @Override
    final InputStream openStream() throws FileNotFoundException {
        // Opens a new stream on each write; a missing file raises FileNotFoundException out of
        // writeTo.
        return new FileInputStream(file);
    }
}
