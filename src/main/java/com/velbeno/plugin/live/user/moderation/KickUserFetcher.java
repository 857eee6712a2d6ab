/*
 * Pages the kicked users of one live stream through the PagedListPresenter base.
 * createPageFlowable queries the live API with the stored stream id and unwraps the reply with
 * ResponseMapper; no cursor is sent, so each request carries only the stream id.
 */
package com.velbeno.plugin.live.user.moderation;

import com.velbeno.gifshow.model.KickUser;
import com.velbeno.gifshow.model.response.KickUserResponse;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class KickUserFetcher extends PagedListPresenter<KickUserResponse, KickUser> {
    private final String liveStreamId;

    public KickUserFetcher(String str) {
        this.liveStreamId = str;
    }

    @Override
    public final Observable<KickUserResponse> createPageFlowable() {
        return LiveApiProvider.getLiveApi().queryKickedUsers(this.liveStreamId).map(new ResponseMapper<>());
    }
}
