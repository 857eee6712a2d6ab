/*
 * Injects SearchGameItemPresenter's callback, search page, game info and search item. accept nulls
 * all four. acceptWith resolves SearchCallback, SearchPage and SearchItem by type and the
 * QGameInfo by the name gameInfo, throwing IllegalArgumentException for any missing required one.
 */
package com.velbeno.plugin.search.presenter;

import com.smile.gifshow.annotation.registry.Annotations;
import com.smile.gifshow.annotation.registry.Receiver;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.plugin.search.host.SearchCallback;

import java.util.HashSet;
import java.util.Set;

public final class SearchGameItemPresenterInjector implements Receiver {
    private final Set<String> stringKeys = new HashSet();
    private final Set<Class> classTypes = new HashSet();

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void accept(Object target) {
        SearchGameItemPresenter t = (SearchGameItemPresenter) target;
        t.callback = null;
        t.searchPage = null;
        t.game = null;
        t.searchItem = null;
    }

    @Override // com.smile.gifshow.annotation.registry.Receiver
    public final void acceptWith(Object target, Object containers) {
        SearchGameItemPresenter t = (SearchGameItemPresenter) target;
        // Order matters for partial updates. A missing SearchItem throws only after callback,
        // searchPage and possibly game have already been replaced, and a missing callback throws
        // before anything changes.
        Object foundItem2 = Annotations.get(containers, SearchCallback.class);
        if (foundItem2 != null) {
            t.callback = (SearchCallback) foundItem2;
        } else {
            throw new IllegalArgumentException("mDelegate 不能为空");
        }
        Object foundItem3 = Annotations.get(containers, SearchPage.class);
        if (foundItem3 != null) {
            t.searchPage = (SearchPage) foundItem3;
        } else {
            throw new IllegalArgumentException("mPage 不能为空");
        }
        // Game info is optional: a null lookup keeps the field's current value instead of
        // throwing.
        Object foundItem4 = Annotations.getByName(containers, "gameInfo");
        if (foundItem4 != null) {
            t.game = (QGameInfo) foundItem4;
        }
        Object foundItem5 = Annotations.get(containers, SearchItem.class);
        if (foundItem5 != null) {
            t.searchItem = (SearchItem) foundItem5;
        } else {
            throw new IllegalArgumentException("mSearchItem 不能为空");
        }
    }

    /**
     * Records the three required types and the gameInfo name in the order acceptWith reads them.
     */
    public SearchGameItemPresenterInjector() {
        this.classTypes.add(SearchCallback.class);
        this.classTypes.add(SearchPage.class);
        this.stringKeys.add("gameInfo");
        this.classTypes.add(SearchItem.class);
    }
}
