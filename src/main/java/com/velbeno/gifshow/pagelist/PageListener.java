package com.velbeno.gifshow.pagelist;

/**
 * BasePagedLoader passes isRefreshing() as firstPage to the success, finish and error callbacks.
 */
public interface PageListener {
    void onLoadError(boolean firstPage, Throwable error);

    void onLoadFinish(boolean firstPage, boolean fromCache);

    void onLoadStart(boolean cleared);

    void onLoadSuccess(boolean firstPage, boolean fromCache);
}
