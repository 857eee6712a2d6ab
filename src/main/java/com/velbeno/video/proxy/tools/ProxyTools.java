package com.velbeno.video.proxy.tools;

import com.velbeno.video.proxy.source.HttpSource;
import com.velbeno.video.proxy.source.Source;
import com.velbeno.video.proxy.source.SourceWrapper;

/**
 * Helpers for reading what the proxy's sources did.
 */
public final class ProxyTools {

    private ProxyTools() {
    }

    /**
     * The HttpSource under a download's source (through any wrappers), holding the URL and the
     * redirects it followed; null when the download did not come from the network.
     */
    public static HttpSource getSource(Source source) {
        while (source instanceof SourceWrapper) {
            source = ((SourceWrapper) source).upstream;
        }
        return source instanceof HttpSource ? (HttpSource) source : null;
    }
}
