package com.kwai.livepartner.wishlist.api;

import com.kwai.livepartner.wishlist.model.response.NewWishesConfigResponse;
import com.kwai.livepartner.wishlist.model.response.NewWishesListStatusResponse;
import com.kwai.livepartner.wishlist.model.response.WishesListStartResponse;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Declares the Retrofit calls of the wish list backend. Each one POSTs to a path under
 * rest/gzone/live/mate/wishList and yields an RxJava Observable of an ApiResponse with the typed
 * body, and the request is sent only once the Observable is subscribed. The gift, conf and detail
 * calls carry no fields, while close and create send form-encoded fields.
 */
public interface WishListApi {
    @POST("rest/gzone/live/mate/wishList/gift")
    Observable<ApiResponse<GiftListResponse>> getGiftList();

    @POST("rest/gzone/live/mate/wishList/conf")
    Observable<ApiResponse<NewWishesConfigResponse>> getWishListConfig();

    @POST("rest/gzone/live/mate/wishList/detail")
    Observable<ApiResponse<NewWishesListStatusResponse>> getWishListDetail();

    @POST("rest/gzone/live/mate/wishList/close")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> closeWishList(@Field("wishListId") String wishListId);

    /**
     * The wishes list travels as one string field, so the caller has to encode it beforehand.
     */
    @POST("rest/gzone/live/mate/wishList/create")
    @FormUrlEncoded
    Observable<ApiResponse<WishesListStartResponse>> createWishList(@Field("visible") boolean visible, @Field("wishes") String wishes);
}
