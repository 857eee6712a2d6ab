/*
 * Pages through the users returned by the notice-aggregate API call for a fixed keyword. Each
 * request sends the cursor of the current page, or null on a refresh and for the first page, and
 * maps the response through ResponseMapper.
 */
package com.velbeno.gifshow.users.loader;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.model.response.UsersResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

public final class NoticeAggregateUsersList extends PagedListPresenter<UsersResponse, QUser> {
    private final String keyword;

    public NoticeAggregateUsersList(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final io.reactivex.Observable<UsersResponse> createPageFlowable() {
        return GifshowApplication.getApiService()
                .noticeAggregateUsers(
                        keyword,
                        !isRefreshing() && currentPage != null ?
                                ((UsersResponse) currentPage).getCursor() : null
                )
                .map(new ResponseMapper<UsersResponse>());
    }
}
