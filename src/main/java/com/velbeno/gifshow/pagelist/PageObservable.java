/*
 * Listener registration contract shared by paged lists and the dispatcher.
 */
package com.velbeno.gifshow.pagelist;

public interface PageObservable {
    void addListener(PageListener pageListener);

    void removeListener(PageListener pageListener);
}
