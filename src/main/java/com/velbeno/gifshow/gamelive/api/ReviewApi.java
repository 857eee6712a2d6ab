package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.gamelive.api.response.GameReviewUploadResponse;
import com.velbeno.gifshow.gamelive.api.response.PicUploadResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.l;

import okhttp3.t;

import retrofit2.b.c;
import retrofit2.b.e;
import retrofit2.b.o;
import retrofit2.b.q;

public interface ReviewApi {
    /**
     * picList is a single string, so several pictures must be joined into it before the call.
     * score and source are plain ints.
     */
    @o(a = "/api/review/publish")
    @e
    l<ApiResponse<GameReviewUploadResponse>> publishReview(@c(a = "gameId") String gameId, @c(a = "caption") String caption, @c(a = "content") String content, @c(a = "score") int score, @c(a = "picList") String picList, @c(a = "source") int source);

    /**
     * extName is sent alongside the file part itself.
     */
    @o(a = "/api/review/pic/upload")
    @retrofit2.b.l
    l<ApiResponse<PicUploadResponse>> uploadReviewPic(@q(a = "extName") String extName, @q t.b part);
}
