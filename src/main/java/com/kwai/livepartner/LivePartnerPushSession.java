/*
 * Runs one live screen-cast push through an Arya engine. start() builds a screen capturer that
 * feeds raw frames or textures into arya. It then starts an RTMP stream for CDN, or places a call
 * keyed by the live stream id for ORIGIN. The observer, wrapper and restart classes in this
 * package write the shared status field and call back into restartPush, fallbackToCdn and
 * checkNetworkStatus. start() reads stats, pushConfig and aryaConfig without null checks, so they
 * must be set first; most methods do nothing while arya is null.
 */
package com.kwai.livepartner;

import android.graphics.Bitmap;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.api.LivePushApi$1;
import com.kwai.livepartner.live.api.LivePushApi$6;
import com.kwai.livepartner.live.event.NetworkStatusEvent;
import com.kwai.livepartner.live.stat.AnchorStatLogger;
import com.kwai.livepartner.live.util.FloatToastHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.video.arya.Arya;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.QosInfo;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaLogObserver;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.plugin.live.model.ChangeProviderResponse;
import com.velbeno.plugin.live.model.QLivePushConfig;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.NetworkUtil;

import io.reactivex.functions.Consumer;

import java.nio.ByteBuffer;

public class LivePartnerPushSession {

  /**
   * Lifecycle of the push; PushCallObserver reads ERROR and STOP to decide whether a disconnect is
   * reported, restarted or left alone.
   */
  public enum Status {
    INIT, DETECTED, START_PUSH, STOP, CONNECTED, DISCONNECTED, ERROR
  }

  /**
   * Coarse quality bucket derived from arya.getNetState() in checkNetworkStatus.
   */
  public enum NetworkStatus {
    BAD, NORMAL, GOOD
  }

  /**
   * CDN pushes RTMP to the pushConfig URL, while ORIGIN makes an Arya call; fallbackToCdn switches
   * an ORIGIN session to CDN.
   */
  public enum Type {
    ORIGIN, CDN
  }

  public Arya arya;
  public Arya.AryaConfig aryaConfig;
  public QLivePushConfig pushConfig;

  public AryaCallObserver callObserver;
  public String pushUrl;

  /**
   * Last connectivity value sent in a NetworkStatusEvent, compared with the fresh value so events
   * go out only on change.
   */
  boolean networkConnected;
  public String hostAddress;
  public AnchorStatLogger stats;
  public Status status;
  public Type pushType;

  public MediaProjection mediaProjection;
  public AryaVideoCapturer screenCapturer;

  /**
   * RestartPushCallback clears this before its silent 2 s retries and sets it again on success, so
   * the reconnect toast shows once per restart chain.
   */
  boolean showReconnectTip = true;
  /**
   * Counts change-provider attempts in fallbackToCdn; once it exceeds 1 the fallback gives up and
   * reports a disconnect.
   */
  int retryCount = 0;
  /**
   * Delayed restarts, fallbacks and network polling are all posted here, so they run on the main
   * looper.
   */
  final Handler mainHandler = new Handler(Looper.getMainLooper());
  static final String TAG = LivePartnerPushSession.class.getSimpleName();
  /**
   * Field initializers run before the constructor body, so the task receives a session whose
   * status and type are not yet set.
   */
  public PrePushTask callback = new PrePushTask(this);
  NetworkStatus netStatus;
  /**
   * Static, so it is shared by all sessions; while null, ORIGIN calls use the MCU host name from
   * prefs as idc.
   */
  static String idc;

  public LivePartnerPushSession() {
    this(Status.INIT, Type.CDN);
  }

  public LivePartnerPushSession(Status status, Type type) {
    this.status = status;
    this.pushType = type;

    // Routes every Arya log line to DebugLog under the "arya_log" tag.
    Arya.LogParam logParam = new Arya.LogParam();
    logParam.logCb = new AryaLogObserver() {
      @Override public void onLog(String msg) {
        DebugLog.info("arya_log", msg);
      }
    };
    // Arya.setLogParam is a static call, so every new session installs the log callback again for
    // the whole engine.
    Arya.setLogParam(logParam);
  }

  /**
   * Builds a log tag such as "LivePartnerPushSession/<user id>/<stream id>/CDN/CONNECTED/<hash>",
   * with an empty stream id while pushConfig is null; the hash distinguishes sessions of the same
   * stream.
   */
  public final String describe() {
    String pushTypeStr = this.pushType == Type.ORIGIN ? "ORIGIN" : "CDN";
    String statusStr = "UNKNOWN";
    switch (this.status) {
      case INIT:
        statusStr = "INIT";
        break;

      case ERROR:
        statusStr = "ERROR";
        break;

      case STOP:
        statusStr = "STOP";
        break;

      case CONNECTED:
        statusStr = "CONNECTED";
        break;

      case START_PUSH:
        statusStr = "START_PUSH";
        break;

      case DETECTED:
        statusStr = "DETECTED";
        break;

      case DISCONNECTED:
        statusStr = "DISCONNECTED";
        break;
    }

    String streamId = this.pushConfig == null ? "" : this.pushConfig.getLiveStreamId();

    return String.format("%s/%s/%s/%s/%s/%s",
        TAG,
        GifshowApplication.currentUser.getId(),
        streamId,
        pushTypeStr,
        statusStr,
        this.hashCode());
  }

  public final void start() {

    DebugLog.info(this.describe(), "start");

    this.stats.prepareCount = System.currentTimeMillis();

    if (this.arya != null) {

      // The capturer is created once and reused by restarts; stop() releases and clears it, so the
      // next start() builds a new one.
      if (this.screenCapturer == null) {
        this.screenCapturer = new AryaVideoCapturer(GifshowApplication.getAppContext());

        //设置屏幕截取回调
        this.screenCapturer.startScreencast(new AryaVideoCapturer.AryaVideoCapturerCallback() {
          @Override
          public void onRawVideo(int format, byte[] data, int width, int height, long timeStamp,
              int rotation) {
            // Frames can still arrive after arya is cleared, so each frame is dropped while arya
            // is null.
            if (arya != null) {
              arya.inputRawVideo(format, data, width, height, timeStamp, rotation);
            }
          }

          @Override
          public void onRawVideo(TextureBuffer texturebuffer) {
            if (arya != null) {
              arya.inputRawVideo(texturebuffer);
            }
          }

          @Override
          public void onScreencastStopped() {
            DebugLog.info(describe(), "screen_cast_stop");
            // A stopped screencast is reported only during an active push, so teardown from
            // stop(), which sets STOP first, stays silent.
            if (status == Status.START_PUSH || status == Status.CONNECTED) {
              callObserver.onNotify("screencast", 0);
            }
          }

        }, this.mediaProjection, this.aryaConfig.videoTargetWidth,
            this.aryaConfig.videoTargetHeight,
            this.aryaConfig.videoTargetFps);
      }

      //开始推流

      if (this.pushType == Type.CDN) {
        DebugLog.info(describe(), "start_rtmp_stream");
        this.arya.startRtmpStream(this.pushConfig.getPushRtmpUrl());
      } else if (this.pushType == Type.ORIGIN) {

        DebugLog.info(describe(), "make_call", LivePartnerPushSession.idc,
                pushConfig.getLiveStreamId(),
                LivePartnerPrefs.getMcuHostName());

        Arya.MakeCallParam makeCallParam = new Arya.MakeCallParam();
        makeCallParam.callId = this.pushConfig.getLiveStreamId();
        // Example: with idc null, callId is the live stream id and idc falls back to the prefs MCU
        // host name.
        makeCallParam.idc = (idc == null ? LivePartnerPrefs.getMcuHostName() : idc);
        makeCallParam.audioOnly = false;
        this.arya.makeCallWithParam(makeCallParam);
      }
    }
  }

  /**
   * Fetches a fresh push URL for the same stream id and passes it to RestartPushCallback, which
   * updates pushConfig and calls start() again. startTime is carried unchanged through every
   * retry.
   */
  final void restartPush(long startTime) {
    DebugLog.info(this.describe(), "restart_push");
    if (showReconnectTip) {
      FloatToastHelper.showAlertRes(R.string.live_reconnect_tip, new Object[0]);
    }

    String liveStreamId = this.pushConfig.getLiveStreamId();
    RestartPushCallback callback = new RestartPushCallback(this, startTime);
    LivePushApi.getLivePartnerService().getPushUrl(liveStreamId)
        .map(new ResponseMapper<>())
        .subscribe(new LivePushApi$1(callback), new LivePushApi$6(callback));
  }

  public final void stop() {
    DebugLog.info(this.describe(), "stop");
    if (this.arya != null) {
      // STOP is set and announced before teardown, so the screencast-stopped callback and
      // PushCallObserver.onDisconnected see it and neither reports nor falls back.
      this.status = Status.STOP;
      notifyStatus();

      if (this.pushType == Type.CDN) {
        if (this.arya != null) {
          this.arya.stopRtmpStream();
        }
      } else {
        if (this.arya != null) {
          this.arya.hangUp(this.pushConfig.getLiveStreamId(), "User Hangup");
        }
      }

      if (this.screenCapturer != null) {
        this.screenCapturer.release();
        this.screenCapturer = null;
      }
    }
  }

  public final QosInfo getQosInfo() {

    if (this.arya == null) {
      return null;
    }

    return this.arya.getQosInfo();
  }

  /**
   * Polls every 4 s while arya is set and stops rescheduling once arya is null;
   * PushCallObserver.onConnected starts it. netState below 3 maps to BAD, 3 to 8 to NORMAL and
   * above 8 to GOOD, so 5 gives NORMAL.
   */
  final void checkNetworkStatus() {
    if (this.arya != null) {
      int netState = this.arya.getNetState();
      final NetworkStatus status;
      if (netState < 3) {
        status = NetworkStatus.BAD;
      } else if (netState > 8) {
        status = NetworkStatus.GOOD;
      } else {
        status = NetworkStatus.NORMAL;
      }

      final boolean connected = NetworkUtil.isNetworkConnected(GifshowApplication.getAppContext());
      // netStatus starts null, so the first poll always posts; later polls post only when the
      // bucket or the connectivity changes.
      if (status != this.netStatus || connected != this.networkConnected) {
        this.netStatus = status;
        this.networkConnected = connected;
        org.greenrobot.eventbus.EventBus.getDefault()
            .post(new NetworkStatusEvent(this.netStatus, this.networkConnected));
      }

      this.mainHandler.postDelayed(new Runnable() {
        public void run() {
          checkNetworkStatus();
        }
      }, 4000L);
    }
  }

  /**
   * A null logo clears the overlay. Otherwise the position pref picks the float arguments:
   * 1.0F/0.5F for 1 and 0.0F/0.5F for 2. Any other value sets no logo at all.
   */
  public final void setLogo(Bitmap logo) {
    if (this.arya != null) {
      if (logo == null) {
        this.arya.setLogo(null, 0, 0, 0.0F, 0.0F, 0);
      } else {
        int size = logo.getByteCount();
        int height = logo.getHeight();
        int width = logo.getWidth();
        // The direct buffer is sized to getByteCount so copyPixelsToBuffer can hold every pixel.
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        logo.copyPixelsToBuffer(buffer);
        DebugLog.info(this.describe(), "setLogo", height, width);

        switch (LivePartnerPrefs.getWishesShowPosition()) {
          case 1:
            this.arya.setLogo(buffer, width, height, 1.0F, 0.5F, 0);
            break;
          case 2:
            this.arya.setLogo(buffer, width, height, 0.0F, 0.5F, 0);
            break;
          default:
            break;
        }
      }
    }
  }

  /**
   * Switches to CDN before asking for a new provider, so later disconnects take the CDN path in
   * PushCallObserver. retryCount 0 and 1 proceed, and a third call gives up. An empty RTMP URL or
   * a request error recurses, so two failed requests end in onDisconnected with status
   * DISCONNECTED.
   */
  final void fallbackToCdn(final String streamId, final int errorCode) {
    DebugLog.info(this.describe(), "fallbackToCdn", streamId, errorCode, retryCount);

    if (this.retryCount > 1) {
      this.callObserver.onDisconnected(streamId, errorCode);
      this.status = Status.DISCONNECTED;
    } else {
      ++this.retryCount;
      this.pushType = Type.CDN;
      LivePushApi.getLivePartnerService().changeProvider(this.pushConfig.getLiveStreamId())
          .map(new ResponseMapper<>())
          .subscribe(new Consumer<ChangeProviderResponse>() {
        public void accept(ChangeProviderResponse response) throws Exception {
          DebugLog.info(describe(), "change_provider_success");
          String rtmpUrl = response.mPushRtmpUrl;
          if (!TextUtils.isEmpty(rtmpUrl)) {
            // Stores reason code 3, then reuses the same arya to start RTMP at the new URL.
            LivePartnerPrefs.setPushCdnReason(3);
            arya.startRtmpStream(rtmpUrl);
          } else {
            fallbackToCdn(streamId, errorCode);
          }
        }
      }, new Consumer<Throwable>() {
        public void accept(Throwable throwable) throws Exception {
          DebugLog.error(describe(), throwable, "change_provider_error");
          fallbackToCdn(streamId, errorCode);
        }
      });
    }
  }


  /** Told of each push status change. */
  public interface StatusListener {
    void onStatusChanged(Status status);
  }

  /**
   * Optional; notifyStatus does nothing while it is null.
   */
  public StatusListener statusListener;

  /**
   * Status assignments that bypass this method, such as those in fallbackToCdn, reach no listener.
   */
  final void notifyStatus() {
    if (this.statusListener != null) {
      this.statusListener.onStatusChanged(this.status);
    }
  }

  public android.hardware.display.VirtualDisplay virtualDisplay;

  /**
   * Saves the last moments of the stream as an mp4 named after the current time and the stream
   * id in the moments folder; the result is toasted by SaveVideoClipsObserver.
   */
  public final void saveMoments() {
    if (this.arya == null || this.pushConfig == null) {
      return;
    }
    java.util.Calendar calendar = java.util.Calendar.getInstance();
    // Calendar months are zero-based, hence the +1; the name is
    // year-month-day_hour_minute_second_streamId.mp4.
    String fileName = String.format("%4d-%02d-%02d_%02d_%02d_%02d_%s.mp4", calendar.get(java.util.Calendar.YEAR),
        calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH),
        calendar.get(java.util.Calendar.HOUR_OF_DAY), calendar.get(java.util.Calendar.MINUTE),
        calendar.get(java.util.Calendar.SECOND), this.pushConfig.getLiveStreamId());
    java.io.File dir = com.velbeno.gifshow.util.FileCacheUtils.getMomentDir();
    // mkdir creates only the last directory level.
    if (!dir.exists()) {
      dir.mkdir();
    }
    // The outcome arrives later in SaveVideoClipsObserver.onResult.
    this.arya.saveMoments(new java.io.File(dir, fileName).getAbsolutePath(), new SaveVideoClipsObserver(this));
  }
}
