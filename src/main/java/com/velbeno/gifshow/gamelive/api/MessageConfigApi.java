package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.settings.live.model.LiveSettingsModel;
import com.velbeno.gifshow.settings.live.model.response.LiveConfigListResponse;
import com.velbeno.gifshow.settings.live.model.response.LiveConfigModifyResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

public interface MessageConfigApi {
    @o(a = "/api/message/live/config")
    @e
    l<ApiResponse<LiveConfigListResponse>> getLiveConfig(@c(a = "pcursor") String pcursor, @c(a = "limit") int limit);

    /**
     * Takes no parameters, unlike the other calls here.
     */
    @o(a = "/api/message/config/list")
    l<ApiResponse<LiveSettingsModel>> getConfigList();

    @o(a = "/api/message/config/modify")
    @e
    l<ApiResponse<ActionResponse>> setConfigStatus(@c(a = "type") String type, @c(a = "status") int status);

    /**
     * setLiveConfigEnabled and setLiveConfigStatus share this path. Only setLiveConfigStatus also
     * sends a userId.
     */
    @o(a = "/api/message/live/config/modify")
    @e
    l<ApiResponse<LiveConfigModifyResponse>> setLiveConfigEnabled(@c(a = "type") String type, @c(a = "status") int status);

    @o(a = "/api/message/live/config/modify")
    @e
    l<ApiResponse<LiveConfigModifyResponse>> setLiveConfigStatus(@c(a = "type") String type, @c(a = "userId") String userId, @c(a = "status") int status);
}
