/*
 * Singleton holding upload progress per string key; BaseMessage.getSendStatus reports a message as
 * sending while its key is present.
 */
package com.kwai.imsdk.internal;

import java.util.HashMap;
import java.util.Map;

public final class UploadManager {
    private static final UploadManager instance = new UploadManager();
    public final Map<String, Float> uploadProgress = new HashMap();

    public static UploadManager getInstance() {
        return instance;
    }

    private UploadManager() {
    }

    private static class FileSizeExceedException extends IllegalArgumentException {
        private FileSizeExceedException() {
            // The limit in the message is 10485760 bytes, that is 10 MiB.
            super(String.format("file bytes too much, limit=%s", 10485760L));
        }
    }
}
