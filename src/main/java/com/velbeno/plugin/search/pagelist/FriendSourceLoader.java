/*
 * Stateless Callable, shared through INSTANCE, that FriendSourceList.loadNextPage runs on
 * IO_THREAD; each call builds the friend-source entries afresh and returns them in a new
 * ArrayList.
 */
package com.velbeno.plugin.search.pagelist;

import com.velbeno.plugin.search.SearchOption;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

final class FriendSourceLoader implements Callable<List<SearchOption>> {
    static final Callable<List<SearchOption>> INSTANCE = new FriendSourceLoader();

    private FriendSourceLoader() {
    }

    @Override
    public final List<SearchOption> call() {
        List<SearchOption> friendSources = new ArrayList<>();
        friendSources.addAll(FriendSourceList.buildSourceItems());
        return friendSources;
    }
}
