/*
 * Streams a file through MD5 in 8 KB chunks, so memory use does not grow with the file's size, and
 * returns the raw 16-byte digest.
 */
package com.kwai.chat.components.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of a file's bytes (the log upload's Content-MD5 header).
 */
public final class Md5Utils {
    private Md5Utils() {
    }

    public static byte[] digest(File file) throws NoSuchAlgorithmException, IOException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Only the bytes actually read are fed in, since the last chunk is usually shorter
                // than the buffer.
                md5.update(buffer, 0, read);
            }
        }
        return md5.digest();
    }
}
