/*
 * Declares Retrofit upload calls. getUploadToken requests a token for a business type and file
 * extension. Both multipart methods send a token string alongside a file part, and
 * commonFileUpload adds an extraInfo string.
 */
package com.velbeno.gifshow.retrofit.service;

import com.velbeno.gifshow.upload.DebugFileUploadTokenResponse;
import com.velbeno.retrofit.annotation.RequestPolicy;
import com.velbeno.retrofit.model.ActionResponse;
import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommonUploadService {
    /**
     * A path with a leading slash makes Retrofit resolve it against the host root, dropping any
     * path the base URL carries.
     */
    @Multipart
    @POST("/rest/gzone/upload/file")
    Observable<ApiResponse<ActionResponse>> commonUpload(@Part("uploadToken") String uploadToken, @Part MultipartBody.Part filePart);

    @RequestPolicy
    @Multipart
    @POST("/rest/gzone/upload/common/file")
    Observable<ApiResponse<ActionResponse>> commonFileUpload(@Part("uploadToken") String uploadToken, @Part("extraInfo") String extraInfo, @Part MultipartBody.Part filePart);

    /**
     * This call is form-encoded rather than multipart, and bizType goes out as its decimal text.
     */
    @RequestPolicy
    @FormUrlEncoded
    @POST("/rest/gzone/upload/common/getToken")
    Observable<ApiResponse<DebugFileUploadTokenResponse>> getUploadToken(@Field("bizType") int bizType, @Field("fileExtend") String fileExtend);
}
