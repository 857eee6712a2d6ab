/*
 * Wraps a Retrofit call so that each request that returns, or fails with an exception, becomes one
 * API cost event passed to a Reporter. The control methods cancel, isExecuted, isCanceled and
 * request forward to the wrapped call unchanged. On success, the timing fields come from tags
 * stored on the OkHttp request under fixed names. On failure, the event is filled from the
 * exception and the request it carries. Both paths end in report, which fills the shared fields,
 * computes costs from elapsed-realtime timestamps and marks success only for HTTP 200.
 */
package com.velbeno.httplog;

import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.client.log.stat.packages.nano.ClientStat.ApiCostDetailStatEvent;
import com.kuaishou.client.log.stat.packages.nano.ClientStat.StatPackage;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.retrofit.model.RetrofitException;
import com.velbeno.retrofit.tag.RequestTags;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.io.IOException;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class StatCall<T> implements Call<T> {
    public final Call<T> delegate;
    public final Reporter reporter;
    /**
     * Wall-clock creation time, reused as apiRequestId and carried into clones, so a clone reports
     * the same id as the call it came from.
     */
    private final long createdAt;

    public interface Reporter {
        /**
         * success is true only when the HTTP code is 200. isRetry is true when the request URL has
         * a retryTimes query parameter, whatever its value.
         */
        void report(StatPackage statPackage, boolean success, boolean isRetry);
    }

    public StatCall(Call<T> delegate, Reporter reporter) {
        this.delegate = delegate;
        this.reporter = reporter;
        this.createdAt = System.currentTimeMillis();
    }

    private StatCall(Call<T> delegate, Reporter reporter, long createdAt) {
        this.delegate = delegate;
        this.reporter = reporter;
        this.createdAt = createdAt;
    }

    @Override
    public final Response<T> execute() throws IOException {
        // elapsedRealtime is monotonic, so totalCost is not shifted by wall-clock changes during
        // the request.
        long requestStartedAt = SystemClock.elapsedRealtime();
        try {
            Response<T> res = this.delegate.execute();
            reportSuccess(res, requestStartedAt, SystemClock.elapsedRealtime());
            return res;
        } catch (Exception e) {
            reportFailure(e, requestStartedAt, SystemClock.elapsedRealtime());
            // The failure is reported before the exception is rethrown to the caller.
            throw e;
        }
    }

    @Override
    public final void enqueue(final Callback<T> callback) {
        final long requestStartedAt = SystemClock.elapsedRealtime();
        this.delegate.enqueue(new Callback<T>() {
            @Override
            public final void onResponse(Call<T> call, Response<T> res) {
                // The finish time is taken before both the report and the caller's callback, so
                // callback work is not counted in totalCost.
                long requestFinishedAt = SystemClock.elapsedRealtime();
                reportSuccess(res, requestStartedAt, requestFinishedAt);
                callback.onResponse(call, res);
            }

            @Override
            public final void onFailure(Call<T> call, Throwable t) {
                // Here the caller's callback runs first and the finish time is taken after it
                // returns, so its duration is included in totalCost.
                callback.onFailure(call, t);
                reportFailure(t, requestStartedAt, SystemClock.elapsedRealtime());
            }
        });
    }

    @Override
    public final void cancel() {
        this.delegate.cancel();
    }

    @Override
    public final boolean isExecuted() {
        return this.delegate.isExecuted();
    }

    @Override
    public final boolean isCanceled() {
        return this.delegate.isCanceled();
    }

    @Override
    public final Call<T> clone() {
        // The clone wraps a fresh delegate but keeps the same reporter and createdAt.
        return new StatCall(this.delegate.clone(), this.reporter, this.createdAt);
    }

    @Override
    public final Request request() {
        return this.delegate.request();
    }

    private void reportSuccess(Response<T> res, long requestStartedAt, long requestFinishedAt) {
        // The timing tags are read from the request attached to the raw OkHttp response, not from
        // the wrapped call's request.
        okhttp3.Response response = res.raw();
        Request request = response.request();
        ApiCostDetailStatEvent event = new ApiCostDetailStatEvent();
        event.url = request.url().toString();
        event.host = request.url().host();
        event.httpCode = response.code();
        event.errorCode = 0;
        // The seven timing values are read as Long tags that must already be set on the request,
        // and each passes through ThreadUtils.checkNotNull before unboxing. In execute, anything
        // thrown here is caught by the same try, so the call is then reported as a failure and the
        // exception is rethrown.
        event.requestCost = ((Long) ThreadUtils.checkNotNull(RequestTags.getTag(request, "request-time-cost"), "bug!"))
                .longValue();
        event.dnsStart = ((Long) ThreadUtils.checkNotNull(RequestTags.getTag(request, "dns-time-start"), "bug!"))
                .longValue();
        event.dnsCost = ((Long) ThreadUtils.checkNotNull(RequestTags.getTag(request, "dns-time-cost"), "bug!"))
                .longValue();
        event.connectEstablishStart = ((Long) ThreadUtils.checkNotNull(
                RequestTags.getTag(request, "connect-time-start"), "bug!")).longValue();
        event.connectEstablishCost = ((Long) ThreadUtils.checkNotNull(
                RequestTags.getTag(request, "connect-time-cost"), "bug!")).longValue();
        event.requestStart = ((Long) ThreadUtils.checkNotNull(RequestTags.getTag(request, "request-time-start"),
                "bug!")).longValue();
        event.responseStart = ((Long) ThreadUtils.checkNotNull(RequestTags.getTag(request, "response-time-start"),
                "bug!")).longValue();
        // A body length of -1 (unknown) is stored as responseSize unchanged. isRetry depends only
        // on whether retryTimes is present.
        report(request, requestStartedAt, requestFinishedAt, event, response.body().contentLength(),
                request.url().queryParameter("retryTimes") != null);
    }

    private void reportFailure(Throwable exception, long requestStartedAt, long requestFinishedAt) {
        ApiCostDetailStatEvent event = new ApiCostDetailStatEvent();
        Request request = request();
        // A RetrofitException's mRequest replaces the wrapped call's own request for URL, host and
        // retry detection.
        if (exception instanceof RetrofitException) {
            request = ((RetrofitException) exception).mRequest;
        }
        String mRetryTimes = null;
        if (request != null) {
            event.url = request.url().toString();
            event.host = request.url().host();
            mRetryTimes = request.url().queryParameter("retryTimes");
        }
        // httpCode is taken only from an HttpException wrapped as the cause. A direct
        // HttpException or a network failure records 0, which report then counts as a failure.
        if (exception == null || !(exception.getCause() instanceof HttpException)) {
            event.httpCode = 0;
        } else {
            event.httpCode = ((HttpException) exception.getCause()).code();
        }
        // Log.getStackTraceString returns an empty string for some throwables, such as one with an
        // UnknownHostException in its cause chain, so toString is the fallback.
        event.errorMessage = Log.getStackTraceString(exception);
        if (StringUtils.isEmpty((CharSequence) event.errorMessage)) {
            event.errorMessage = StringUtils.emptyIfNull(exception.toString());
        }
        // errorCode keeps its default unless the cause is a KwaiException.
        if (exception != null && (exception.getCause() instanceof KwaiException)) {
            event.errorCode = ((KwaiException) exception.getCause()).mErrorCode;
        }
        report(request, requestStartedAt, requestFinishedAt, event, 0, mRetryTimes != null);
    }

    private void report(Request request, long requestStartedAt, long requestFinishedAt,
            ApiCostDetailStatEvent event, long responseSize, boolean isRetry) {
        boolean success = true;
        event.errorDomain = "";
        event.keepAlive = true;
        try {
            // requestSize keeps its default when the length cannot be read, including for a null
            // request or one without a body. The exception is ignored.
            event.requestSize = request.body().contentLength();
        } catch (Exception e) {
        }
        // responseCost runs from the response-start tag to completion, and is 0 when that tag is
        // not positive. For example, responseStart 1200 and requestFinishedAt 1500 give 300.
        event.responseCost = event.responseStart > 0 ? requestFinishedAt - event.responseStart : 0L;
        event.responseSize = responseSize;
        event.waitingResponseCost = 0L;
        // For example, a start of 1000 and a finish of 1500 give a totalCost of 500 ms.
        event.totalCost = requestFinishedAt - requestStartedAt;
        event.proxyUsed = false;
        if (request != null) {
            event.requestId = StringUtils.emptyIfNull(request.header("X-REQUESTID"));
            event.xKslogid = StringUtils.emptyIfNull(request.header("X-KSLOGID"));
        }
        event.apiRequestId = this.createdAt;
        StatPackage statPackage = new StatPackage();
        statPackage.apiCostDetailStatEvent = event;
        Reporter reporter = this.reporter;
        // Any code other than 200 counts as a failure, including other 2xx codes and the 0
        // recorded by reportFailure.
        if (event.httpCode != 200) {
            success = false;
        }
        reporter.report(statPackage, success, isRetry);
    }
}
