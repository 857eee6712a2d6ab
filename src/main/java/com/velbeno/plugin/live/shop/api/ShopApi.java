package com.velbeno.plugin.live.shop.api;

import com.velbeno.plugin.live.shop.model.CommodityList;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The audience side of a live room's shop: the list of items the anchor shows, and the report of
 * a click on one of them.
 */
public interface ShopApi {
  @FormUrlEncoded
  @POST("rest/gzone/live/shop/mobile/commodity")
  Observable<ApiResponse<CommodityList>> getCommodityList(@Field("liveStreamId") String liveStreamId);

  @FormUrlEncoded
  @POST("rest/gzone/live/shop/mobile/click")
  Observable<ApiResponse<ActionResponse>> clickCommodity(@Field("commodityId") String commodityId, @Field("liveStreamId") String liveStreamId);
}
