/*
 * Contract for a task that turns an UploadInfo into an observable of API responses.
 */
package com.velbeno.gifshow.gamelive.upload;

import com.velbeno.retrofit.model.ApiResponse;

import io.reactivex.Observable;

public interface UploadTask<T, U extends UploadInfo> {
    Observable<ApiResponse<T>> upload(U uploadInfo);
}
