/*
 * Contract for a byte store that holds one downloaded source: read at any offset, append at the
 * end, mark it complete, and keep its SourceInfo metadata.
 */
package com.velbeno.video.proxy.cache;

import com.velbeno.video.proxy.source.SourceInfo;

import java.io.Closeable;
import java.io.IOException;

public interface SourceCache extends Closeable {

    void setSourceInfo(SourceInfo sourceInfo);

    SourceInfo getSourceInfo();

    int read(byte[] buffer, long offset, int length) throws IOException;

    void append(byte[] data, int length) throws IOException;

    boolean isComplete() throws IOException;

    void complete() throws IOException;

    long length() throws IOException;

}
