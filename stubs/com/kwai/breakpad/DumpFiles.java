// Part of the crash SDK stand-in (com.kwai.breakpad, served by no registry): saving crash records
// as JSON files and reading them back.
package com.kwai.breakpad;

import com.kwai.breakpad.message.ExceptionMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

final class DumpFiles {
    static final String SUFFIX = ".dump";

    private DumpFiles() {
    }

    static boolean save(ExceptionMessage message, File file) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(BreakpadListener.getInstance().gson.toJson(message).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    static <T extends ExceptionMessage> T load(File file, Class<T> type) {
        String json = readHead(file, Integer.MAX_VALUE);
        try {
            return json.isEmpty() ? null : BreakpadListener.getInstance().gson.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String readHead(File file, int limit) {
        byte[] buffer = new byte[(int) Math.min(file.length(), limit)];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
