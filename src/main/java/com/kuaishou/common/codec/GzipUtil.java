package com.kuaishou.common.codec;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class GzipUtil {
    /**
     * Copy bytes from an {@link InputStream} to an {@link OutputStream}.
     *
     * @param from   the {@link InputStream} to read from
     * @param to     the {@link OutputStream} to write to
     * @param buffer the buffer to be used for the copy
     * @return the number of bytes copied
     * @throws NullPointerException if the input or output is null
     * @throws IOException          if an I/O error occurs
     */
    private static long copy(InputStream from, OutputStream to, byte[] buffer) throws IOException {
        long total = 0;
        while (true) {
            int r = from.read(buffer);
            if (r == -1) {
                break;
            }
            to.write(buffer, 0, r);
            total += r;
        }
        return total;
    }

    public static byte[] gunzip(byte[] input) {
        try {
            GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(input));
            byte[] result;
            try {
                byte[] buffer = new byte[4096];
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                copy(gzip, output, buffer);
                result = output.toByteArray();
            } catch (Throwable throwable) {
                try {
                    gzip.close();
                } catch (Throwable suppressed) {
                    ThrowableExtension.addSuppressed(throwable, suppressed);
                }
                throw throwable;
            }
            gzip.close();
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
