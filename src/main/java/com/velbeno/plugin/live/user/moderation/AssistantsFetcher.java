/*
 * Pages the assistants of one live stream through the PagedListPresenter base. createPageFlowable
 * asks the live API for assistants of the stored stream id and unwraps the reply with
 * ResponseMapper; no cursor is sent, so every request carries only the stream id.
 */
package com.velbeno.plugin.live.user.moderation;

import com.velbeno.gifshow.entity.UserInfo;
import com.velbeno.gifshow.model.response.AssistantsResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class AssistantsFetcher extends PagedListPresenter<AssistantsResponse, UserInfo> {
    private final String liveStreamId;

    public AssistantsFetcher(String str) {
        this.liveStreamId = str;
    }

    @Override
    public final Observable<AssistantsResponse> createPageFlowable() {
        return LiveApiProvider.getLiveApi().queryAssistants(this.liveStreamId).map(new ResponseMapper<>());
    }
}
