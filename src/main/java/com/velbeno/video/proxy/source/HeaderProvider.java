package com.velbeno.video.proxy.source;

import java.util.Map;

/** Extra request headers added to every download the proxy makes. */
public interface HeaderProvider {
    Map<String, String> getHeaders();
}
