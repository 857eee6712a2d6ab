package com.velbeno.gifshow.pagelist;

/**
 * BasePagedLoader passes isRefreshing() as firstPage to the start, success and error callbacks.
 */
public interface PageListener {
    void onLoadError(boolean firstPage, Throwable error);

    void onLoadStart(boolean firstPage, boolean fromCache);

    void onItemsChanged(boolean cleared);

    void onLoadSuccess(boolean firstPage, boolean fromCache);
}
