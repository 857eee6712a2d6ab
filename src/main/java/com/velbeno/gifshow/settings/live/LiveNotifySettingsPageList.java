/*
 * Loads live notify configuration pages, thirty entries per request, from the message config
 * service.
 */
package com.velbeno.gifshow.settings.live;

import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.retrofit.paging.PagedListPresenter;
import com.velbeno.gifshow.settings.live.model.LiveConfigTypes;
import com.velbeno.gifshow.settings.live.model.response.LiveConfigListResponse;
import com.velbeno.retrofit.function.ResponseMapper;

public final class LiveNotifySettingsPageList extends PagedListPresenter<LiveConfigListResponse, LiveConfigTypes> {
    /**
     * Outside a refresh, the cursor comes from the last page. The first load has no page and sends
     * null, and each later load sends the previous response's cursor.
     */
    @Override
    public final io.reactivex.Observable<LiveConfigListResponse> createPageFlowable() {
        // a refresh starts again from the first page
        return GameLiveServices.messageConfigApi().getLiveConfig(isRefreshing() ? null : this.currentPage != null ? ((LiveConfigListResponse) this.currentPage).cursor : null, 30).map(new ResponseMapper<>());
    }
}
