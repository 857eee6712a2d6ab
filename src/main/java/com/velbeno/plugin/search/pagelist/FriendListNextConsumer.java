/*
 * Hands each loaded list of friend-source options to the list's onLoaded callback when one is set.
 * It runs in doOnNext, before FriendListSuccessConsumer stores the items, and an exception it
 * throws ends in FriendListErrorConsumer.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.plugin.search.SearchOption;

import io.reactivex.functions.Consumer;

import java.util.List;

final class FriendListNextConsumer implements Consumer<List<SearchOption>> {
    private final FriendSourceList sourceList;

    FriendListNextConsumer(FriendSourceList friendSourceList) {
        this.sourceList = friendSourceList;
    }

    @Override
    public final void accept(List<SearchOption> list) throws Exception {
        FriendSourceList friendSourceList = this.sourceList;
        if (friendSourceList.onLoaded != null) {
            friendSourceList.onLoaded.accept(list);
        }
    }
}
