package com.kwai.chat.kwailink.dns;

import com.kwai.chat.kwailink.debug.FileLogger;

import java.net.InetAddress;

/**
 * Resolves the configured link host to an address.
 */
public final class HostResolver {
    private static final HostResolver INSTANCE = new HostResolver();

    public static HostResolver getInstance() {
        return INSTANCE;
    }

    /**
     * null when the name does not resolve.
     */
    public String resolve(String host) {
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            FileLogger.warn("HostResolver", "resolve " + host + " failed: " + e);
            return null;
        }
    }
}
