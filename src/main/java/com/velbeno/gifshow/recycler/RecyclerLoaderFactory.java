/*
 * Builds a host's load listener: RefreshTipsHelper if the refresh helper found a refresh layout,
 * otherwise RecyclerTipsHelper, so findRefreshLayout must run first. Each call creates a new
 * listener.
 */
package com.velbeno.gifshow.recycler;

import com.velbeno.gifshow.fragment.RecyclerTipsHelper;
import com.velbeno.gifshow.fragment.RefreshTipsHelper;

public final class RecyclerLoaderFactory {
    private RecyclerLoadListener loader;
    private RecyclerHost host;
    private RecyclerRefreshHelper refresher;

    public RecyclerLoaderFactory(RecyclerHost host, RecyclerRefreshHelper refresher) {
        this.host = host;
        this.refresher = refresher;
    }

    public final RecyclerLoadListener createLoader() {
        loader = refresher.refreshLayout != null ? new RefreshTipsHelper(host, refresher) : new RecyclerTipsHelper(host);
        return loader;
    }
}
