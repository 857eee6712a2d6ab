/*
 * Declares two form-encoded Retrofit POST endpoints. One fetches the commodity list for a live
 * stream, and the other submits the chosen ids for that stream.
 */
package com.kwai.livepartner.shop.api;

import com.velbeno.plugin.live.shop.model.CommodityList;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ShopApi {
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/shop/mobile/commodity")
  Observable<ApiResponse<CommodityList>> fetchCommodities(@Field("liveStreamId") String liveStreamId);

  /**
   * Callers pass commodityIds as one JSON array string, not as repeated fields.
   */
  @FormUrlEncoded
  @POST("rest/gzone/live/mate/shop/mobile/choose")
  Observable<ApiResponse<ActionResponse>> chooseCommodities(@Field("commodityIds") String commodityIds, @Field("liveStreamId") String liveStreamId);
}
