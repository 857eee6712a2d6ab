/*
 * Loads the user's contact friends as a letter-indexed list, optionally filtered by a search
 * keyword. createPageFlowable runs the load on an IO thread. It caches the unfiltered friend list
 * so that later searches reuse it unless forceReload is set. appendPage turns each returned user
 * into a ContactTargetItem with lowercased names, pinyin and an index letter, then sorts the items
 * and rebuilds letterIndexes, which maps each letter to the first item that has it. Callers set
 * searchKeyword and forceReload before a load, and both are read inside the background callable.
 */
package com.velbeno.gifshow.users.loader;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velbeno.gifshow.account.ShareContactsCache;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.pagelist.BasePagedLoader;
import com.velbeno.gifshow.users.ContactTargetItem;
import com.velbeno.gifshow.users.FirstLetterComparator;
import com.velbeno.gifshow.users.IndexLetters;
import com.velbeno.utility.ChannelCodeUtils;
import com.velbeno.utility.PinyinUtil;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.android.schedulers.AndroidSchedulers;

public final class ContactUserList extends BasePagedLoader {
    /**
     * When true, recent contacts are also fetched, and each friend that equals one of them is
     * given a distance of 1000000.0.
     */
    private final boolean loadExtraUsers;
    private final ShareContactsCache contactSource;
    /**
     * Unfiltered result of the last successful friend load. It stays null until such a load, and
     * later loads reuse it unless forceReload is set.
     */
    private List<QUser> cachedUsers;

    public boolean forceReload;
    public String searchKeyword;
    /**
     * Maps each index letter to the position of the first sorted item with that letter. It is
     * cleared and refilled on each appendPage that receives a user list.
     */
    public HashMap<String, Integer> letterIndexes = new HashMap<>();
    public boolean sortEnabled;

    public ContactUserList(boolean loadExtraUsers, ShareContactsCache contactSource, boolean sortEnabled) {
        this.loadExtraUsers = loadExtraUsers;
        this.contactSource = contactSource;
        this.sortEnabled = sortEnabled;
    }

    @Override
    public final io.reactivex.Observable<UsersResponse> createPageFlowable() {
        return io.reactivex.Observable
                .fromCallable(new Callable<UsersResponse>() {
                    @Override
                    public final UsersResponse call() {
                        ArrayList<QUser> users;
                        // Loads from the contact source when forced or when nothing is cached;
                        // otherwise it works on a copy of the cache.
                        if (forceReload || cachedUsers == null) {
                            users = new ArrayList<>();
                            try {
                                // If loadFriends returns false, the cache is left as it was, and
                                // the response carries whatever the call put into users.
                                boolean loaded = contactSource.loadFriends(users, forceReload);
                                if (loaded) {
                                    QUser[] recentContacts = loadExtraUsers ?
                                            contactSource.loadRecentContacts() :
                                            null;

                                    // The nested loop compares every recent contact with every
                                    // friend, so each friend equal to any recent contact gets the
                                    // distance value.
                                    if (recentContacts != null && recentContacts.length > 0) {
                                        for (QUser user : recentContacts) {
                                            for (QUser u : users) {
                                                if (user.equals(u)) {
                                                    u.setDistance(1000000.0d);
                                                }
                                            }
                                        }
                                    }
                                    // Stored as a copy, so removing non-matching users below does
                                    // not shrink the cache.
                                    cachedUsers = new ArrayList<>(users);
                                }
                            } catch (Throwable e) {
                                // Errors are logged and passed on to the subscriber.
                                ThrowableExtension.printStackTrace(e);
                                // Exceptions.propagate wraps checked throwables, so fromCallable
                                // can emit the error to the subscriber.
                                throw io.reactivex.exceptions.Exceptions.propagate(e);
                            }
                        } else {
                            // Taken as a copy, so iterator.remove in the keyword filter leaves the
                            // cache intact.
                            users = new ArrayList<>(cachedUsers);
                        }
                        if (!TextUtils.isEmpty(searchKeyword)) {
                            Iterator<QUser> iterator = users.iterator();
                            while (iterator.hasNext()) {
                                QUser user = iterator.next();
                                String name = ChannelCodeUtils.toLowerCase(user.getName().trim());
                                String aliasName = ChannelCodeUtils.toLowerCase(user.getAliasName().trim());
                                // A user is kept if the lowercased name or alias contains the
                                // lowercased keyword, or if the pinyin of either contains the
                                // keyword as typed, without lowercasing.
                                if (!ChannelCodeUtils.toLowerCase(name).contains(ChannelCodeUtils.toLowerCase(searchKeyword))
                                        && !PinyinUtil.toPinyin(name).contains(searchKeyword)
                                        && !ChannelCodeUtils.toLowerCase(aliasName).contains(ChannelCodeUtils.toLowerCase(searchKeyword))
                                        && !PinyinUtil.toPinyin(aliasName).contains(searchKeyword)) {
                                    iterator.remove();
                                }
                            }
                        }
                        UsersResponse response = new UsersResponse();
                        response.mUsers = users;
                        return response;
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public final void appendPage(Object rsp, List newData) {
        UsersResponse response = (UsersResponse) rsp;
        // A refresh replaces the list instead of adding to it.
        if (isRefreshing()) {
            newData.clear();
        }
        List<QUser> users = response.getItems();
        if (users != null) {
            for (QUser user : users) {
                // Users that pass the contains check are wrapped. Their names become trimmed
                // lowercase text, or an empty string when missing, and the pinyin fields are
                // derived from those lowercased values.
                if (!newData.contains(user)) {
                    ContactTargetItem contactTargetItem = new ContactTargetItem();
                    contactTargetItem.mId = user.getId();
                    contactTargetItem.mType = 0;
                    contactTargetItem.mUser = user;
                    contactTargetItem.mAliasName = StringUtils.isEmpty(user.getAliasName()) ? "" : ChannelCodeUtils.toLowerCase(user.getAliasName().trim());
                    contactTargetItem.mName = StringUtils.isEmpty(user.getName()) ? "" : ChannelCodeUtils.toLowerCase(user.getName().trim());
                    contactTargetItem.mAliasNamePinyin = PinyinUtil.toPinyin(contactTargetItem.mAliasName);
                    contactTargetItem.mNamePinyin = PinyinUtil.toPinyin(contactTargetItem.mName);

                    // The index letter comes from the first pinyin character of the alias, else
                    // from that of the name, else "#" when both are empty.
                    if (!StringUtils.isEmpty(contactTargetItem.mAliasNamePinyin)) {
                        contactTargetItem.mFirstLetter = IndexLetters.indexLetterOf(contactTargetItem.mAliasNamePinyin.substring(0, 1));
                    } else if (!StringUtils.isEmpty(contactTargetItem.mNamePinyin)) {
                        contactTargetItem.mFirstLetter = IndexLetters.indexLetterOf(contactTargetItem.mNamePinyin.substring(0, 1));
                    } else {
                        contactTargetItem.mFirstLetter = "#";
                    }

                    newData.add(contactTargetItem);
                }
            }
            List<ContactTargetItem> contactTargetItems = getItems();
            HashMap<String, Integer> indexList = letterIndexes;
            // The map is cleared before rebuilding, and an empty item list returns with the map
            // left empty. When the response has no user list, the items and map are left
            // unchanged.
            indexList.clear();
            if (contactTargetItems == null || contactTargetItems.size() == 0) {
                return;
            }
            Collections.sort(contactTargetItems, FirstLetterComparator.INSTANCE);
            // After sorting, an item shows its letter header only when its letter differs from the
            // previous item's. For letters A, A, B the flags are true, false, true and the map is
            // {A=0, B=2}. Because put overwrites, a letter that appears in two separate runs keeps
            // the later start.
            contactTargetItems.get(0).mShowLetter = true;
            indexList.put(contactTargetItems.get(0).mFirstLetter, 0);
            for (int i = 1; i < contactTargetItems.size(); i++) {
                if (!contactTargetItems.get(i).mFirstLetter.equals(contactTargetItems.get(i - 1).mFirstLetter)) {
                    contactTargetItems.get(i).mShowLetter = true;
                    indexList.put(contactTargetItems.get(i).mFirstLetter, i);
                } else {
                    contactTargetItems.get(i).mShowLetter = false;
                }
            }
        }
    }

    @Override
    public final boolean hasMorePage(Object rsp) {
        // Delegates to the response's own hasMore flag.
        return ((UsersResponse) rsp).hasMore();
    }
}
