/*
 * Declares one Retrofit form-encoded POST that sends a lesson id and an evaluation string, and
 * emits the wrapped ActionResponse through an RxJava Observable.
 */
package com.velbeno.plugin.live.api;

import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LessonApi {
    @POST("lightks/wd/evaluate/lesson")
    @FormUrlEncoded
    Observable<ApiResponse<ActionResponse>> evaluateLesson(@Field("lessonId") long lessonId, @Field("evaluate") String evaluate);
}
