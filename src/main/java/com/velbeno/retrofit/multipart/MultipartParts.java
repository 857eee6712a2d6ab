/*
 * Builds multipart form-data parts from files or byte arrays. A file's media type is chosen from
 * its extension, and the data is wrapped in upload parts that stream it when the request is
 * written.
 */
package com.velbeno.retrofit.multipart;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;

public final class MultipartParts {

    public static final MediaType TEXT_PLAIN = MediaType.parse("text/plain");
    public static final MediaType FORM_DATA = MediaType.parse("multipart/form-data");

    public static MultipartBody.Part createFilePartWithListener(String name, File file,
            UploadProgressListener listener) {
        // Figure out what the MIME type is
        String mimeType;
        String extension;
        {
            MimeTypeMap map = MimeTypeMap.getSingleton();
            String filename = file.getName();
            int lastDot = filename.lastIndexOf('.');
            // The text after the last dot is the extension, so clip.mp4 gives mp4; a name with no
            // dot gives an empty extension.
            extension = lastDot >= 0 ? filename.substring(lastDot + 1) : "";
            mimeType = map.getMimeTypeFromExtension(extension);
        }

        MediaType contentType = null;
        if (!TextUtils.isEmpty(mimeType)) {
            contentType = MediaType.parse(mimeType);
        }
        // Unknown or unparsable MIME types fall back to multipart/form-data.
        if (contentType == null) {
            contentType = FORM_DATA;
        }

        long fileLength = file.length();
        long startOffset = 0;

        return MultipartBody.Part.createFormData(name, file.getName(),
                new FilePart(listener, file, startOffset, fileLength, contentType));
    }

    public static MultipartBody.Part createFilePart(String name, File file) {
        return createFilePartWithListener(name, file, null);
    }

    public static MultipartBody.Part createBytesPart(String name, byte[] bytes) {
        // Byte parts carry no filename and use the array length, so bytes must not be null.
        return MultipartBody.Part.createFormData(name, null, new ByteArrayPart(null, bytes, bytes.length, FORM_DATA));
    }
}
