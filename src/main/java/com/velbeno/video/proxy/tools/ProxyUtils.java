/*
 * Bridges the upstream OkHttp answer and the local player: getSourceLength reads the full resource
 * size from an upstream response, and writeResponseHeaders builds the status line and headers the
 * proxy sends back from the length kept in SourceInfo and the requested range start. A length of
 * -1 marks an unknown size.
 */
package com.velbeno.video.proxy.tools;

import android.text.TextUtils;

import com.velbeno.video.proxy.HttpRequest;
import com.velbeno.video.proxy.source.SourceInfo;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.Response;

/** HTTP helpers of the video proxy. */
public final class ProxyUtils {
    private ProxyUtils() {
    }

    /**
     * The whole file's length: from Content-Range ("bytes 0-99/1000" gives 1000) on a partial
     * answer, else the body length; -1 when unknown.
     */
    public static long getSourceLength(Response response) {
        // Content-Range is read only on a 206; a 200 that carries a stray Content-Range header
        // falls through to the body length.
        String contentRange = response.header("Content-Range");
        if (response.code() == 206 && !TextUtils.isEmpty(contentRange)) {
            // The total is what follows the last slash; a total of "*" fails to parse and gives -1
            // without falling back to the body length.
            int slash = contentRange.lastIndexOf('/');
            if (slash >= 0) {
                try {
                    return Long.parseLong(contentRange.substring(slash + 1).trim());
                } catch (NumberFormatException e) {
                    return -1;
                }
            }
        }
        // OkHttp's contentLength() is itself -1 when the body length is unknown, as for a chunked
        // answer.
        return response.body() == null ? -1 : response.body().contentLength();
    }

    /** Writes the proxy's answer headers: 206 with Content-Range for a ranged request. */
    public static void writeResponseHeaders(OutputStream out, HttpRequest request, SourceInfo sourceInfo)
            throws IOException {
        long length = sourceInfo == null ? -1 : sourceInfo.length;
        // A length of 0 also counts as unknown, so an empty source gets no Content-Length header.
        boolean lengthKnown = length > 0;
        // A range starting at 0 is answered as a plain 200, since bytes 0 to the end are the whole
        // file.
        boolean partial = request.hasRange && request.rangeStart > 0;
        StringBuilder headers = new StringBuilder();
        headers.append(partial ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        headers.append("Accept-Ranges: bytes\r\n");
        if (lengthKnown) {
            // Only rangeStart is used and the answer runs to the last byte: length 1000 with
            // rangeStart 300 gives Content-Length 700 and Content-Range bytes 300-999/1000.
            long contentLength = partial ? length - request.rangeStart : length;
            headers.append("Content-Length: ").append(contentLength).append("\r\n");
            if (partial) {
                headers.append("Content-Range: bytes ").append(request.rangeStart).append('-')
                        .append(length - 1).append('/').append(length).append("\r\n");
            }
        }
        if (sourceInfo != null && !TextUtils.isEmpty(sourceInfo.mime)) {
            headers.append("Content-Type: ").append(sourceInfo.mime).append("\r\n");
        }
        // The blank line closes the header block; whatever is written to out after this call is
        // the body.
        headers.append("\r\n");
        out.write(headers.toString().getBytes(StandardCharsets.UTF_8));
    }
}
