package com.velbeno.gifshow.videoproxy;

import com.velbeno.video.proxy.source.HeaderProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers the video proxy adds to each download. The app's own headers come from the client's
 * ClientInterceptor; here the body is asked for uncompressed, so the lengths and byte ranges the
 * cache works with are those of the video file.
 */
public final class VideoProxyHeaders {

    public static final HeaderProvider PROVIDER = () -> {
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept-Encoding", "identity");
        return headers;
    };

    private VideoProxyHeaders() {}
}
