/*
 * Measures image requests from start to finish and reports each outcome as a CDN load statistic.
 * It also logs a task event when a request with a PhotoImageContext fails in decoding.
 * onRequestStart stores the start time and caller context; a successful NetworkFetchProducer
 * stores its extra map; request success, failure or cancellation removes all three entries.
 * Successes are reported only when sampling at the configured ratio passes, while failures are
 * always reported. A stored network extra map is what marks a load as coming from the network. The
 * state-changing callbacks share the maps and are synchronized on the listener.
 */
package com.velbeno.gifshow.image;

import android.os.SystemClock;
import android.util.Log;

import com.facebook.imagepipeline.request.ImageRequest;
import com.kuaishou.client.log.stat.packages.nano.ClientStat;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.util.UrlUtil;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public final class NetworkMetricsListener implements com.facebook.imagepipeline.listener.RequestListener {

    /**
     * Uptime in milliseconds when each request started, keyed by request id.
     */
    private final Map<String, Long>                  startTimes      = new HashMap<String, Long>();
    /**
     * Caller contexts per request id; a null context is stored as-is.
     */
    private final Map<String, PhotoImageContext>      callerContexts  = new HashMap<>();
    /**
     * Extra maps from a successful network fetch; a cache hit never adds one, which is what marks
     * a load as not from the network.
     */
    private final Map<String, Map<String, String>> networkExtras    = new HashMap<>();

    private static void reportCdnLoad(boolean success,
                                      String imageUri,
                                      String host,
                                      boolean loadByNetwork,
                                      long totalTime,
                                      long acquireTime,
                                      long transferTime,
                                      long transferBytes,
                                      Throwable throwable) {

        ClientStat.CdnResourceLoadStatEvent cdnResourceLoadStatEvent =
                new ClientStat.CdnResourceLoadStatEvent();
        cdnResourceLoadStatEvent.resourceType = 1;
        // 1 when the image came over the network, 2 otherwise.
        cdnResourceLoadStatEvent.loadSource = loadByNetwork ? 1 : 2;
        // The sampling ratio travels with the event, alongside the loaded data.
        cdnResourceLoadStatEvent.ratio = AppPreferences.getImageStatisticRatio();

        cdnResourceLoadStatEvent.queueCost = acquireTime;

        // All three size fields carry the transferred bytes on success and 0 on failure.
        cdnResourceLoadStatEvent.downloadedSize = success ? transferBytes : 0;
        cdnResourceLoadStatEvent.expectedSize   = success ? transferBytes : 0;
        cdnResourceLoadStatEvent.totalFileSize  = (success ?  transferBytes : 0);

        cdnResourceLoadStatEvent.url            = imageUri;
        cdnResourceLoadStatEvent.host           = host;
        // These counts come from UrlUtil per host, bumped by recordAccess on network successes and
        // recordNetworkAccess on network failures below.
        cdnResourceLoadStatEvent.cdnSuccessCount= UrlUtil.getAccessCount(host);
        cdnResourceLoadStatEvent.cdnFailCount   = UrlUtil.getNetworkAccessCount(host);
        cdnResourceLoadStatEvent.loadStatus     = success ? 1 : 3;


        cdnResourceLoadStatEvent.networkCost = transferTime;
        cdnResourceLoadStatEvent.totalCost   = totalTime;
        // A full stack trace on failure, an empty string otherwise.
        cdnResourceLoadStatEvent.extraMessage   = throwable == null ? "" : Log.getStackTraceString(
                throwable);

        ClientStat.StatPackage statPackage = new ClientStat.StatPackage();
        statPackage.cdnResourceLoadStatEvent = cdnResourceLoadStatEvent;
        GifshowApplication.getLogManager().logStatEvent(statPackage);
    }

    /**
     * Returns -1 when no start was recorded; for example, start 2000 and now 2350 give 350.
     */
    private static long elapsedSince(Long startTime, long now) {
        long totalLatency;
        if (startTime != null) {
            totalLatency = now - startTime;
        } else {
            totalLatency = -1;
        }

        return totalLatency;
    }

    /**
     * Any missing map, missing key or unparsable value gives -1; for example, "42" gives 42 and
     * "abc" gives -1.
     */
    private static long parseLongExtra(Map<String, String> extras, String key) {

        if(extras == null) {
          return -1;
        }

        String v = extras.get(key);
        if(v == null) {
          return -1;
        }

        // Stays -1 when parsing throws.
        Long value = -1L;

        try {
          value = Long.valueOf(v);
        }catch(Exception e) {
          // do nothing
        }
        return value;
    }

    @Override
    public final synchronized void onRequestStart(ImageRequest request, Object callerContext, String requestId,
                                     boolean isPrefetch) {
        this.startTimes.put(requestId, SystemClock.uptimeMillis());
        // The caller context must be null or a PhotoImageContext; any other type makes this cast
        // throw.
        this.callerContexts.put(requestId, (PhotoImageContext) callerContext);
    }

    @Override
    public final synchronized void onProducerStart(String requestId, String stageName) {

    }

    @Override
    public final void onUltimateProducerReached(String requestId, String key, boolean hasFoundInMemory) {

    }

    @Override
    public final synchronized void onProducerFinishWithSuccess(String requestId, String producerName,
                                     Map<String, String> extraMap) {

        // Only the network fetch stage's extras are kept; other producers' extras are ignored.
        if("NetworkFetchProducer".equals(producerName)) {
          this.networkExtras.put(requestId, extraMap);
        }
    }

    @Override
    public final synchronized void onProducerFinishWithFailure(String requestId, String producerName, Throwable throwable,
                                     Map<String, String> extraMap) {
        // The context is removed for a failure from any producer, so a later decode failure for
        // the same request finds no context and logs nothing.
        PhotoImageContext photoImageContext = this.callerContexts.remove(requestId);

        if(photoImageContext != null && "DecodeProducer".equals(producerName)) {

          ContentEventInfo contentEventInfo = ContentEventInfo.of(8, 910);

          ClientTaskDetail.ImageDecodeDetailPageckage imageDecodeDetailPageckage = new ClientTaskDetail.ImageDecodeDetailPageckage();
          // Null url or photo id become empty strings before logging.
          imageDecodeDetailPageckage.url     = StringUtils.emptyIfNull(photoImageContext.url);
          imageDecodeDetailPageckage.photoId = StringUtils.emptyIfNull(photoImageContext.photoId);

          ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
          taskDetailPackage.imageDecodeDetailPackage = imageDecodeDetailPageckage;
          contentEventInfo.taskDetailPackage = taskDetailPackage;

          ClientLogger.logTaskEvent(contentEventInfo);
        }
    }

    @Override
    public final synchronized void onProducerFinishWithCancellation(String requestId, String producerName,
                                     Map<String, String> extraMap) {

    }

    @Override
    public final boolean requiresExtraMap(String requestId) {
        return true;
    }

    @Override
    public final synchronized void onProducerEvent(String requestId, String requestName, String executorName) {

    }

    @Override
    public final synchronized void onRequestSuccess(ImageRequest request, String requestId, boolean containsBitmap) {

        // Each map is cleared for this id on every outcome so finished requests do not linger.
        Long startTime = this.startTimes.remove(requestId);
        this.callerContexts.remove(requestId);
        Map<String, String> extras = this.networkExtras.remove(requestId);

        long totalLatency = elapsedSince(startTime, SystemClock.uptimeMillis());
        // Timing and size come from the network fetch extras and are -1 when the image came from a
        // cache.
        long acquireTime  = parseLongExtra(extras, "queue_time");
        long htpwTime     = parseLongExtra(extras, "fetch_time");
        long imageSize    = parseLongExtra(extras, "image_size");

        String imageUri = request.getSourceUri().toString();
        String host     = request.getSourceUri().getHost();
        boolean loadByNetwork = extras != null;

        // Only network loads count toward the host's access count.
        if(loadByNetwork) {
          UrlUtil.recordAccess(host);
        }

        // Successes are logged only for the sampled fraction of requests.
        if(ThreadUtils.shouldSample(AppPreferences.getImageStatisticRatio())) {
            reportCdnLoad(true, imageUri, host, loadByNetwork, totalLatency, acquireTime, htpwTime, imageSize, null);
        }
    }

    @Override
    public final synchronized void onRequestFailure(ImageRequest request, String requestId, Throwable throwable,
                                     boolean isPrefetch) {

        Long startTime = this.startTimes.remove(requestId);
        this.callerContexts.remove(requestId);
        Map<String, String> extras = this.networkExtras.remove(requestId);

        long totalLatency = elapsedSince(startTime, SystemClock.uptimeMillis());
        long imageSize    = parseLongExtra(extras, "image_size");

        String imageUri = request.getSourceUri().toString();
        String host     = request.getSourceUri().getHost();
        boolean loadByNetwork = extras != null;

        if(loadByNetwork) {
          UrlUtil.recordNetworkAccess(host);
        }
        // Failures skip sampling and report -1 for every timing and size field.
        reportCdnLoad(false, imageUri, host, loadByNetwork, -1, -1, -1, -1, throwable);

        DebugLog.debug("ks://image", "onRequestFailure",
                "requestId", requestId, "throwable", throwable);
    }

    @Override
    public final synchronized void onRequestCancellation(String requestId) {
        // A cancelled request is forgotten without any statistic.
        this.startTimes.remove(requestId);
        this.callerContexts.remove(requestId);
        this.networkExtras.remove(requestId);

        DebugLog.debug("ks://image", "onRequestCancellation", "requestId", requestId);
    }



}
