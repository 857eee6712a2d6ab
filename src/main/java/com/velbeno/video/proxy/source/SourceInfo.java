package com.velbeno.video.proxy.source;

/**
 * What opening a source told: the whole file's length (0 when unknown), the bytes this response
 * carries, its MIME type and the CDN's signature header.
 */
public class SourceInfo {
    public final long length;
    public final long contentLength;
    public final String mime;
    public final String signature;

    public SourceInfo(long length, long contentLength, String mime, String signature) {
        this.length = length;
        this.contentLength = contentLength;
        this.mime = mime;
        this.signature = signature;
    }
}
