/*
 * Runs a prepared OkHttp call for a degraded URL in place of a Retrofit call, while the wrapped
 * Retrofit call is used with RawResponseParser to turn the raw response into a typed Response.
 * Both execute and enqueue claim the one-shot executed flag under the lock, then apply any earlier
 * cancel to the raw call before running it. cancel, isCanceled and request all act on that same
 * raw call, and clone builds a fresh wrapper around a cloned raw call.
 */
package com.velbeno.gifshow.retrofit.degrade;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.RawResponseParser;
import retrofit2.Response;

public final class DegradeCall<T> implements Call<T> {
    /**
     * Set by cancel even before execution, so a later execute or enqueue cancels the raw call
     * first.
     */
    private boolean canceled;
    /**
     * Passed to RawResponseParser along with each raw response; this class never runs it.
     */
    private final Call<T> delegate;
    private final DegradeConfig.UrlDegrade degrade;
    private boolean executed;
    private okhttp3.Call okhttpCall;

    protected DegradeCall(Call<T> delegate, DegradeConfig.UrlDegrade urlDegrade, okhttp3.Call call) {
        this.delegate = delegate;
        this.degrade = urlDegrade;
        this.okhttpCall = call;
    }

    @Override
    public final Response<T> execute() throws IOException {
        okhttp3.Call call;
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already executed.");
            }
            this.executed = true;
            call = this.okhttpCall;
        }
        // A cancel that came before execution still takes effect, because OkHttp's execute on a
        // canceled call fails with an IOException.
        if (this.canceled) {
            call.cancel();
        }
        return RawResponseParser.parse(this.delegate, call.execute());
    }

    @Override
    public final void enqueue(final Callback<T> callback) {
        okhttp3.Call rawCall;
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already executed.");
            }
            this.executed = true;
            rawCall = this.okhttpCall;
        }
        if (this.canceled) {
            rawCall.cancel();
        }
        // Errors thrown by the callback itself are printed and swallowed so they do not escape
        // into OkHttp's callback thread.
        rawCall.enqueue(new okhttp3.Callback() {
            @Override
            public final void onResponse(okhttp3.Call call, okhttp3.Response response) {
                Response<T> parsed;
                try {
                    parsed = RawResponseParser.parse(DegradeCall.this.delegate, response);
                } catch (Throwable throwable) {
                    try {
                        callback.onFailure(DegradeCall.this, throwable);
                        // Returning here keeps a failed parse from also reaching onResponse.
                        return;
                    } catch (Throwable callbackError) {
                        ThrowableExtension.printStackTrace(callbackError);
                        return;
                    }
                }
                try {
                    callback.onResponse(DegradeCall.this, parsed);
                } catch (Throwable callbackError) {
                    ThrowableExtension.printStackTrace(callbackError);
                }
            }

            @Override
            public final void onFailure(okhttp3.Call call, IOException ioException) {
                try {
                    callback.onFailure(DegradeCall.this, ioException);
                } catch (Throwable callbackError) {
                    ThrowableExtension.printStackTrace(callbackError);
                }
            }
        });
    }

    @Override
    public final synchronized boolean isExecuted() {
        return this.executed;
    }

    @Override
    public final void cancel() {
        this.canceled = true;
        okhttp3.Call call;
        synchronized (this) {
            call = this.okhttpCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final boolean isCanceled() {
        boolean z;
        if (this.canceled) {
            return true;
        }
        synchronized (this) {
            z = this.okhttpCall != null && this.okhttpCall.isCanceled();
        }
        return z;
    }

    @Override
    @SuppressWarnings("CloneDoesntCallSuperClone")
    public final Call<T> clone() {
        // The copy starts neither executed nor canceled, whatever the state of this call, and
        // shares the delegate and degrade entry.
        return new DegradeCall<>(this.delegate, this.degrade, this.okhttpCall.clone());
    }

    @Override
    public final Request request() {
        // Returns the degraded request, not the delegate's original one.
        return this.okhttpCall.request();
    }
}
