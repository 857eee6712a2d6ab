/*
 * Pages through profile friends from the API for a fixed keyword, passing the constant 20 with
 * each request. The cursor comes from the current page, except on a refresh or the first load,
 * when null is sent instead.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

public final class ProfileFriendsList extends PagedListPresenter<UsersResponse, QUser> {
    private final String keyword;

    public ProfileFriendsList(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final io.reactivex.Observable<UsersResponse> createPageFlowable() {
        return GifshowApplication.getApiService()
                .profileListFriends(
                        keyword,
                        !isRefreshing() && currentPage != null ? ((UsersResponse) currentPage).getCursor() : null,
                        20
                )
                .map(new ResponseMapper<UsersResponse>());
    }
}
