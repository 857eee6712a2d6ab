package com.kwai.livepartner.wishlist.api;

import com.kwai.livepartner.wishlist.model.response.NewWishesConfigResponse;
import com.kwai.livepartner.wishlist.model.response.NewWishesListStatusResponse;
import com.kwai.livepartner.wishlist.model.response.WishesListStartResponse;
import com.velbeno.gifshow.model.response.GiftListResponse;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;

public interface WishListApi {
    @o(a = "rest/gzone/live/mate/wishList/gift")
    l<ApiResponse<GiftListResponse>> getGiftList();

    @o(a = "rest/gzone/live/mate/wishList/conf")
    l<ApiResponse<NewWishesConfigResponse>> getWishListConfig();

    @o(a = "rest/gzone/live/mate/wishList/detail")
    l<ApiResponse<NewWishesListStatusResponse>> getWishListDetail();

    @o(a = "rest/gzone/live/mate/wishList/close")
    @e
    l<ApiResponse<ActionResponse>> closeWishList(@c(a = "wishListId") String wishListId);

    @o(a = "rest/gzone/live/mate/wishList/create")
    @e
    l<ApiResponse<WishesListStartResponse>> createWishList(@c(a="visible") boolean visible, @c(a = "wishes") String wishes);
}
