/*
 * Declares the review Retrofit calls: a form-encoded publish that sends game id, caption, content,
 * score, the picture list as one string and a source number, and a multipart picture upload.
 */
package com.velbeno.gifshow.gamelive.api;

import com.velbeno.gifshow.gamelive.api.response.GameReviewUploadResponse;
import com.velbeno.gifshow.gamelive.api.response.PicUploadResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ReviewApi {
    @POST("/api/review/publish")
    @FormUrlEncoded
    Observable<ApiResponse<GameReviewUploadResponse>> publishReview(@Field("gameId") String gameId, @Field("caption") String caption, @Field("content") String content, @Field("score") int score, @Field("picList") String picList, @Field("source") int source);

    @POST("/api/review/pic/upload")
    @retrofit2.http.Multipart
    Observable<ApiResponse<PicUploadResponse>> uploadReviewPic(@Part("extName") String extName, @Part MultipartBody.Part part);
}
