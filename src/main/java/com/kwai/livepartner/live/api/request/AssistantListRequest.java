/*
 * Pages the assistant list of one live session as QUser items. Each page fetch makes the same
 * getAssistants call for the stored liveId and maps the result through ResponseMapper.
 */
package com.kwai.livepartner.live.api.request;

import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.model.response.LivePartnerAssistantsResponse;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class AssistantListRequest extends PagedListPresenter<LivePartnerAssistantsResponse, QUser> {
    private final String liveId;

    public AssistantListRequest(String liveId) {
        this.liveId = liveId;
    }

    @Override
    public final Observable<LivePartnerAssistantsResponse> createPageFlowable() {
        return LivePushApi.getLivePartnerService().getAssistants(this.liveId).map(new ResponseMapper<>());
    }
}
