/*
 * Reads a whole text file as lines, or just its first line, in a given charset, closing each
 * stream it opens in finally blocks. readLines opens the stream and reader, then leaves the line
 * splitting to readAllLines. Errors while opening, such as a missing file, propagate as
 * IOException.
 */
package com.kwai.kanas.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class FileUtils {
    public static List<String> readLines(File file, Charset charset) throws IOException {
        FileInputStream fis = null;
        InputStreamReader reader = null;
        try {
            fis = new FileInputStream(file);
            reader = new InputStreamReader(fis, charset);
            return readAllLines(reader);
        } finally {
            // Outer wrappers close before the stream they wrap.
            IoUtil.closeQuietly(reader);
            IoUtil.closeQuietly(fis);
        }
    }

    public static String readFirstLine(File file, Charset charset) throws IOException {
        FileInputStream fis = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            fis = new FileInputStream(file);
            reader = new InputStreamReader(fis, charset);
            bufferedReader = new BufferedReader(reader);

            // Returns null for an empty file, because readLine reports end of stream that way;
            // line terminators are stripped.
            return bufferedReader.readLine();
        } finally {
            IoUtil.closeQuietly(bufferedReader);
            IoUtil.closeQuietly(reader);
            IoUtil.closeQuietly(fis);
        }
    }

    private static List<String> readAllLines(Reader reader) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            // Reuses the reader when it is already buffered instead of wrapping it a second time.
            bufferedReader = reader instanceof BufferedReader ? (BufferedReader) reader : new BufferedReader(reader);
            List<String> result = new ArrayList<>();
            // Reads until readLine returns null, so an empty file gives an empty list and a final
            // line without a terminator is still included.
            for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine()) {
                result.add(line);
            }
            return result;
        } finally {
            IoUtil.closeQuietly(bufferedReader);
        }
    }
}
