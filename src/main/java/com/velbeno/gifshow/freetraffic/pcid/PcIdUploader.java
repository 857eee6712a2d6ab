/*
 * Activation strategy of type 3, reported as always available and independent of the carrier. It
 * asks the API for a generated URI, requests that URI directly, and uploads the HTTP status and
 * Base64 body together with the imsi. activate builds one RxJava chain from GenerateUriMapper,
 * RequestFunction, PcIdUploadMapper and UploadFunction; the success and error consumers clear
 * pendingDisposable when the run ends.
 */
package com.velbeno.gifshow.freetraffic.pcid;

import android.content.SharedPreferences;
import android.util.Pair;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.freetraffic.ActivationApi;
import com.velbeno.gifshow.freetraffic.ActivationStrategy;
import com.velbeno.gifshow.freetraffic.AutoActiveRetryStore;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.retrofit.function.ResponseFunction;

import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class PcIdUploader extends ActivationStrategy {
    /**
     * Non-null while a run may still be live; volatile because the consumers clear it on the IO
     * thread while activate reads it on whatever thread calls it.
     */
    volatile Disposable pendingDisposable;

    public PcIdUploader(ActivationApi activationApi, SharedPreferences sharedPreferences) {
        super(activationApi, sharedPreferences);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final boolean isActivationAvailable() {
        return true;
    }

    @Override
    public final boolean isCarrierDependent() {
        return false;
    }

    @Override
    public final void activate(String imsi) {
        // A call made while a run is live is ignored, so only one upload is in flight; a disposed
        // run can be replaced.
        if (this.pendingDisposable == null || this.pendingDisposable.isDisposed()) {
            // The retry type is recorded before the request and removed only by SuccessConsumer,
            // so after a failed run it stays recorded.
            AutoActiveRetryStore.addRetryType();
            this.pendingDisposable = GifshowApplication.getApiService().queryGeneratePcId().map(new ResponseFunction<>()).subscribeOn(AsyncSchedulers.IO).observeOn(AsyncSchedulers.IO).flatMap(GenerateUriMapper.INSTANCE).flatMap(new PcIdUploadMapper(this, imsi)).map(new ResponseFunction<>()).subscribe(new SuccessConsumer(this), new ErrorConsumer(this));
        }
    }

    // Requests the URL and returns its HTTP status code and body; 0 and "" when the request fails.
    static Pair<Integer, String> requestUrl(String url) {
        // On IOException the code stays 0 and the body stays empty; an HTTP error status is still
        // returned together with its body.
        int code = 0;
        okhttp3.Call call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        String body = "";
        try {
            Response response = call.execute();
            body = response.body().string();
            code = response.code();
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return new Pair<>(code, body);
    }
}
