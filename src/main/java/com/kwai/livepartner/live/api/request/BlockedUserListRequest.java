/*
 * Pages the blocked-user list as BlockUser items. The first request sends a null cursor. Later
 * requests send the cursor from the previously loaded response, which the base class keeps in
 * currentPage.
 */
package com.kwai.livepartner.live.api.request;

import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.model.response.LivePartnerBlockUserResponse;
import com.velbeno.gifshow.model.BlockUser;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class BlockedUserListRequest extends PagedListPresenter<LivePartnerBlockUserResponse, BlockUser> {
    @Override
    public final Observable<LivePartnerBlockUserResponse> createPageFlowable() {
        // Later pages continue from the cursor of the previous response
        String cursor = null;
        // The cursor stays null for the first page, or when no previous response is held yet.
        if (!isFirstPage() && this.currentPage != null) {
            cursor = ((LivePartnerBlockUserResponse) this.currentPage).getCursor();
        }
        return LivePushApi.getLivePartnerService().getBlockedUsers(cursor).map(new ResponseMapper<>());
    }
}
