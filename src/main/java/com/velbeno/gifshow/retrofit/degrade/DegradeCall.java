package com.velbeno.gifshow.retrofit.degrade;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.e;
import okhttp3.x;

import retrofit2.b_2;
import retrofit2.l;
import retrofit2.n;

public final class DegradeCall<T> implements b_2<T> {
    private boolean canceled;
    private final b_2<T> delegate;
    private final DegradeConfig.UrlDegrade degrade;
    private boolean executed;
    private okhttp3.d okhttpCall;

    @Override
    public final Object clone() {
        return d();
    }

    protected DegradeCall(b_2<T> delegate, DegradeConfig.UrlDegrade urlDegrade, okhttp3.d call) {
        this.delegate = delegate;
        this.degrade = urlDegrade;
        this.okhttpCall = call;
    }

    @Override
    public final l<T> a() throws IOException {
        okhttp3.d call;
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already executed.");
            }
            this.executed = true;
            call = this.okhttpCall;
        }
        if (this.canceled) {
            call.cancel();
        }
        return n.a(this.delegate, call.execute());
    }

    @Override
    public final void a(final retrofit2.d<T> callback) {
        okhttp3.d rawCall;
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
        rawCall.enqueue(new e() {
            @Override
            public final void onResponse(okhttp3.d call, x response) {
                l parsed;
                try {
                    parsed = n.a(DegradeCall.this.delegate, response);
                } catch (Throwable throwable) {
                    try {
                        callback.onFailure(DegradeCall.this, throwable);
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
            public final void onFailure(okhttp3.d call, IOException ioException) {
                try {
                    callback.onFailure(DegradeCall.this, ioException);
                } catch (Throwable callbackError) {
                    ThrowableExtension.printStackTrace(callbackError);
                }
            }
        });
    }

    @Override
    public final void b() {
        this.canceled = true;
        okhttp3.d call;
        synchronized (this) {
            call = this.okhttpCall;
        }
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public final boolean c() {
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
    public final b_2<T> d() {
        return new DegradeCall<>(this.delegate, this.degrade, this.okhttpCall.clone());
    }

    @Override
    public final Request e() {
        return this.okhttpCall.request();
    }
}
