/*
 * Runs each image request as one asynchronous OkHttp GET, closes the body after handing its stream
 * to the callback, and times the request for the extras map. It follows Fresco's fetcher in these
 * steps, save where noted below.
 */
package com.facebook.imagepipeline.backends.okhttp3;

import android.os.SystemClock;

import com.facebook.imagepipeline.image.EncodedImage;
import com.facebook.imagepipeline.producers.BaseNetworkFetcher;
import com.facebook.imagepipeline.producers.BaseProducerContextCallbacks;
import com.facebook.imagepipeline.producers.Consumer;
import com.facebook.imagepipeline.producers.FetchState;
import com.facebook.imagepipeline.producers.ProducerContext;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Stand-in for Fresco's OkHttp network fetcher (com.facebook.fresco:imagepipeline-okhttp3:1.13.0,
 * not in this machine's Maven cache): fetches the image URI through the given OkHttp Call.Factory
 * and reports the queue_time, fetch_time, total_time and image_size extras that the app's request
 * listener reads. The real artifact can replace it as is.
 */
public class OkHttpNetworkFetcher extends BaseNetworkFetcher<OkHttpNetworkFetcher.OkHttpNetworkFetchState> {

  public static class OkHttpNetworkFetchState extends FetchState {
    long submitTime;
    long responseTime;
    long fetchCompleteTime;

    public OkHttpNetworkFetchState(Consumer<EncodedImage> consumer, ProducerContext producerContext) {
      super(consumer, producerContext);
    }
  }

  private final Call.Factory mCallFactory;

  public OkHttpNetworkFetcher(Call.Factory callFactory) {
    mCallFactory = callFactory;
  }

  @Override
  public OkHttpNetworkFetchState createFetchState(Consumer<EncodedImage> consumer, ProducerContext context) {
    return new OkHttpNetworkFetchState(consumer, context);
  }

  @Override
  public void fetch(final OkHttpNetworkFetchState fetchState, final Callback callback) {
    fetchState.submitTime = SystemClock.elapsedRealtime();
    // The request carries no Cache-Control header, so an OkHttp cache on the factory may answer
    // it; Fresco's fetcher sets no-store.
    Request request = new Request.Builder().url(fetchState.getUri().toString()).get().build();
    final Call call = mCallFactory.newCall(request);
    // Cancellation calls call.cancel() on whatever thread requests it; Fresco's fetcher moves that
    // call off the main thread onto an executor.
    fetchState.getContext().addCallbacks(new BaseProducerContextCallbacks() {
      @Override
      public void onCancellationRequested() {
        call.cancel();
      }
    });
    call.enqueue(new okhttp3.Callback() {
      @Override
      public void onResponse(Call call, Response response) {
        fetchState.responseTime = SystemClock.elapsedRealtime();
        ResponseBody body = response.body();
        try {
          if (!response.isSuccessful() || body == null) {
            callback.onFailure(new IOException("Unexpected HTTP code " + response));
            return;
          }
          long contentLength = body.contentLength();
          callback.onResponse(body.byteStream(), contentLength < 0 ? 0 : (int) contentLength);
        } catch (Exception e) {
          callback.onFailure(e);
        } finally {
          if (body != null) {
            body.close();
          }
        }
      }

      @Override
      public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) {
          callback.onCancellation();
        } else {
          callback.onFailure(e);
        }
      }
    });
  }

  @Override
  public void onFetchCompletion(OkHttpNetworkFetchState fetchState, int byteSize) {
    fetchState.fetchCompleteTime = SystemClock.elapsedRealtime();
  }

  @Override
  public Map<String, String> getExtraMap(OkHttpNetworkFetchState fetchState, int byteSize) {
    Map<String, String> extraMap = new HashMap<>(4);
    extraMap.put("queue_time", Long.toString(fetchState.responseTime - fetchState.submitTime));
    extraMap.put("fetch_time", Long.toString(fetchState.fetchCompleteTime - fetchState.responseTime));
    extraMap.put("total_time", Long.toString(fetchState.fetchCompleteTime - fetchState.submitTime));
    extraMap.put("image_size", Integer.toString(byteSize));
    return extraMap;
  }
}
