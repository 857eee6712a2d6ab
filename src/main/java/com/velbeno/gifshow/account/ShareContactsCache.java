/*
 * Keeps share caches in SharedPreferences: up to ten recent contacts, the followed-friends list,
 * and the IM share-target list, which is also held in a static in-memory list shared by every
 * instance. Friends are read from storage first, fetched from the API on refresh or when storage
 * yields nothing, then written back. IM targets refresh asynchronously: ImUserListExpiryCheck
 * tests staleness, ImUsersFetchMapper triggers fetchImUsers, and ImUserListSaver stores each
 * response. Every file name includes getCacheSuffix, and the friends and IM names add the current
 * user's id.
 */
package com.velbeno.gifshow.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.account.platform.AccountPlatform;
import com.velbeno.gifshow.entity.IMShareTarget;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.ShareParams;
import com.velbeno.gifshow.model.response.IMUsersListResponse;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.retrofit.ApiGsonConfig;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.Log;
import com.velbeno.utility.prefs.PreferencesWrapper;

import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

public class ShareContactsCache {
    /**
     * Static, so all instances and the helper classes share one target list; cacheImShareTargets
     * replaces its contents and getCachedImTargets exposes it read-only.
     */
    static final ArrayList<ShareParams> sharedImTargets = new ArrayList();
    final Context context;

    public ShareContactsCache(Context context) {
        this.context = context;
    }

    /**
     * Keeps at most the first ten users, dropping later duplicates by QUser equality while keeping
     * first-seen order; unlike the other caches, the file name has no user id.
     */
    public final void saveRecentContacts(QUser[] users) {
        SharedPreferences localSharedPreferences = this.context.getSharedPreferences("last_contacts_" + getCacheSuffix(), Context.MODE_PRIVATE);
        LinkedHashSet localLinkedHashSet = new LinkedHashSet();
        for (int i = 0; i < Math.min(users.length, 10); i++) localLinkedHashSet.add(users[i]);
        SharedPreferences.Editor localEditor = localSharedPreferences.edit();
        Iterator localIterator = localLinkedHashSet.iterator();
        // All ten slots are written, and unused ones get null, which SharedPreferences treats as
        // removal, so entries from a longer earlier save are cleared: with three distinct users,
        // slots 0 to 2 are filled and 3 to 9 removed.
        for (int j = 0; j < 10; j++) {
            if (!localIterator.hasNext()) {
                localEditor.putString("contact_" + j, null);
                continue;
            }
            QUser localQUser = (QUser) localIterator.next();
            localEditor.putString("contact_" + j, localQUser.toJSON().toString());
        }
        localEditor.apply();
    }

    /**
     * Reads the ten slots in order, skipping empty ones and any that fail to parse (logged), so
     * the array may hold fewer than ten users or none.
     */
    public final QUser[] loadRecentContacts() {
        SharedPreferences localSharedPreferences = this.context.getSharedPreferences("last_contacts_" + getCacheSuffix(), Context.MODE_PRIVATE);
        LinkedList localLinkedList = new LinkedList();
        for (int i = 0; i < 10; i++) {
            String cache = localSharedPreferences.getString("contact_" + i, null);
            if (TextUtils.isEmpty(cache))
                continue;
            try {
                QUser user = ApiGsonConfig.typeAdaptedGson.fromJson(cache, QUser.class);
                localLinkedList.add(user);
            } catch (Throwable localThrowable) {
                Log.d("@", localThrowable.getMessage(), localThrowable);
            }
        }
        return (QUser[])localLinkedList.toArray(new QUser[localLinkedList.size()]);
    }

    /**
     * Fills paramList and reports success. Without paramBoolean, stored users are parsed first,
     * and any parsed user ends the call with true; otherwise the follow list is fetched into the
     * same list and, on success, saved as the new bundle.
     */
    public final boolean loadFriends(List<QUser> paramList, boolean paramBoolean)
    {
        PreferencesWrapper localPreferencesWrapper = PreferencesWrapper.open(this.context, "friends_new_" + getCacheSuffix() + GifshowApplication.currentUser.getId());
        boolean bool;
        if (!paramBoolean)
        {
            Bundle localBundle = localPreferencesWrapper.getBundle("bundle");
            if (localBundle != null)
            {
                ArrayList<String> localArrayList1 = localBundle.getStringArrayList("friends");
                if (localArrayList1 != null)
                {
                    for (String json : localArrayList1) {
                        try
                        {
                            QUser localQUser2 = ApiGsonConfig.typeAdaptedGson.fromJson(json, QUser.class);
                            paramList.add(localQUser2);
                        }
                        catch (Throwable localThrowable2)
                        {
                            Log.d("@", localThrowable2.getMessage());
                        }
                    }
                }
            }
            if (!paramList.isEmpty()) {
                return true;
            }
        }
        // On the non-refresh path paramList is empty here; on the refresh path any users the
        // caller passed in stay and are saved with the fetched ones.
        bool = fetchFollowUsers(paramList);
        if (bool)
        {
            ArrayList<String> localArrayList2 = new ArrayList<>();
            Iterator<QUser> localIterator = paramList.iterator();
            while (localIterator.hasNext()) {
                try
                {
                    // A user whose JSON conversion throws is left out of the saved bundle but
                    // stays in paramList.
                    localArrayList2.add(localIterator.next().toJSON().toString());
                }
                catch (Throwable localThrowable1) {}
            }
            Bundle localBundle = new Bundle();
            localBundle.putStringArrayList("friends", localArrayList2);
            localPreferencesWrapper.newEditor().putBundle("bundle", localBundle).apply();
        }
        return bool;
    }

    /**
     * A read-only view rather than a copy, so it reflects later replacements of the target list.
     */
    public static List<ShareParams> getCachedImTargets() {
        return Collections.unmodifiableList(sharedImTargets);
    }

    static void cacheImShareTargets(List<IMShareTarget> paramList) {
        // Null or empty input clears the cache instead of keeping old targets.
        if (CollectionUtils.isEmpty(paramList)) {
            sharedImTargets.clear();
            return;
        }
        // The IM user list size is fixed at zero, so the cache is left unchanged.
        Integer imUserListCount = 0;
        if (imUserListCount.intValue() <= 0) return;
        ArrayList<ShareParams> localArrayList = new ArrayList<>();
        int i = 0;
        while (i <= imUserListCount.intValue() && i < paramList.size()) {
            IMShareTarget localShareParams1 = paramList.get(i);
            ShareParams localShareParams2 = new ShareParams();
            localShareParams2.type = localShareParams1.mType;
            localShareParams2.shareUser = localShareParams1.mUserInfo;
            localShareParams2.group = localShareParams1.mGroupInfo;
            localArrayList.add(localShareParams2);
            i++;
        }
        sharedImTargets.clear();
        sharedImTargets.addAll(localArrayList);
    }

    /**
     * paramBoolean forces a fetch; otherwise a fetch happens only when ImUserListExpiryCheck finds
     * the stored list missing or a day old. Both paths run on the async scheduler, and empty
     * consumers drop results and errors, so failures go unreported.
     */
    public final void refreshImUsers(boolean paramBoolean) {
        if (paramBoolean) {
            fetchImUsers().observeOn(AsyncSchedulers.ASYNC).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
            return;
        }
        Observable.fromCallable(new ImUserListExpiryCheck(this))
                .flatMap(new ImUsersFetchMapper(this))
                .subscribeOn(AsyncSchedulers.ASYNC).
                observeOn(AsyncSchedulers.ASYNC).
                subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * ImUserListSaver stores each mapped response as a side effect before subscribers receive it.
     */
    public final Observable<IMUsersListResponse> fetchImUsers() {
        return GifshowApplication.getApiService().getShareUserList().map(new ResponseFunction<>()).doOnNext(new ImUserListSaver(this));
    }

    /**
     * Blocks the calling thread until the first follow-list response, tags each user with platform
     * 0 and appends it. Any exception returns false, but users appended before it stay in the
     * collection.
     */
    protected boolean fetchFollowUsers(Collection<QUser> paramCollection) {
        try {
            Iterator localIterator = ((UsersResponse) ((ApiResponse) GifshowApplication.getApiService().getFollowUsers(GifshowApplication.currentUser.getId(), 1, null, null, null).blockingFirst()).data).mUsers.iterator();
            while (localIterator.hasNext()) {
                QUser localQUser = (QUser) localIterator.next();
                localQUser.setPlatform(0);
                paramCollection.add(localQUser);
            }
            return true;
        } catch (Throwable localThrowable) {
        }
        return false;
    }

    /**
     * Included in every cache file name; a subclass can return another value to keep its caches
     * apart.
     */
    public String getCacheSuffix()
    {
        return "gifshow";
    }

    public static AccountPlatform getNullCallback()
    {
        return  null;
    }
}
