/*
 * Parses the request a player sends to the proxy and holds its parts. parse reads lines up to an
 * empty one and splits the request path into the decoded source address (stored in cacheKey) and
 * the part after it (stored in url). It also keeps the Host value unless it is the loopback
 * address, reads the start of a byte range and collects the other headers.
 */
package com.velbeno.video.proxy;

import android.text.TextUtils;

import com.velbeno.utility.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// CHECKSTYLE:OFF

public final class HttpRequest {
    /**
     * The greedy group takes everything between 'GET /' and the last ' HTTP' on the line.
     */
    private static final Pattern HOST_PATTERN_REQUEST = Pattern.compile("GET /(.*) HTTP");
    private static final Pattern HEADER_PATTERN = Pattern.compile("\\s*(.+?)\\s*:\\s*(.+?)\\s*$");
    private static final Pattern RANGE_PATTERN = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Pattern HOST_HEADER_PATTERN = Pattern.compile("[H,r]ost:[ ]?(.*)");

    public final String cacheKey;
    public final String host;
    public final String url;
    public final boolean hasRange;
    public final long rangeStart;
    public final long rangeEnd;
    public final Map<String, String> headers;

    public HttpRequest(String cacheKey, String host, String url, long rangeStart, long rangeEnd, Map<String, String> headers) {
        this.cacheKey = cacheKey;
        this.host = host;
        // url falls back to the cacheKey field when it is empty.
        this.url = TextUtils.isEmpty(url) ? this.cacheKey : url;
        // -1 means there was no Range header, giving hasRange false and rangeStart 0; 'bytes=500-'
        // gives true and 500.
        this.hasRange = rangeStart >= 0L;
        this.rangeStart = Math.max(0L, rangeStart);
        this.rangeEnd = rangeEnd;
        this.headers = headers;
    }

    public static HttpRequest parse(InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        Map<String, String> headers = new HashMap();
        String query = null;
        String host = null;
        String target = null;
        long rangeStart = -1L;

        while (true) {
            String line = reader.readLine();
            // isEmpty covers both the blank line that ends the headers and null at the end of the
            // stream.
            if (TextUtils.isEmpty(line)) {
                return new HttpRequest(target, host, query, rangeStart, -1L, headers);
            }

            Matcher host_matcher = HOST_PATTERN_REQUEST.matcher(line);
            if (host_matcher.find()) {
                String path = host_matcher.group(1);
                // The first '/' splits the path, so the encoded source must contain no raw slash;
                // a path without any '/' makes substring(0, -1) throw.
                int slashIdx = path.indexOf('/');
                target = NetworkUtil.urlDecode(path.substring(0, slashIdx));
                query = NetworkUtil.urlDecode(path.substring(slashIdx + 1));
                continue;
            }

            // Checks run in this order and each match continues the loop, so Host and Range lines
            // never reach headers.
            host_matcher = HOST_HEADER_PATTERN.matcher(line);
            if (host_matcher.find()) {
                host = host_matcher.group(1);
                // 过滤 host:127.0.0.1 的情况
                if (host.contains("127.0.0.1")) {
                    host = null;
                }
                continue;
            }

            host_matcher = RANGE_PATTERN.matcher(line);
            if (host_matcher.find()) {
                String start = host_matcher.group(1);
                // An open start such as 'bytes=-500' keeps rangeStart at -1; the end is ignored,
                // and parse always passes -1 as rangeEnd.
                if (!TextUtils.isEmpty(start)) {
                    rangeStart = Long.parseLong(start);
                }
                continue;
            }

            host_matcher = HEADER_PATTERN.matcher(line);
            if (host_matcher.matches()) {
                String key = host_matcher.group(1);
                String value = host_matcher.group(2);
                headers.put(key, value);
            }
        }
    }
}
