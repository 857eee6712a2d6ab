package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.gamelive.api.response.GrabRedPacketResponse;
import com.velbeno.gifshow.gamelive.api.response.RedPacketLuckResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

public interface RedPacketApi {
    /**
     * These paths have no leading slash, unlike the other APIs, so they resolve against the base
     * URL's path rather than its host root.
     */
    @o(a = "rest/gzone/redPack/luckiestDraw")
    @e
    l<ApiResponse<RedPacketLuckResponse>> drawLuckiest(@c(a = "redPackId") String redPackId);

    /**
     * Needs the live stream id, packet id and grab token together.
     */
    @o(a = "rest/gzone/redPack/grab")
    @e
    l<ApiResponse<GrabRedPacketResponse>> grabRedPacket(@c(a = "liveStreamId") String liveStreamId, @c(a = "redPackId") String redPackId, @c(a = "grabToken") String grabToken);
}
