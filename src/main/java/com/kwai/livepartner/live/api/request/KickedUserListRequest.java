/*
 * Pages the kicked-user list of one live session as KickUser items. Each page fetch makes the same
 * getKickedUsers call for the stored liveId and maps the result through ResponseMapper.
 */
package com.kwai.livepartner.live.api.request;

import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.model.response.LivePartnerKickUserResponse;
import com.velbeno.gifshow.model.KickUser;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class KickedUserListRequest extends PagedListPresenter<LivePartnerKickUserResponse, KickUser> {
    private final String liveId;

    public KickedUserListRequest(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public final Observable<LivePartnerKickUserResponse> createPageFlowable() {
        return LivePushApi.getLivePartnerService().getKickedUsers(this.liveId).map(new ResponseMapper<>());
    }
}
