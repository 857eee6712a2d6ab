/*
 * Handles a failed friend-source load. It clears the loading flag on the owning FriendSourceList
 * so that loadNextPage can start again, then reports the error to every page listener.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.pagelist.PageListener;

import io.reactivex.functions.Consumer;

final class FriendListErrorConsumer implements Consumer<Throwable> {
    private final FriendSourceList sourceList;

    FriendListErrorConsumer(FriendSourceList friendSourceList) {
        this.sourceList = friendSourceList;
    }

    @Override
    public final void accept(Throwable th) {
        FriendSourceList friendSourceList = this.sourceList;
        friendSourceList.loading = false;
        for (PageListener pageListener : friendSourceList.listeners) {
            pageListener.onLoadError(true, th);
        }
    }
}
