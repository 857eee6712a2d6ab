/*
 * Loads the treasure box list of one live stream as a single page. Each page request posts
 * fetchBox with the stored stream id and unwraps the ApiResponse through ResponseMapper into a
 * TreasureBoxResponse.
 */
package com.velbeno.plugin.treasurebox.api;

import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.plugin.live.LiveApiProvider;
import com.velbeno.plugin.treasurebox.LiveTreasureBoxModel;
import com.velbeno.plugin.treasurebox.model.TreasureBoxResponse;
import com.velbeno.retrofit.function.ResponseMapper;

import io.reactivex.Observable;

public final class BoxRequest extends PagedListPresenter<TreasureBoxResponse, LiveTreasureBoxModel> {
    public final String liveStreamId;

    public BoxRequest(String liveStreamId) {
        this.liveStreamId = liveStreamId;
    }

    @Override
    public final Observable<TreasureBoxResponse> createPageFlowable() {
        return LiveApiProvider.getTreasureBoxApi().fetchBox(liveStreamId).map(new ResponseMapper<>());
    }
}
