/*
 * Wraps an OkHttp Call so that each completed request, whether synchronous or queued, produces an
 * API cost statistics event. execute and enqueue note an elapsedRealtime start time and then pass
 * the outcome to recordResponse or recordFailure. Each of those fills an ApiCostDetail and hands
 * it to recordRequest, which adds the shared fields and applies sampling before the event goes to
 * Kanas. The other Call methods delegate to the wrapped call, and clone wraps the cloned call so
 * that copies are measured too.
 */
package com.kwai.kanas.network;

import android.os.SystemClock;
import android.util.Log;

import com.kuaishou.protobuf.log.stat.api.ApiStatMessages;
import com.kuaishou.protobuf.log.stat.nano.StatMessages;
import com.kwai.kanas.Kanas;
import com.kwai.kanas.util.StringUtils;

import java.io.EOFException;
import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LoggedCall implements Call {
  /**
   * Shared by all instances to draw the sampling value for successful responses.
   */
  private static final Random random = new Random();

  public final Call mRawCall;

  public LoggedCall(Call rawCall) {
    mRawCall = rawCall;
  }

  @Override
  public Response execute() throws IOException {
    // elapsedRealtime is monotonic and keeps counting through deep sleep, so totalCost is not
    // shifted by changes to the wall clock.
    final long wallStartTime = SystemClock.elapsedRealtime();
    try {
      final Response response = mRawCall.execute();
      final long wallEndTime = SystemClock.elapsedRealtime();
      recordResponse(response, wallStartTime, wallEndTime);
      return response;
    } catch (IOException e) {
      final long wallEndTime = SystemClock.elapsedRealtime();
      recordFailure(e, wallStartTime, wallEndTime);
      throw e;
    }
  }

  @Override
  public void enqueue(@android.support.annotation.NonNull final Callback callback) {
    final long wallStartTime = SystemClock.elapsedRealtime();
    mRawCall.enqueue(
        new Callback() {
          @Override
          public final void onResponse(@android.support.annotation.NonNull Call rawCall,
              @android.support.annotation.NonNull Response response)
              throws IOException {
            // The statistic is recorded before the caller's callback runs, so it is kept even if
            // that callback throws.
            final long wallEndTime = SystemClock.elapsedRealtime();
            recordResponse(response, wallStartTime, wallEndTime);
            callback.onResponse(rawCall, response);
          }

          @Override
          public final void onFailure(@android.support.annotation.NonNull Call rawCall,
              @android.support.annotation.NonNull IOException e) {
            final long wallEndTime = SystemClock.elapsedRealtime();
            recordFailure(e, wallStartTime, wallEndTime);
            callback.onFailure(rawCall, e);
          }
        });
  }

  @Override
  public boolean isExecuted() {
    return mRawCall.isExecuted();
  }

  @Override
  public void cancel() {
    mRawCall.cancel();
  }

  @Override
  public boolean isCanceled() {
    return mRawCall.isCanceled();
  }

  @Override
  public okio.Timeout timeout() {
    return mRawCall.timeout();
  }

  @Override
  public Call clone() {
    return new LoggedCall(mRawCall.clone());
  }

  @Override
  public Request request() {
    return mRawCall.request();
  }

  /**
   * Each timing field is read from the request's tag map by its key. A missing key, or a tag that
   * is not a Map, yields 0.
   */
  private static void recordResponse(Response response, long wallStartTime, long wallEndTime) {
    Request request = response.request();
    ApiStatMessages.ApiCostDetail statFields = new ApiStatMessages.ApiCostDetail();
    statFields.url = request.url().toString();
    statFields.host = request.url().host();
    statFields.httpCode = response.code();
    statFields.retryCount = 0;
    statFields.requestCost = RequestTags.<Long>tag(request, "request-time-cost") != null ? RequestTags.<Long>tag(request, "request-time-cost") : 0;
    statFields.dnsStart = RequestTags.<Long>tag(request, "dns-time-start") != null ? RequestTags.<Long>tag(request, "dns-time-start") : 0;
    statFields.dnsCost = RequestTags.<Long>tag(request, "dns-time-cost") != null ? RequestTags.<Long>tag(request, "dns-time-cost") : 0;
    statFields.connectStart = RequestTags.<Long>tag(request, "connect-time-start") != null ? RequestTags.<Long>tag(request, "connect-time-start") : 0;
    statFields.connectCost = RequestTags.<Long>tag(request, "connect-time-cost") != null ? RequestTags.<Long>tag(request, "connect-time-cost") : 0;
    statFields.requestStart = RequestTags.<Long>tag(request, "request-time-start") != null ? RequestTags.<Long>tag(request, "request-time-start") : 0;
    statFields.responseStart = RequestTags.<Long>tag(request, "response-time-start") != null ? RequestTags.<Long>tag(request, "response-time-start") : 0;
    long payloadLength = null != response.body() ? response.body().contentLength() : 0L;
    // contentLength returns -1 when the length is unknown, for example with a chunked body, and
    // that case is recorded as 0 rather than as a negative size.
    if (payloadLength == -1L) {
      payloadLength = 0L;
    }
    statFields.responseSize = payloadLength;
    // A missing Connection header becomes an empty string, which makes keepAlive false. The match
    // is a case-sensitive substring test.
    statFields.keepAlive = StringUtils.nullToEmpty(response.header("connection", null)).contains("keep-alive");
    statFields.responseCost = wallEndTime - statFields.responseStart;
    recordRequest(request, wallStartTime, wallEndTime, statFields);
  }

  /**
   * This is an instance method because a failed call has no Response, so the request is taken from
   * the wrapped call instead. Setting httpCode to 0 means the sampling rule in recordRequest
   * always sends the event.
   */
  private void recordFailure(Exception e, long wallStartTime, long wallEndTime) {
    ApiStatMessages.ApiCostDetail statFields = new ApiStatMessages.ApiCostDetail();
    Request request = request();
    statFields.url = request.url().toString();
    statFields.host = request.url().host();
    statFields.httpCode = 0;
    statFields.errorMessage = Log.getStackTraceString(e);
    statFields.responseSize = 0;
    statFields.keepAlive = false;
    recordRequest(request, wallStartTime, wallEndTime, statFields);
  }

  /**
   * Fills the fields common to both outcomes, then decides whether to send the event. statFields
   * is changed in place and attached to the event.
   */
  private static void recordRequest(
      Request request,
      long wallStartTime,
      long wallEndTime,
      ApiStatMessages.ApiCostDetail statFields) {
    statFields.extraMessage = "";
    // Request body size.
    RequestBody requestBody = request.body();
    if (requestBody != null) {
      try {
        // If contentLength throws IOException, this code leaves requestSize unset.
        statFields.requestSize = requestBody.contentLength();
      } catch (IOException ignored) {
        // do nothing
      }
    }
    statFields.queueCost = 0;
    // Http query cost time.
    statFields.totalCost = wallEndTime - wallStartTime;
    statFields.cacheHit = false;
    // Request id, log id.
    statFields.requestId = StringUtils.nullToEmpty(request.header("X-REQUESTID"));
    statFields.ksLogId = StringUtils.nullToEmpty(request.header("X-KSLOGID"));
    StatMessages.StatEvent event = new StatMessages.StatEvent();
    event.apiCostDetail = statFields;
    // 只上报全部出错的和特定比例的正确请求
    if (statFields.httpCode != 200) {
      // Every non-200 result is sent with sampleRatio 1. That includes failures recorded with
      // httpCode 0 and other 2xx codes such as 204.
      event.apiCostDetail.sampleRatio = 1f;
      Kanas.get().addStatEvent(event);
    } else {
      float apiSuccessSampleRatio = Kanas.get().getConfig().apiSuccessSampleRatio();
      // nextFloat is uniform in [0, 1), so a 200 response is sent with a probability about equal
      // to the ratio. For example, 0.1 sends roughly one in ten, and 1 sends every one. The ratio
      // that was applied is stored on the event.
      if (random.nextFloat() <= apiSuccessSampleRatio) {
        event.apiCostDetail.sampleRatio = apiSuccessSampleRatio;
        Kanas.get().addStatEvent(event);
      }
    }
  }
}
