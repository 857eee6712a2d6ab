/*
 * Reads an InputStream to its end into a byte array, 1024 bytes at a time, then closes the stream;
 * an empty stream gives a zero-length array.
 */
package com.velbeno.plugin.magicemoji.media;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public final class StreamUtils {
    public static byte[] readBytes(InputStream input) {
        byte[] bytes;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int len = input.read(buffer);
                if (len == -1) {
                    break;
                }
                baos.write(buffer, 0, len);
            }
            baos.flush();
            bytes = baos.toByteArray();
            baos.close();
            input.close();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            bytes = null;
        }
        return bytes;
    }
}
