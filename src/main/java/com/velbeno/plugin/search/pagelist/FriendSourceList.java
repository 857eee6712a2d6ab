/*
 * Supplies the friend-search entries (contacts, QQ) as a one-page PagedList. loadNextPage builds
 * the entries on IO_THREAD through FriendSourceLoader. On AsyncSchedulers.MAIN,
 * FriendListNextConsumer then hands them to onLoaded, and FriendListSuccessConsumer or
 * FriendListErrorConsumer update the shared items, flags and listeners. The flags are
 * package-private so those consumers can change them; loaded ends the list after one load until
 * markNeedRefresh clears it. insertItem, setItem, addItems, removeItem and clearItems change items
 * at once and report onItemsChanged(true) to every listener.
 */
package com.velbeno.plugin.search.pagelist;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.kwai.android.gzone.R;
import com.kwai.async.AsyncSchedulers;
import com.kwai.imsdk.internal.util.ThreadSchedulers;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.ContactsListActivity;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.activity.PlatformFriendsActivity;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.model.config.FriendSource;
import com.velbeno.gifshow.pagelist.PageListener;
import com.velbeno.gifshow.pagelist.PagedList;
import com.velbeno.gifshow.plugin.impl.authorize.AuthorizePlugin;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchOption;
import com.velbeno.utility.AppUtils;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class FriendSourceList implements PagedList {
    /**
     * Backing list shared with the consumers; copyItems and getItems return this same list rather
     * than a copy, so callers see later changes.
     */
    final List<SearchOption> items = new ArrayList();

    final List<PageListener> listeners = new ArrayList();
    /**
     * Optional callback that receives each freshly built list before it is stored; it may be null.
     */
    final Consumer<List<SearchOption>> onLoaded;
    /**
     * Set by markNeedRefresh so that the next successful load clears items before adding the new
     * ones.
     */
    boolean refreshing;
    /**
     * True while a load is running; it stops loadNextPage from starting a second one.
     */
    boolean loading;
    /**
     * True after a successful load; hasMore returns its negation.
     */
    boolean loaded;

    /**
     * Builds one entry per friend source, in the order AppPreferences returns them. Null sources,
     * and any source other than contacts or QQ, add nothing; QQ is also left out unless the check
     * below passes.
     */
    static List<SearchOption> buildSourceItems() {
        List<SearchOption> searchOptions = new ArrayList<>();
        for (FriendSource friendSource : AppPreferences.getFriendSources(new TypeToken<List<FriendSource>>() {
        }.getType())) {
            if (friendSource != null) {
                switch (friendSource) {
                    case CONTACTS:
                        searchOptions.add(new SearchOption(friendSource.name(), R.drawable.search_icon_person_l_normal, R.string.contacts, R.string.search_follow_contacts) {
                            @Override
                            public final void onClick(View view) {
                                SearchLogger.logSearchEntryClick("contact");
                                // The intent names the current activity but is started from the
                                // clicked view's context.
                                view.getContext().startActivity(new Intent(GifshowApplication.getCurrentActivity(), ContactsListActivity.class));
                            }
                        });
                        break;
                    case QQ:
                        // QQ is offered only when enabled by preference or the QQ app is installed.
                        if (AppPreferences.isInChina() || AppUtils.isAppInstalled(GifshowApplication.getAppContext(), "com.tencent.mobileqq")) {
                            searchOptions.add(new SearchOption(friendSource.name(), R.drawable.search_third_qq, R.string.qq_friends, R.string.seach_qq_subtitle) {
                                @Override
                                public final void onClick(View view) {
                                    AccountPlatform accountPlatform;
                                    SearchLogger.logSearchEntryClick("qq");
                                    Activity currentActivity = GifshowApplication.getCurrentActivity();
                                    // Logging in needs a GifshowActivity; with any other current
                                    // activity, a click only logs the entry.
                                    if (currentActivity instanceof GifshowActivity) {
                                        accountPlatform = ImplRegistry.getInstance(AuthorizePlugin.class).newTencentLoginPlatform(currentActivity);
                                        FriendSource friendSource = FriendSource.QQ;
                                        // When already logged in, the QQ friends page opens
                                        // directly; otherwise login runs first and
                                        // FriendLoginCallback opens the page if the platform then
                                        // reports a login.
                                        if (accountPlatform.isLogined()) {
                                            PlatformFriendsActivity.start(GifshowApplication.getCurrentActivity(), friendSource);
                                            return;
                                        } else {
                                            accountPlatform.login(GifshowApplication.getCurrentActivity(), new FriendLoginCallback(accountPlatform, friendSource));
                                            return;
                                        }
                                    } else {
                                        return;
                                    }
                                }
                            });
                            break;
                        } else {
                            break;
                        }
                }
            }
        }
        return searchOptions;
    }

    @Override
    public final boolean hasMore() {
        return !loaded;
    }

    @Override
    public final void refreshIfNeeded() {
        markNeedRefresh();
        loadNextPage();
    }

    @Override
    public final void markNeedRefresh() {
        loaded = false;
        refreshing = true;
    }

    @Override
    public final boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    @Override
    public final List<SearchOption> copyItems() {
        return items;
    }

    @Override
    public final void loadNextPage() {
        // For example, a second call while the first load is running changes nothing, and so does
        // a call after a successful load.
        if (!loaded && !loading) {
            loading = true;
            for (PageListener pageListener : listeners) {
                pageListener.onLoadStart(true, false);
            }
            // doOnNext runs before the success consumer, so onLoaded sees the list before it is
            // added to items.
            io.reactivex.Observable.fromCallable(FriendSourceLoader.INSTANCE).subscribeOn(ThreadSchedulers.IO_THREAD)
                    .observeOn(AsyncSchedulers.MAIN).doOnNext(new FriendListNextConsumer(this))
                    .subscribe(new FriendListSuccessConsumer(this), new FriendListErrorConsumer(this));
        }
    }

    @Override
    public final void addListener(PageListener pageListener) {
        listeners.add(pageListener);
    }

    @Override
    public final void removeListener(PageListener pageListener) {
        listeners.remove(pageListener);
    }

    @Override
    public final Object getCurrentPage() {
        return null;
    }

    @Override
    public final void insertItem(int i, Object obj) {
        items.add(i, (SearchOption) obj);
        notifyListeners();
    }

    @Override
    public final void addItems(List list) {
        items.addAll(list);
        notifyListeners();
    }

    @Override
    public final void onEmpty() {
    }

    @Override
    public final void setItem(int i, Object obj) {
        items.set(i, (SearchOption) obj);
        notifyListeners();
    }

    /**
     * Listeners are told about a removal only when the item was actually in the list.
     */
    @Override
    public final boolean removeItem(Object obj) {
        boolean remove = items.remove((SearchOption) obj);
        if (remove) {
            notifyListeners();
        }
        return remove;
    }

    @Override
    public final void clearItems() {
        items.clear();
        notifyListeners();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public FriendSourceList(Consumer<List<SearchOption>> onLoaded) {
        this.onLoaded = onLoaded;
    }

    private void notifyListeners() {
        for (PageListener pageListener : listeners) {
            pageListener.onItemsChanged(true);
        }
    }

    @Override
    public final List getItems() {
        return items;
    }
}
