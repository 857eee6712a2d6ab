/*
 * Holds page listeners and sends each event to them in registration order. Because the list is a
 * CopyOnWriteArrayList, a listener may add or remove listeners during a dispatch; the loop keeps
 * iterating over the list as it was when iteration began.
 */
package com.velbeno.gifshow.pagelist;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerDispatcher implements PageObservable {
    private boolean refreshing;
    /**
     * Public so that BasePagedLoader can dispatch onLoadError and BasePagedList can check for
     * emptiness.
     */
    public final List<PageListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public final void addListener(PageListener pageListener) {
        this.listeners.add(pageListener);
    }

    @Override
    public final void removeListener(PageListener pageListener) {
        this.listeners.remove(pageListener);
    }

    public final void dispatchLoadSuccess(boolean firstPage, boolean fromCache) {
        for (PageListener listener : this.listeners) {
            listener.onLoadSuccess(firstPage, fromCache);
        }
    }

    public final void dispatchLoadStart(boolean firstPage, boolean fromCache) {
        for (PageListener listener : this.listeners) {
            listener.onLoadStart(firstPage, fromCache);
        }
    }

    public final void dispatchItemsChanged(boolean cleared) {
        // Item-change events are suppressed while refreshing is set.
        if (!this.refreshing) {
            for (PageListener listener : this.listeners) {
                listener.onItemsChanged(cleared);
            }
        }
    }
}
