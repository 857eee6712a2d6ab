// Stand-in for the Arya push/RTC engine (outside native SDK; no registry serves it).
// It encodes and sends nothing: it keeps the session state, reports started/stopped to the
// call observer on the main thread, counts the frames and bytes handed to it, and probes
// host:port addresses with a plain TCP connect.
package com.kwai.video.arya;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.kwai.video.arya.GL.TextureBuffer;
import com.kwai.video.arya.observers.AryaCallObserver;
import com.kwai.video.arya.observers.AryaLogObserver;
import com.kwai.video.arya.observers.AryaResultObserver;
import com.kwai.video.arya.observers.ConnectivityObserver;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;

public class Arya {
    static final String SDK_VERSION = "arya-standin-1";

    public interface InitObserver {
        void onInitResult(int result);
    }

    public interface ErrorObserver {
        void onError(int code, String message);
    }

    public static class LogParam {
        public AryaLogObserver logCb;
    }

    public static class MakeCallParam {
        public String callId;
        public String idc;
        public boolean audioOnly;
    }

    public static class AryaConfig {
        public int ktpFlowMode;
        public boolean videoEnableHwEnc;
        public boolean videoEnableHwDec;
        public boolean enableFrameRateDynAdapt;
        public boolean videoAutoAdjustBitrate;
        public int videoTargetFps;
        public int videoTargetWidth;
        public int videoTargetHeight;
        public boolean videoEnableCrop;
        public boolean videoTryExchangeWH;
        public int videoKeyFrameInterval;
        public int videoInitBitrateKbps;
        public int videoMinBitrateKbps;
        public int videoMaxBitrateKbps;
        public int audioLivechatBitrateBps;
        public int audioLivestreamBitrateBps;
        public int qosUploadInterval;
        public int qosEnableFlag;
        public String videoEncConfig;
        public String appVersion;
        public String appName;
        public String appUserId;
        public String deviceId;
        public boolean isAnchor;
        public String platformName;
    }

    private static final Arya sInstance = new Arya();
    private static LogParam sLogParam;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AryaCallObserver mCallObserver;
    private ErrorObserver mErrorObserver;
    private AryaConfig mConfig = new AryaConfig();
    private QosInfo mQos = new QosInfo();
    private String mStreamId;
    private boolean mStreaming;
    private boolean mInitialized;
    private long mWallClockOffset;
    private int mMomentsCapacityMs;
    private int mMuteMicrophone;
    private boolean mRequestAudioFocus = true;
    private boolean mNoiseSuppression = true;
    private boolean mVideoReplaced;
    private ByteBuffer mLogo;

    public static Arya getInstance() {
        return sInstance;
    }

    public static void setLogParam(LogParam logParam) {
        sLogParam = logParam;
    }

    private static void log(String msg) {
        LogParam param = sLogParam;
        if (param != null && param.logCb != null) {
            param.logCb.onLog(msg);
        }
    }

    public synchronized void init(Context context, InitObserver initObserver, AryaCallObserver callObserver,
            ErrorObserver errorObserver) {
        mCallObserver = callObserver;
        mErrorObserver = errorObserver;
        mInitialized = true;
        mQos = new QosInfo();
        log("init");
        if (initObserver != null) {
            initObserver.onInitResult(0);
        }
    }

    public synchronized void uninit() {
        log("uninit");
        mStreaming = false;
        mInitialized = false;
        mCallObserver = null;
        mErrorObserver = null;
    }

    public synchronized void updateConfig(AryaConfig config) {
        mConfig = config;
    }

    public void setRequestAudioFocus(boolean request) {
        mRequestAudioFocus = request;
    }

    public void setEnableNoiseSuppression(boolean enable) {
        mNoiseSuppression = enable;
    }

    public void setMomentsCapacity(int capacityMs) {
        mMomentsCapacityMs = capacityMs;
    }

    public void setMuteMicrophone(int mute) {
        mMuteMicrophone = mute;
    }

    public void updateWallClockTime(long wallClockMs) {
        mWallClockOffset = wallClockMs - System.currentTimeMillis();
    }

    public void setLogo(ByteBuffer buffer, int width, int height, float x, float y, int rotation) {
        mLogo = buffer;
    }

    public void replaceVideoWithBitmap(Bitmap bitmap) {
        mVideoReplaced = bitmap != null;
    }

    public synchronized void inputRawVideo(int format, byte[] data, int width, int height, long timestamp, int rotation) {
        countFrame(data == null ? 0 : data.length);
    }

    public synchronized void inputRawVideo(TextureBuffer buffer) {
        countFrame(buffer.getWidth() * buffer.getHeight() * 3 / 2);
    }

    private void countFrame(long bytes) {
        if (!mStreaming) {
            mQos.droppedVideoFrames++;
            return;
        }
        mQos.encodedFrames++;
        mUploadedBytes += bytes;
        mQos.uploadedKByte = mUploadedBytes / 1024;
    }

    private long mUploadedBytes;

    public synchronized void startRtmpStream(String url) {
        log("startRtmpStream " + url);
        mStreamId = url;
        mQos.rtmpHostIP = hostOf(url);
        start(url);
    }

    public synchronized void stopRtmpStream() {
        log("stopRtmpStream");
        stop();
    }

    public synchronized void makeCallWithParam(MakeCallParam param) {
        log("makeCall " + param.callId);
        mStreamId = param.callId;
        mQos.idc = param.idc == null ? "" : param.idc;
        start(param.callId);
    }

    public synchronized void hangUp(String callId, String reason) {
        log("hangUp " + callId + " " + reason);
        stop();
    }

    public synchronized void startScreencast(String ip, int port, int sessionId, int audioFlowId, int videoFlowId,
            int dataFlowId) {
        log("startScreencast " + ip + ":" + port + " session " + sessionId);
        mStreamId = String.valueOf(sessionId);
        mQos.rtmpHostIP = ip;
        start(mStreamId);
    }

    public synchronized void stopScreencast() {
        log("stopScreencast");
        mStreaming = false;
    }

    private void start(final String id) {
        mStreaming = true;
        final AryaCallObserver observer = mCallObserver;
        if (observer != null) {
            mMainHandler.post(() -> observer.onConnected(id));
        }
    }

    /** A stream closed by the caller reports its end (code 30, as a closed stream) to the call observer. */
    private void stop() {
        final AryaCallObserver observer = mCallObserver;
        final String id = mStreamId;
        if (mStreaming && observer != null) {
            mMainHandler.post(() -> observer.onDisconnected(id, 30));
        }
        mStreaming = false;
    }

    public void postReceivedSignalingMessage(byte[] bytes) {
        log("signal " + (bytes == null ? 0 : bytes.length));
    }

    /** The stand-in keeps no encoded video, so there are no moments to save. */
    public void saveMoments(String path, AryaResultObserver observer) {
        if (observer != null) {
            mMainHandler.post(() -> observer.onResult(-1, "no recorded moments"));
        }
    }

    public synchronized QosInfo getQosInfo() {
        QosInfo copy = new QosInfo();
        copy.droppedVideoFrames = mQos.droppedVideoFrames;
        copy.encodedFrames = mQos.encodedFrames;
        copy.uploadedKByte = mQos.uploadedKByte;
        copy.rtmpHostIP = mQos.rtmpHostIP;
        copy.errorCode = mQos.errorCode;
        copy.rtUploadNum = mQos.rtUploadNum;
        copy.blockCnt = mQos.blockCnt;
        copy.idc = mQos.idc;
        copy.retryCnt = mQos.retryCnt;
        return copy;
    }

    /** Net state 0..10: 10 while a stream runs, 0 when none does. */
    public synchronized int getNetState() {
        return mStreaming ? 10 : 0;
    }

    /** Tries a TCP connect to "host:port" up to count times, on a worker thread. */
    public void probeConnectivity(final String address, final int timeoutMs, final int count,
            final ConnectivityObserver observer) {
        new Thread(() -> {
            boolean reachable = false;
            int colon = address == null ? -1 : address.lastIndexOf(':');
            if (colon > 0) {
                String host = address.substring(0, colon);
                int port;
                try {
                    port = Integer.parseInt(address.substring(colon + 1));
                } catch (NumberFormatException e) {
                    port = -1;
                }
                for (int i = 0; port > 0 && i < Math.max(1, count) && !reachable; i++) {
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, port), timeoutMs);
                        reachable = true;
                    } catch (Exception e) {
                        reachable = false;
                        if (i >= 2) {
                            break;
                        }
                    }
                }
            }
            observer.isConnectable(reachable);
        }, "arya-probe").start();
    }

    private static String hostOf(String url) {
        try {
            String host = new URI(url).getHost();
            return host == null ? "" : host;
        } catch (Exception e) {
            return "";
        }
    }
}
