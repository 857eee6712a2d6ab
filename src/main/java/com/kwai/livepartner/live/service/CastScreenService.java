/*
 * Foreground bound service that captures the screen through MediaProjection and sends it with the
 * Arya engine, either as a screencast session or as an RTMP stream, to the address in
 * CastScreenInfo. Binding supplies the projection grant and the target info, so onBind must come
 * before any other call. A bound client can call pingNextAddress, which probes candidate addresses
 * in turn and calls startCast on the first reachable one. startCast builds the encoder config,
 * starts Arya and a screen capturer that feeds it, and opens the stream; stopCast ends the stream,
 * and onUnbind releases everything. Results reach the client through CastScreenCallback, which is
 * cleared on unbind.
 */
package com.kwai.livepartner.live.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.model.CastScreenInfo;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.VideoResolutionConfig;
import com.kwai.video.arya.Arya;
import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.ConnectivityObserver;
import com.kwai.video.arya.videocapture.AryaVideoCapturer;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages;
import com.velbeno.gifshow.util.ServiceAdapter;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.live.log.LiveLogSwitch;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.NetworkUtil;

/**
 * Marked for LOLLIPOP because MediaProjection, used throughout, first exists at that API level.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CastScreenService extends Service {

    final static String TAG = CastScreenService.class.getSimpleName();
    /**
     * Copy of the extras from the first bind. Later binds reuse this copy, so the projection grant
     * always comes from the first bind.
     */
    private Bundle extras;
    private final IBinder localBinder = new LocalBinder();
    /**
     * Arya engine, non-null only between startCast and onUnbind. The capture and clock callbacks
     * check it because they can fire after release.
     */
    Arya arya;
    private AryaVideoCapturer aryaVideoCapturer;
    private Arya.AryaConfig aryaConfig;
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Screen-capture grant created in onBind. startCast hands it to the capturer, and the
     * ping-success path will not start casting once it has been cleared.
     */
    private MediaProjection mediaProjection;
    /**
     * Cast target read from the bound intent. Its sessionId selects RTMP or screencast mode, and
     * its ip is replaced by the address a ping reached.
     */
    CastScreenInfo castScreenInfo;
    /**
     * Index into the candidate addresses for pingNextAddress. This class only increments it, once
     * per failed probe, so a new round continues where the last one stopped unless a caller resets
     * it to 0.
     */
    public int pingIndex = 0;
    /**
     * Client listener, set directly by the bound client and cleared in onUnbind. Every use checks
     * it for null.
     */
    public CastScreenCallback callback;

    public interface CastScreenCallback {
        void onConnected();

        /**
         * Receives false when Arya reports a disconnect, and true when every ping candidate has
         * failed.
         */
        void onConnectionChanged(boolean pingFailed);
    }

    /**
     * Binder for in-process clients. getService returns this service object itself, so calls such
     * as startCast go to it directly.
     */
    public final class LocalBinder extends Binder {
        public CastScreenService getService() {
            return CastScreenService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.info(TAG, "bind_cast_screen_service");
        Bundle extras = intent.getExtras();
        // The first bind must carry extras, because they are cloned here and only that copy is
        // kept. A rebind's own extras are ignored for the projection result.
        if (this.extras == null) {
            this.extras = (Bundle) extras.clone();
        }
        extras = this.extras;
        // key_result holds the Intent returned by the screen-capture permission request. Paired
        // with result code -1 (Activity.RESULT_OK), it yields the MediaProjection.
        Intent intent2 = (Intent) extras.getParcelable("key_result");
        // castScreenInfo, unlike the projection data, is read fresh from each bind's intent.
        this.castScreenInfo = (CastScreenInfo) intent.getSerializableExtra("info");
        this.mediaProjection = this.mediaProjectionManager.getMediaProjection(-1, intent2);
        return this.localBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.info(TAG, "unbind_cast_screen_service");
        DebugLog.info(TAG, "release arya");
        // Teardown depends on whether casting started. Without an engine, only the projection is
        // stopped. Otherwise the capturer and engine are released and the references cleared, so a
        // later startCast rebuilds them.
        if (this.arya == null) {
            if (this.mediaProjection != null) {
                this.mediaProjection.stop();
                this.mediaProjection = null;
            }
            DebugLog.info(TAG, "release arya done but arya null");
        } else {
            if (this.aryaVideoCapturer != null) {
                this.aryaVideoCapturer.release();
            }
            this.arya.uninit();
            this.arya = null;
            this.aryaVideoCapturer = null;
            this.mediaProjection = null;
            DebugLog.info(TAG, "release arya done");
        }
        // Clearing the callback keeps late Arya or ping results from reaching a client that has
        // gone.
        if (this.callback != null) {
            this.callback = null;
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The projection manager is fetched here because onBind needs it. The service then goes
        // foreground with notification id 1, so it keeps running while capturing.
        this.mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.notification_icon_small).setContentTitle(getResources().getString(R.string.live_partner_app_name)).setContentText(getResources().getString(R.string.live_partner_is_running));
        startForeground(1, builder.build());
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        // 2 is Service.START_NOT_STICKY: if the process is killed, the system does not restart the
        // service on its own. The service is driven by binding.
        return 2;
    }

    /**
     * Needs castScreenInfo and mediaProjection from onBind. Steps run in order: encoder settings,
     * Arya init with the observer, config, clock sync, capturer, and finally the stream itself.
     */
    public final void startCast() {
        DebugLog.info(TAG, "start_cast");
        this.aryaConfig = new Arya.AryaConfig();
        VideoResolutionConfig videoResolutionConfig = new VideoResolutionConfig();
        // The stored quality is overwritten on every call, with 2 for RTMP and 3 for a screencast
        // session, and the switch below reads it back.
        if (isRtmpMode()) {
            LivePartnerPrefs.setCastScreenQuality(2);
        } else {
            LivePartnerPrefs.setCastScreenQuality(3);
        }
        Arya.AryaConfig aryaConfig = this.aryaConfig;
        videoResolutionConfig.hardwareEnabled = LivePartnerPrefs.isHardwareEncodeSupported();
        if (LiveLogSwitch.isSupported() && LivePartnerPrefs.getHardwareEncodeCrashFlag()) {
            LivePartnerPrefs.setHardwareEncodeCrashFlag();
        }
        LivePartnerPrefs.isSoftwareEncodeSupported();
        // Hardware encoding ends up on unless the force-software pref is set, and that choice
        // selects the sizes and frame rates below.
        videoResolutionConfig.hardwareEnabled = true;
        if (LivePartnerPrefs.isForceSoftwareEncode()) {
            videoResolutionConfig.hardwareEnabled = false;
        }
        // frameRate receives the target width and bitRate the target height; they become
        // videoTargetWidth and videoTargetHeight further down. Example: quality 2 with hardware
        // gives 1920 by 1080; quality 0 without hardware gives height640 by width360.
        switch (LivePartnerPrefs.getCastScreenQuality()) {
            case 0:
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.frameRate = videoResolutionConfig.width856;
                } else {
                    videoResolutionConfig.frameRate = videoResolutionConfig.height640;
                }
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.bitRate = videoResolutionConfig.height480;
                } else {
                    videoResolutionConfig.bitRate = videoResolutionConfig.width360;
                }
                break;
            case 1:
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.frameRate = videoResolutionConfig.height960;
                } else {
                    videoResolutionConfig.frameRate = videoResolutionConfig.width856;
                }
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.bitRate = videoResolutionConfig.height540;
                } else {
                    videoResolutionConfig.bitRate = videoResolutionConfig.height480;
                }
                break;
            case 2:
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.frameRate = 1920;
                } else {
                    videoResolutionConfig.frameRate = videoResolutionConfig.width856;
                }
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.bitRate = 1080;
                } else {
                    videoResolutionConfig.bitRate = videoResolutionConfig.height480;
                }
                break;
            case 3:
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.frameRate = videoResolutionConfig.height1280;
                } else {
                    videoResolutionConfig.frameRate = videoResolutionConfig.width856;
                }
                if (videoResolutionConfig.hardwareEnabled) {
                    videoResolutionConfig.bitRate = videoResolutionConfig.height720;
                } else {
                    videoResolutionConfig.bitRate = videoResolutionConfig.height480;
                }
                break;
            default:
                break;
        }
        aryaConfig.appVersion = GifshowApplication.manufacturer;
        aryaConfig.appName = "gzone_android";
        aryaConfig.appUserId = GifshowApplication.currentUser.getId();
        aryaConfig.deviceId = GifshowApplication.platformName;
        aryaConfig.isAnchor = false;
        aryaConfig.audioLivechatBitrateBps = 32000;
        aryaConfig.audioLivestreamBitrateBps = 64000;
        aryaConfig.videoAutoAdjustBitrate = true;
        aryaConfig.qosEnableFlag = 15;
        aryaConfig.videoEnableHwEnc = videoResolutionConfig.hardwareEnabled;
        // Hardware encoding targets 25 fps and software encoding 20 fps; the capturer uses the
        // same value.
        if (videoResolutionConfig.hardwareEnabled) {
            aryaConfig.videoTargetFps = 25;
        } else {
            aryaConfig.videoTargetFps = 20;
        }
        aryaConfig.videoTargetHeight = videoResolutionConfig.bitRate;
        aryaConfig.videoTargetWidth = videoResolutionConfig.frameRate;
        // Quality 3, the screencast mode, gets a range of 2000 to 5000 kbps starting at 4000.
        // Other qualities get 800 to 3200 starting at 2000.
        if (LivePartnerPrefs.getCastScreenQuality() == 3) {
            aryaConfig.videoMaxBitrateKbps = 5000;
            aryaConfig.videoInitBitrateKbps = 4000;
            aryaConfig.videoMinBitrateKbps = 2000;
        } else {
            aryaConfig.videoMaxBitrateKbps = 3200;
            aryaConfig.videoInitBitrateKbps = 2000;
            aryaConfig.videoMinBitrateKbps = 800;
        }
        this.aryaConfig = aryaConfig;
        this.aryaConfig.qosEnableFlag = 15;
        this.aryaConfig.appName = "gzone_android";
        this.aryaConfig.appVersion = GifshowApplication.manufacturer;
        this.aryaConfig.appUserId = GifshowApplication.currentUser.getId();
        this.aryaConfig.deviceId = GifshowApplication.platformName;
        this.aryaConfig.isAnchor = false;
        this.arya = Arya.getInstance();
        // The observer forwards connect and disconnect events to callback and logs a task event on
        // each connect.
        this.arya.init(GifshowApplication.getAppContext(), null, new AryaCallObserver() {
            @Override
            public final void onNotify(String sessionId, int event) {
            }

            @Override
            public final void onConnected(String sessionId) {
                DebugLog.info(CastScreenService.TAG, "cast_screen_arya_onConnected");
                if (CastScreenService.this.callback != null) {
                    CastScreenService.this.callback.onConnected();
                }
                // Result code 0 marks RTMP mode and 1 marks a screencast; stopCast uses the same
                // coding.
                int resultCode = CastScreenService.this.isRtmpMode() ? 0 : 1;
                LogPackages.ContentEventInfo of = LogPackages.ContentEventInfo.of(7, 700);
                ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
                resultPackage.code = resultCode;
                of.resultPackage = resultPackage;
                of.referrer = "ProjectionScreen";
                ClientLogger.logTaskEvent(of);
            }

            @Override
            public final void onDisconnected(String sessionId, int errorCode) {
                DebugLog.info(CastScreenService.TAG, "cast_screen_arya_disconnected", errorCode);
                if (CastScreenService.this.callback != null) {
                    CastScreenService.this.callback.onConnectionChanged(false);
                }
            }
        }, null);
        this.arya.updateConfig(this.aryaConfig);
        this.arya.setRequestAudioFocus(false);
        this.arya.setEnableNoiseSuppression(false);
        // serverClockOffset holds server time minus local time. Example: server 1,000,500 and local
        // 1,000,000 give 500, and Arya then gets local time plus 500. While the offset is unknown,
        // Arya is updated when the first server time arrives.
        if (GifshowApplication.serverClockOffset == null) {
            GifshowApplication.getSettings().addServerClockListener(new ServiceAdapter.ServerClockListener() {
                @Override
                public final void onServerClock(long serverTime) {
                    GifshowApplication.serverClockOffset = serverTime - System.currentTimeMillis();
                    // Arya may already have been released by onUnbind when the first server time
                    // arrives.
                    if (CastScreenService.this.arya != null) {
                        CastScreenService.this.arya.updateWallClockTime(GifshowApplication.serverClockOffset + System.currentTimeMillis());
                    }
                }
            });
        } else {
            this.arya.updateWallClockTime(GifshowApplication.serverClockOffset + System.currentTimeMillis());
        }
        // The capturer is created only while none exists, and onUnbind clears it. A repeat
        // startCast before unbinding therefore reuses it with its original size and frame rate.
        if (this.aryaVideoCapturer == null) {
            this.aryaVideoCapturer = new AryaVideoCapturer(GifshowApplication.getAppContext());
            // The capturer records through mediaProjection at the config's target width, height
            // and fps, and pushes each frame into Arya as raw bytes or a texture.
            this.aryaVideoCapturer.startScreencast(new AryaVideoCapturer.AryaVideoCapturerCallback() {
                @Override
                public final void onRawVideo(int width, byte[] data, int height, int format, long timestamp, int stride) {
                    // Frames can still arrive after onUnbind has nulled arya, and in that case
                    // they are dropped.
                    if (CastScreenService.this.arya != null) {
                        CastScreenService.this.arya.inputRawVideo(width, data, height, format, timestamp, stride);
                    }
                }

                @Override
                public final void onRawVideo(TextureBuffer textureBuffer) {
                    if (CastScreenService.this.arya != null) {
                        CastScreenService.this.arya.inputRawVideo(textureBuffer);
                    }
                }

                @Override
                public final void onScreencastStopped() {
                    DebugLog.info(CastScreenService.TAG, "screen_cast_stop");
                    // When capture stops, an uncancellable dialog is built on the service context.
                    // Its button only calls stopCast and then dismisses the dialog.
                    CustomDialog create = new CustomDialog.Builder(CastScreenService.this).setTitle(R.string.prompt).setMessage(R.string.cast_screen_tips).setCancelable(false).setPositiveButton(R.string.restart_live, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int i) {
                            CastScreenService.this.stopCast();
                            dialogInterface.dismiss();
                        }
                    }).create();
                    // A service has no activity window, so the dialog needs an overlay type. 2038
                    // is TYPE_APPLICATION_OVERLAY, required from Android O, and 2003 is
                    // TYPE_SYSTEM_ALERT for earlier versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        create.getWindow().setType(2038);
                    } else {
                        create.getWindow().setType(2003);
                    }
                    // If the window cannot be shown, the RuntimeException is logged and no dialog
                    // appears.
                    try {
                        create.show();
                    } catch (RuntimeException e) {
                        DebugLog.error(CastScreenService.TAG, e, "AlertDialog");
                    }
                }
            }, this.mediaProjection, this.aryaConfig.videoTargetWidth, this.aryaConfig.videoTargetHeight, this.aryaConfig.videoTargetFps);
        }
        if (isRtmpMode()) {
            this.arya.startRtmpStream("tcp://" + this.castScreenInfo.ip + ":" + this.castScreenInfo.port);
            return;
        }
        this.arya.startScreencast(this.castScreenInfo.ip, this.castScreenInfo.port, this.castScreenInfo.sessionId, this.castScreenInfo.audioFlowId, this.castScreenInfo.videoFlowId, this.castScreenInfo.dataFlowId);
    }

    /**
     * Does nothing unless Arya exists. It ends the stream for the current mode and logs a stop
     * event, but leaves the engine and capturer allocated until onUnbind.
     */
    public final void stopCast() {
        int i = 0;
        DebugLog.info(TAG, "stop_cast");
        if (this.arya != null) {
            if (isRtmpMode()) {
                this.arya.stopRtmpStream();
            } else {
                this.arya.stopScreencast();
            }
            if (!isRtmpMode()) {
                i = 1;
            }
            LogPackages.ContentEventInfo of = LogPackages.ContentEventInfo.of(10, 700);
            ClientEvent.ResultPackage resultPackage = new ClientEvent.ResultPackage();
            resultPackage.code = i;
            of.resultPackage = resultPackage;
            of.referrer = "ProjectionScreen";
            ClientLogger.logTaskEvent(of);
        }
    }


    // A session id of -1 marks an RTMP stream instead of an Arya screencast session.
    public final boolean isRtmpMode() {
        // Requires castScreenInfo from onBind; before that, this throws NullPointerException.
        return this.castScreenInfo.sessionId == -1;
    }

    // Probes the candidate addresses one by one and starts casting on the first reachable one.
    public final void pingNextAddress() {
        // The phone's own address is worked out only for the log line and does not change which
        // candidates are probed.
        String phoneIp;
        if (NetworkUtil.isWifiConnected(GifshowApplication.getAppContext())) {
            WifiInfo connectionInfo = ((WifiManager) GifshowApplication.getAppContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (connectionInfo != null) {
                // WifiInfo gives the IPv4 address as an int with the first octet in the lowest
                // byte, so bytes are emitted from low to high; 0x0101A8C0 becomes 192.168.1.1.
                int ipAddress = connectionInfo.getIpAddress();
                phoneIp = (ipAddress & 0xff) + "." + ((ipAddress >> 8) & 0xff) + "." + ((ipAddress >> 16) & 0xff) + "."
                        + ((ipAddress >> 24) & 0xff);
            } else {
                phoneIp = null;
            }
        } else if (NetworkUtil.isMobileConnected(GifshowApplication.getAppContext())) {
            GifshowApplication.getAppContext();
            phoneIp = NetworkUtil.getLocalIpAddress();
        } else {
            phoneIp = null;
        }
        DebugLog.info(TAG, "cast_screen_phone_ip", phoneIp);
        final String[] split;
        if (StringUtils.isEmpty(this.castScreenInfo.ipList)) {
            split = new String[]{this.castScreenInfo.ip};
        } else {
            split = this.castScreenInfo.ipList.split(",");
        }
        if (this.pingIndex < split.length) {
            final String str = split[this.pingIndex];
            final String str2 = str + ":" + this.castScreenInfo.port;
            DebugLog.info(TAG, "cast_screen_ping_addr", str2);
            Arya.getInstance().probeConnectivity(str2, 1000, 100, new ConnectivityObserver() {
                @Override
                public final void isConnectable(final boolean result) {
                    if (result) {
                        // Both outcomes are posted through ThreadUtils.post, so startCast or the
                        // next probe runs from a posted runnable rather than inside the probe
                        // callback.
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public final void run() {
                                DebugLog.info(CastScreenService.TAG, "cast_screen_ping_success", str2);
                                // A null projection means the service was unbound in the meantime,
                                // so casting is not started.
                                if (CastScreenService.this.mediaProjection == null) {
                                    return;
                                }
                                // The reached address becomes castScreenInfo.ip, which startCast
                                // then uses to open the stream.
                                CastScreenService.this.castScreenInfo.ip = str;
                                CastScreenService.this.startCast();
                            }
                        });
                    } else {
                        ThreadUtils.post(new Runnable() {
                            @Override
                            public final void run() {
                                DebugLog.info(CastScreenService.TAG, "cast_screen_ping_fail", str2);
                                // Each failure moves to the next candidate and calls this method
                                // again. The chain ends at the first success or when the index
                                // passes the end of the list.
                                CastScreenService.this.pingIndex++;
                                CastScreenService.this.pingNextAddress();
                            }
                        });
                    }
                }
            });
            return;
        }
        // Every candidate failed. callback is null once the client has unbound.
        DebugLog.info(TAG, "cast screen all address ping fail");
        if (this.callback != null) {
            this.callback.onConnectionChanged(true);
        }
    }
}
