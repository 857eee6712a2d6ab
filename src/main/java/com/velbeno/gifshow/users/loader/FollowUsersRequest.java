/*
 * Page source for a user's follow list of the given followType. Each load sends a 1-based page
 * index, the cursor of the last page and, on refresh, the stored latest-fans insert time. Each
 * appended page advances the index, stores a newer insert time and may clear the new-follower
 * badge.
 */
package com.velbeno.gifshow.users.loader;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.notify.NotifyManager;
import com.velbeno.gifshow.notify.NotifyType;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

import java.util.List;

public final class FollowUsersRequest extends PagedListPresenter {
    private final int followType;
    /**
     * 1-based; reset to 1 on refresh and incremented once per appended page.
     */
    private int pageIndex;
    private final String userId;

    public FollowUsersRequest(String userId, int followType) {
        this.userId = userId;
        this.followType = followType;
        this.pageIndex = 1;
    }

    @Override
    public final Observable<UsersResponse> createPageFlowable() {
        Long defaultInsertTime = null;
        if (isRefreshing()) {
            this.pageIndex = 1;
        }
        // Example: a refresh sends page 1, no cursor and the stored insert time if it is positive,
        // say 500. The next load sends page 2, the cursor of the page just kept and no insert
        // time.
        return GifshowApplication.getApiService().getFollowUsers(this.userId, this.followType, this.pageIndex, (isRefreshing() || this.currentPage == null) ? null : ((UsersResponse) this.currentPage).getCursor(), isRefreshing() ? AppPreferences.getLatestFansInsertTime() > 0 ? Long.valueOf(AppPreferences.getLatestFansInsertTime()) : null : defaultInsertTime).map(new ResponseMapper<>());
    }

    /**
     * Both appendPage overloads cast the response and end up here.
     */
    private void handleUsersResponse(UsersResponse usersResponse, List<QUser> list) {
        super.appendPage(usersResponse, list);
        if (usersResponse.mLastInsertTime != 0) {
            AppPreferences.setLatestFansInsertTime(usersResponse.mLastInsertTime);
        }
        // Loading the first page of followers clears the new-follower badge.
        if (this.followType == 2 && this.pageIndex == 1) {
            NotifyManager.getInstance().clearBadge(NotifyType.NEW_FOLLOWER);
        }
        // Incremented last so the badge check above still sees the index of the page just loaded.
        this.pageIndex++;
    }

    @Override
    public final void appendPage(PageResponse page, List list) {
        handleUsersResponse((UsersResponse) page, list);
    }

    @Override
    public final void appendPage(Object response, List list) {
        handleUsersResponse((UsersResponse) response, list);
    }
}
