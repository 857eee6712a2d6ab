package com.velbeno.httpdns;

import android.support.annotation.NonNull;

import java.util.List;

public interface DnsResolver {

    void updateConfig(ResolveConfig resolveConfig);

    /**
     * Never null; an empty list means nothing resolved.
     */
    @NonNull
    List<ResolvedHost> resolve(String host);

    void addPrefetchHost(String host);

    /** An IP that failed to serve; resolve no longer returns it. */
    void addToBlacklist(String ip);
}
