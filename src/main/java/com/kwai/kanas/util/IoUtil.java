package com.kwai.kanas.util;

import java.io.Closeable;

/**
 * Stream helpers.
 */
final class IoUtil {
    private IoUtil() {
    }

    /**
     * Closes the stream, ignoring null and any failure to close.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
