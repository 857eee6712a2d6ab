/*
 * Records how each tracked photo's image was decoded: its format, decode time and decoded bitmap
 * size, stored on the request's PhotoImageContext. onRequestStart registers the context, and a
 * DecodeProducer start stamps the time. A successful decode turns both into a DecodeProfile
 * written onto that context, where the code that passed it in can read it. Decode failure or
 * cancellation drops the start time, and any end of the request drops the context. Every
 * state-changing callback is synchronized on the listener, because the pipeline reports requests
 * from several threads into the same two maps.
 */
package com.velbeno.gifshow.image;

import android.os.SystemClock;
import android.text.TextUtils;

import com.facebook.imagepipeline.request.ImageRequest;
import com.velbeno.gifshow.image.tools.DecodeProfile;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 目前记录的是图片的格式，解码耗时，以及解码出来的图片大小
 */
public final class DecodeTimingListener extends com.facebook.imagepipeline.listener.BaseRequestListener {

    /**
     * Uptime in milliseconds at which DecodeProducer started, keyed by request id; removed on
     * every decode outcome.
     */
    private final Map<String, Long>            decodeStartTimes = new HashMap<String, Long>();
    /**
     * Contexts of requests being timed, keyed by request id; only contexts with a non-empty photo
     * id are stored.
     */
    private final Map<String, PhotoImageContext> callerContexts   = new HashMap<String, PhotoImageContext>();

    @Override
    public final synchronized void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
        if (callerContext instanceof PhotoImageContext) {
            PhotoImageContext photoImageContext = (PhotoImageContext) callerContext;
            // Requests whose context has no photo id are never tracked, so their decodes end in
            // the null-context branch below.
            if (!TextUtils.isEmpty(photoImageContext.photoId)) {
                this.callerContexts.put(requestId, photoImageContext);
            }
        }
    }

    @Override
    public final synchronized void onRequestCancellation(String requestId) {
        this.callerContexts.remove(requestId);
    }

    @Override
    public final synchronized void onRequestSuccess(ImageRequest request, String requestId, boolean cancelled) {
        this.callerContexts.remove(requestId);
    }

    @Override
    public final synchronized void onRequestFailure(ImageRequest request, String requestId, Throwable throwable,
                        boolean cancelled) {
        this.callerContexts.remove(requestId);
    }

    @Override
    public final synchronized void onProducerStart(String requestId, String producerName) {
        if(TextUtils.equals("DecodeProducer", producerName)) {
          this.decodeStartTimes.put(requestId, SystemClock.uptimeMillis());
        }
    }

    @Override
    public final synchronized void onProducerFinishWithSuccess(String requestId, String producerName,
                                     Map<String, String> extraMap) {

        if(TextUtils.equals("DecodeProducer", producerName)) {
          PhotoImageContext photoImageContext =
              this.callerContexts.get(requestId);

          // Untracked request: the start time is still removed so the map does not keep entries
          // for it.
          if (photoImageContext == null) {
            Timber.e("callerContext for request :%s is null", requestId);
            this.decodeStartTimes.remove(requestId);
            return;
          }

          // Without an extra map both values are empty strings; with one, a missing key yields
          // null.
          String format = extraMap == null ? "" : extraMap.get("imageFormat");
          String imageSize = extraMap == null ? "" : extraMap.get("bitmapSize");

          // Removing here both reads the start time and clears it, so a second success callback
          // for the same id finds nothing.
          Long startTime = this.decodeStartTimes.remove(requestId);
          if (startTime == null) {
            Timber.e("onProducerFinishWithSuccess, startTime = null, format:%s", format);
            return;
          }
          // Example: start 1000 ms, now 1045 ms, gives a consumeTime of 45 ms.
          long now = SystemClock.uptimeMillis();
          long consumeTime = 0;
          if (startTime != null) {
            consumeTime = now - startTime;
          } else {
            consumeTime = -1;
          }

          // The context object is the one the caller passed to the pipeline, so the caller sees
          // decodeStats on its own instance.
          photoImageContext.decodeStats = new DecodeProfile(format, consumeTime, imageSize);
        }
    }

    @Override
    public final synchronized void onProducerFinishWithFailure(String requestId, String producerName, Throwable throwable,
                                     Map<String, String> extraMap) {

        if(TextUtils.equals("DecodeProducer", producerName)) {
          this.decodeStartTimes.remove(requestId);
        }
    }

    @Override
    public final boolean requiresExtraMap(String requestId) {
        // Returning true makes the pipeline build the extra map that supplies imageFormat and
        // bitmapSize above.
        return true;
    }

    @Override
    public final synchronized void onProducerFinishWithCancellation(String requestId, String producerName,
                                     Map<String, String> extraMap) {
        if(TextUtils.equals("DecodeProducer", producerName)) {
          this.decodeStartTimes.remove(requestId);
        }
    }
}
