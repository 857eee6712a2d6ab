/*
 * Stores a loaded list of friend-source options in the owning FriendSourceList and tells its
 * listeners the load succeeded. Afterwards loaded is true, so hasMore returns false and
 * loadNextPage does nothing until markNeedRefresh runs.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.plugin.search.SearchOption;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FriendListSuccessConsumer implements Consumer<List<SearchOption>> {
    private final FriendSourceList sourceList;

    FriendListSuccessConsumer(FriendSourceList friendSourceList) {
        this.sourceList = friendSourceList;
    }

    @Override
    public final void accept(List<SearchOption> list) {
        FriendSourceList friendSourceList = this.sourceList;
        // A pending refresh replaces the old items instead of appending to them; a null list
        // leaves the items as they are.
        if (friendSourceList.refreshing) {
            friendSourceList.refreshing = false;
            friendSourceList.items.clear();
        }
        if (list != null) {
            friendSourceList.items.addAll(list);
        }
        friendSourceList.loading = false;
        friendSourceList.loaded = true;
        for (PageListener pageListener : friendSourceList.listeners) {
            pageListener.onLoadSuccess(true, false);
        }
    }
}
