/*
 * Stand-in for ijkplayer's native player (tv.danmaku.ijk.media.player, not served by any
 * registry). It decodes nothing: prepareAsync() opens the source (a file path, file:// or
 * http(s):// URL) on a worker thread, reads the duration and frame size from an MP4 header when
 * there is one (or the frame size from an FLV stream's onMetaData, and then, for a landscape
 * frame, info 705 with extra 2: the live's type, as the player reports a landscape live), and
 * reports prepared, or an I/O error when the source can't be opened (a cache
 * session listener hears that download stop as failed). start(),
 * pause() and seekTo() move a clock-driven position; completion is reported when it reaches the
 * duration (or loops); an FLV stream without a duration is a live, which has no end and plays
 * until it is stopped. Callbacks arrive on the main thread. Native options are only recorded.
 */
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.kwai.cache.CacheSessionListener;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;
    private static final int STATE_ERROR = 6;
    private static final int STATE_RELEASED = 7;
    /**
     * Only the first 4 MiB of a source are read. An MP4 whose moov box lies beyond that, as at the
     * end of a large file, gets duration 0 and size 0 here, where ijkplayer's demuxer finds it
     * anywhere in the file. With duration 0, scheduleCompletion posts the check with no delay, and
     * 0 < 0 fails, so such a file completes as soon as it starts.
     */
    private static final int MAX_HEADER_BYTES = 4 * 1024 * 1024;
    /** Info: the live's type (extra 2: landscape). */
    private static final int MEDIA_INFO_LIVE_TYPE_CHANGE = 705;

    /**
     * Events are always posted to the main looper here. ijkplayer posts them to the looper of the
     * thread that created the player, and falls back to the main looper only when that thread has
     * none.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, Object> mOptions = new HashMap<>();
    private final Bundle mMediaMeta = new Bundle();
    private String mDataSource;
    private Map<String, String> mHeaders;
    private volatile int mState = STATE_IDLE;
    private long mDuration;
    private boolean mFlv;
    private int mVideoWidth;
    private int mVideoHeight;
    private long mBasePosition;
    private long mStartedAt;
    private boolean mLooping;
    private float mSpeed = 1f;
    private int mAudioStreamType;
    private Surface mSurface;
    private Object mTag1;
    private volatile long mDownloadedBytes;
    private final Runnable mCompletionCheck = this::checkCompletion;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private final java.util.List<OnInfoListener> mPlayerListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    private OnQosStatListener mOnQosStatListener;
    private OnLiveAdaptiveQosStatListener mOnLiveAdaptiveQosStatListener;
    private OnLogEventListener mOnLogEventListener;
    private CacheSessionListener mCacheSessionListener;

    public IjkMediaPlayer() {
    }

    IjkMediaPlayer(Builder builder) {
        mCacheSessionListener = builder.mCacheSessionListener;
    }

    /**
     * The log level is ignored here, as there is no native library to pass it to.
     */
    public static void native_setLogLevel(int level) {
    }

    public static void native_setKwaiLogLevel(int level) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mSurface = holder == null ? null : holder.getSurface();
    }

    @Override
    public void setDataSource(Context context, Uri uri) throws IOException {
        setDataSource(uri.toString());
    }

    @Override
    public void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        setDataSource(uri.toString(), headers);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        setDataSource(path, null);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        if (path == null) {
            throw new IOException("null data source");
        }
        mDataSource = path;
        mHeaders = headers;
    }

    @Override
    public String getDataSource() {
        return mDataSource;
    }

    @Override
    public void prepareAsync() throws IllegalStateException {
        if (mDataSource == null) {
            throw new IllegalStateException("no data source");
        }
        mState = STATE_PREPARING;
        final String source = mDataSource;
        final Map<String, String> headers = mHeaders;
        final long startedAt = SystemClock.elapsedRealtime();
        Thread thread = new Thread(() -> {
            try {
                byte[] head = readHead(source, headers);
                mDownloadedBytes = head.length;
                parseMp4(head);
                parseFlv(head);
                mHandler.post(this::onOpened);
            } catch (IOException e) {
                // with the cache on, the player is the downloader: its session tells of the failed fetch
                mHandler.post(() -> reportDownload(source, CacheSessionListener.Util.STOP_REASON_FAILED, startedAt));
                mHandler.post(() -> notifyError(MEDIA_ERROR_IO));
            }
        }, "ijk-standin-prepare");
        thread.setDaemon(true);
        thread.start();
    }

    private void reportDownload(String source, int stopReason, long startedAt) {
        if (mCacheSessionListener != null && mState != STATE_RELEASED) {
            mCacheSessionListener.onSessionStart(source, 0, 0, 0);
            mCacheSessionListener.onDownloadStarted(0, source, Uri.parse(source).getHost(), "", 0, 0);
            mCacheSessionListener.onDownloadStopped(stopReason, mDownloadedBytes,
                    SystemClock.elapsedRealtime() - startedAt, "", 0, "", "", "");
        }
    }

    private void onOpened() {
        if (mState != STATE_PREPARING) {
            return;
        }
        mState = STATE_PREPARED;
        mMediaMeta.putString("format", mFlv ? "flv" : "mp4");
        mMediaMeta.putLong("duration_us", mDuration * 1000);
        if (mCacheSessionListener != null) {
            mCacheSessionListener.onSessionStart(mDataSource, 0, 0, 0);
        }
        if (mVideoWidth > 0 && mOnVideoSizeChangedListener != null) {
            mOnVideoSizeChangedListener.onVideoSizeChanged(this, mVideoWidth, mVideoHeight, 1, 1);
        }
        if (mFlv && mVideoWidth > mVideoHeight) {
            notifyInfo(MEDIA_INFO_LIVE_TYPE_CHANGE, 2);
        }
        if (mOnPreparedListener != null) {
            mOnPreparedListener.onPrepared(this);
        }
        // ijkplayer's player option start-on-prepared defaults to 1, so it starts on its own once
        // prepared. This stub starts only when the option was set to 1 through the long overload
        // of setOption; a string "1" set through the other overload does not count.
        if (Long.valueOf(1).equals(mOptions.get("start-on-prepared")) && mState == STATE_PREPARED) {
            start();
        }
    }

    private void notifyError(int extra) {
        if (mState == STATE_RELEASED || mState == STATE_IDLE) {
            return;
        }
        mState = STATE_ERROR;
        // The listener always gets what = MEDIA_ERROR_UNKNOWN with the cause in extra
        // (MEDIA_ERROR_IO for a source that can't be opened), where ijkplayer passes the native
        // error code as what.
        if (mOnErrorListener == null || !mOnErrorListener.onError(this, MEDIA_ERROR_UNKNOWN, extra)) {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        }
    }

    private static byte[] readHead(String source, Map<String, String> headers) throws IOException {
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (connection.getResponseCode() >= 400) {
                connection.disconnect();
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            in = connection.getInputStream();
        } else {
            String path = source.startsWith("file://") ? Uri.parse(source).getPath() : source;
            in = new FileInputStream(new File(path));
        }
        try {
            byte[] buffer = new byte[MAX_HEADER_BYTES];
            int total = 0;
            int read;
            while (total < buffer.length && (read = in.read(buffer, total, buffer.length - total)) > 0) {
                total += read;
            }
            byte[] head = new byte[total];
            System.arraycopy(buffer, 0, head, 0, total);
            return head;
        } finally {
            in.close();
        }
    }

    /**
     * Reads the movie duration (mvhd) and the first track's width and height (tkhd) from an MP4
     * header. Other formats leave them 0.
     */
    private void parseMp4(byte[] data) {
        parseBoxes(data, 0, data.length);
    }

    private void parseBoxes(byte[] data, int from, int to) {
        int pos = from;
        while (pos + 8 <= to) {
            long size = readUInt(data, pos);
            String type = new String(data, pos + 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
            int header = 8;
            if (size == 1 && pos + 16 <= to) {
                size = (readUInt(data, pos + 8) << 32) | readUInt(data, pos + 12);
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < header) {
                return;
            }
            int end = (int) Math.min(to, pos + size);
            if ("moov".equals(type) || "trak".equals(type)) {
                parseBoxes(data, pos + header, end);
            } else if ("mvhd".equals(type) && pos + header + 32 <= end) {
                int body = pos + header;
                int version = data[body] & 0xff;
                long timescale;
                long duration;
                if (version == 1) {
                    timescale = readUInt(data, body + 20);
                    duration = (readUInt(data, body + 24) << 32) | readUInt(data, body + 28);
                } else {
                    timescale = readUInt(data, body + 12);
                    duration = readUInt(data, body + 16);
                }
                if (timescale > 0) {
                    mDuration = duration * 1000 / timescale;
                }
            } else if ("tkhd".equals(type) && mVideoWidth == 0) {
                int body = pos + header;
                int version = data[body] & 0xff;
                int sizeOffset = body + (version == 1 ? 88 : 76);
                if (sizeOffset + 8 <= end) {
                    mVideoWidth = (int) (readUInt(data, sizeOffset) >> 16);
                    mVideoHeight = (int) (readUInt(data, sizeOffset + 4) >> 16);
                }
            }
            pos = end;
        }
    }

    /**
     * Reads the frame width and height from an FLV stream's first script tag (AMF0 "onMetaData"
     * with an ECMA array of named values). Other data leaves them as they are.
     */
    private void parseFlv(byte[] data) {
        if (data.length < 13 || data[0] != 'F' || data[1] != 'L' || data[2] != 'V') {
            return;
        }
        mFlv = true;
        int pos = (int) readUInt(data, 5) + 4;
        if (pos + 11 > data.length || data[pos] != 18) {
            return;
        }
        int end = Math.min(data.length, pos + 11 + (int) (readUInt(data, pos) & 0xffffff));
        pos += 11;
        if (pos + 3 > end || data[pos] != 2) {
            return;
        }
        pos += 3 + readUShort(data, pos + 1);
        if (pos + 5 > end || data[pos] != 8) {
            return;
        }
        pos += 5;
        while (pos + 3 <= end) {
            int keyLength = readUShort(data, pos);
            if (keyLength == 0 || pos + 3 + keyLength > end) {
                return;
            }
            String key = new String(data, pos + 2, keyLength, java.nio.charset.StandardCharsets.UTF_8);
            pos += 2 + keyLength;
            int type = data[pos++];
            if (type == 0 && pos + 8 <= end) {
                double value = Double.longBitsToDouble((readUInt(data, pos) << 32) | readUInt(data, pos + 4));
                if ("width".equals(key)) {
                    mVideoWidth = (int) value;
                } else if ("height".equals(key)) {
                    mVideoHeight = (int) value;
                }
                pos += 8;
            } else if (type == 1) {
                pos += 1;
            } else if (type == 2 && pos + 2 <= end) {
                pos += 2 + readUShort(data, pos);
            } else {
                return;
            }
        }
    }

    private static int readUShort(byte[] data, int pos) {
        return ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
    }

    private void notifyInfo(int what, int extra) {
        if (mOnInfoListener != null) {
            mOnInfoListener.onInfo(this, what, extra);
        }
        for (OnInfoListener listener : mPlayerListeners) {
            listener.onInfo(this, what, extra);
        }
    }

    private static long readUInt(byte[] data, int pos) {
        return ((data[pos] & 0xffL) << 24) | ((data[pos + 1] & 0xffL) << 16)
                | ((data[pos + 2] & 0xffL) << 8) | (data[pos + 3] & 0xffL);
    }

    @Override
    public void start() throws IllegalStateException {
        if (mState == STATE_PREPARED || mState == STATE_PAUSED || mState == STATE_COMPLETED) {
            if (mState == STATE_COMPLETED) {
                mBasePosition = 0;
            }
            boolean first = mState == STATE_PREPARED;
            mState = STATE_STARTED;
            mStartedAt = SystemClock.elapsedRealtime();
            if (first) {
                // Video rendering start is reported at once on the first start() after prepare,
                // with no frame drawn. ijkplayer sends it when the first frame is rendered, and
                // also sends audio rendering start and buffering start and end, none of which this
                // stub reports.
                notifyInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
            }
            scheduleCompletion();
        }
    }

    @Override
    public void pause() throws IllegalStateException {
        if (mState == STATE_STARTED) {
            mBasePosition = getCurrentPosition();
            mState = STATE_PAUSED;
            mHandler.removeCallbacks(mCompletionCheck);
        }
    }

    @Override
    public void stop() throws IllegalStateException {
        mHandler.removeCallbacks(mCompletionCheck);
        if (mState != STATE_RELEASED) {
            mBasePosition = 0;
            mState = STATE_IDLE;
        }
    }

    private void scheduleCompletion() {
        mHandler.removeCallbacks(mCompletionCheck);
        if (mFlv && mDuration == 0) {
            return;
        }
        long left = (long) ((mDuration - getCurrentPosition()) / mSpeed);
        mHandler.postDelayed(mCompletionCheck, Math.max(0, left));
    }

    private void checkCompletion() {
        if (mState != STATE_STARTED) {
            return;
        }
        if (getCurrentPosition() < mDuration) {
            scheduleCompletion();
            return;
        }
        if (mLooping) {
            mBasePosition = 0;
            mStartedAt = SystemClock.elapsedRealtime();
            if (mDuration > 0) {
                scheduleCompletion();
            }
            return;
        }
        mBasePosition = mDuration;
        mState = STATE_COMPLETED;
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(this);
        }
    }

    /**
     * Ignored here; ijkplayer keeps the screen on while playing through the SurfaceHolder given to
     * setDisplay.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return mVideoWidth;
    }

    @Override
    public int getVideoHeight() {
        return mVideoHeight;
    }

    @Override
    public boolean isPlaying() {
        return mState == STATE_STARTED;
    }

    @Override
    public void seekTo(long msec) throws IllegalStateException {
        mBasePosition = Math.max(0, Math.min(msec, mDuration));
        mStartedAt = SystemClock.elapsedRealtime();
        if (mState == STATE_STARTED) {
            scheduleCompletion();
        }
        mHandler.post(() -> {
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(this);
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (mState == STATE_STARTED) {
            long played = (long) ((SystemClock.elapsedRealtime() - mStartedAt) * mSpeed);
            return Math.min(mDuration, mBasePosition + played);
        }
        return mBasePosition;
    }

    @Override
    public long getDuration() {
        return mDuration;
    }

    @Override
    public void release() {
        mHandler.removeCallbacks(mCompletionCheck);
        mState = STATE_RELEASED;
        mOnPreparedListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnInfoListener = null;
        mPlayerListeners.clear();
    }

    @Override
    public void reset() {
        stop();
        mDataSource = null;
        mDuration = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Volume is ignored here, since no audio is produced; ijkplayer applies it to its audio
     * output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /** The audio stream the sound would go to (AudioManager.STREAM_*); only recorded, nothing plays. */
    public void setAudioStreamType(int streamType) {
        mAudioStreamType = streamType;
    }

    @Override
    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    @Override
    public boolean isLooping() {
        return mLooping;
    }

    public void setSpeed(float speed) {
        if (speed > 0) {
            mBasePosition = getCurrentPosition();
            mStartedAt = SystemClock.elapsedRealtime();
            mSpeed = speed;
        }
    }

    public float getSpeed(float defaultSpeed) {
        return mSpeed;
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public Bundle getMediaMeta() {
        return mMediaMeta;
    }

    public void setOption(int category, String name, long value) {
        mOptions.put(name, value);
    }

    public void setOption(int category, String name, String value) {
        mOptions.put(name, value);
    }

    public void setTag1(Object tag) {
        mTag1 = tag;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * The buffering listener is only stored and is never called here, unlike ijkplayer, which
     * reports buffering percentages as it loads.
     */
    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnPeriodicalQosStatListener(OnQosStatListener listener) {
        mOnQosStatListener = listener;
    }

    public void setOnPeriodicalLiveAdaptiveQosStatListener(OnLiveAdaptiveQosStatListener listener) {
        mOnLiveAdaptiveQosStatListener = listener;
    }

    public void setOnLogEventListener(OnLogEventListener listener) {
        mOnLogEventListener = listener;
    }

    /** Moves the playback clock to the given position without a seek callback. */
    public void updateCurrentWallClock(long positionMs) {
        mBasePosition = Math.max(0, Math.min(positionMs, mDuration));
        mStartedAt = SystemClock.elapsedRealtime();
    }

    public void setCodecFlag(int flag) {
        mOptions.put("codec-flag", (long) flag);
    }

    public void setSurfaceTexture(android.graphics.SurfaceTexture texture) {
        mSurface = texture == null ? null : new Surface(texture);
    }

    public void setCacheMode(int mode) {
        mOptions.put("cache-mode", (long) mode);
    }

    public void setCacheKey(String key) {
        mOptions.put("cache-key", key);
    }

    public void setCacheFlags(int flags) {
        mOptions.put("cache-flags", (long) flags);
    }

    public void setEnableAudioSpectrum(boolean enable) {
    }

    public void setOnFftDataCaptureListener(OnFftDataCaptureListener listener) {
    }

    public void setOnLiveVoiceCommentListener(OnLiveVoiceCommentListener listener) {
    }

    public void setOnAudioProcessPCMAvailableListener(OnAudioProcessPCMListener listener) {
    }

    public void setEnableClockUpdate(int enable) {
    }

    public void setBufferTimeMax(float seconds) {
    }

    public void setConfigJson(String json) {
        mOptions.put("config-json", json);
    }

    public void setConfig(com.kwai.player.KwaiPlayerConfig config) {
    }

    public void stopStatTimer() {
    }

    public void setLogEnabled(boolean enabled) {
    }

    public void setHevcCodecName(String name) {
        mOptions.put("hevc-codec-name", name);
    }

    public void setEnablePlayAudioGain(boolean enable) {
    }

    public void setAsyncCacheByteRangeSize(int size) {
    }

    public void setAsyncCacheFirstByteRangeSize(int size) {
    }

    public void setCacheUpstreamType(int type) {
    }

    public void setBufferedDataSourceSizeKB(int size) {
    }

    public void setDataSourceSeekReopenThresholdKB(int size) {
    }

    public void setCurlBufferSizeKb(int size) {
    }

    public void setCacheDownloadConnectTimeoutMs(int timeoutMs) {
    }

    public void setCacheDownloadReadTimeoutMs(int timeoutMs) {
    }

    public void setStartPlayBlockBufferMs(int bufferMs, int maxBufferMs) {
    }

    public void setCacheHttpConnectRetryCount(int count) {
    }

    public void setDccAlgorithm(boolean enable) {
    }

    public void setDccAlgMBTh_10(int threshold) {
    }

    public void setDccAlgPreReadMs(int preReadMs) {
    }

    public String getVodAdaptiveUrl() {
        return mDataSource;
    }

    /** Bytes read from the source so far (the header this stand-in reads). */
    public long getDownloadDataSize() {
        return mDownloadedBytes;
    }

    public long getDecodedDataSize() {
        return 0;
    }

    public long bufferEmptyDuration() {
        return 0;
    }

    public int bufferEmptyCount() {
        return 0;
    }

    public String getServerAddress() {
        if (mDataSource == null) {
            return "";
        }
        String host = Uri.parse(mDataSource).getHost();
        return host == null ? "" : host;
    }

    public float getVideoOutputFramesPerSecond() {
        return 0f;
    }

    public long getDtsDuration() {
        return 0;
    }

    public boolean isPlayable() {
        return mState == STATE_PREPARED || mState == STATE_STARTED || mState == STATE_PAUSED;
    }

    public com.kwai.player.qos.StreamQosInfo getStreamQosInfo() {
        return new com.kwai.player.qos.StreamQosInfo();
    }

    public com.kwai.player.debuginfo.model.AppLiveQosDebugInfo getAppLiveQosDebugInfo() {
        return new com.kwai.player.debuginfo.model.AppLiveQosDebugInfo();
    }

    public com.kwai.player.debuginfo.model.DebugInfo getDebugInfo() {
        com.kwai.player.debuginfo.model.DebugInfo info = new com.kwai.player.debuginfo.model.DebugInfo();
        com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew vod = new com.kwai.player.debuginfo.model.AppVodQosDebugInfoNew();
        vod.url = mDataSource;
        vod.domain = getServerAddress();
        vod.metaWidth = mVideoWidth;
        vod.metaHeight = mVideoHeight;
        vod.metaDurationMs = mDuration;
        vod.currentPositionMs = getCurrentPosition();
        vod.bitrate = getBitrate();
        vod.currentState = isPlaying() ? "playing" : "idle";
        vod.cacheDownloadedBytes = mDownloadedBytes;
        vod.cacheTotalBytes = mDownloadedBytes;
        vod.cacheStopReason = mState >= STATE_PREPARED ? CacheSessionListener.Util.STOP_REASON_FINISHED : 0;
        info.vodQosDebugInfo = vod;
        Object config = mOptions.get("config-json");
        info.playerConfigInfo.configJson = config == null ? "" : String.valueOf(config);
        return info;
    }

    public String getStatJson() {
        return "{}";
    }

    public float getVideoAvgFps() {
        return 0f;
    }

    public String getVideoStatJson() {
        return "{}";
    }

    public String getKwaiSign() {
        return "";
    }

    /**
     * Bits per second from the bytes read at prepare over the duration: 500000 bytes and 10000 ms
     * give 500000 * 8000 / 10000 = 400000. Reading stops at 4 MiB, so a larger file comes out too
     * low, and a source with no known duration gives 0.
     */
    public long getBitrate() {
        return mDuration > 0 ? mDownloadedBytes * 8000 / mDuration : 0;
    }

    /** Builds players; the cache and preload settings are only recorded. */
    public static class Builder {
        private final Context mContext;
        private CacheSessionListener mCacheSessionListener;
        private boolean mEnableCache;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setPreLoadDurationMs(int type, long durationMs) {
            return this;
        }

        public Builder enableCache(boolean enable) {
            mEnableCache = enable;
            return this;
        }

        public Builder setCacheSessionListener(CacheSessionListener listener) {
            mCacheSessionListener = listener;
            return this;
        }

        public Builder setVodManifest(int rotation, int videoHeight, int videoWidth, String rateConfig) {
            return this;
        }

        public IjkMediaPlayer build() {
            return new IjkMediaPlayer(this);
        }
    }

    public static class Util {
        /** Errors after which the player can't go on and must be rebuilt. */
        public static boolean isCriticalErrorInMediaPlayer(int what) {
            return what == MEDIA_ERROR_UNKNOWN || what == MEDIA_ERROR_SERVER_DIED
                    || what == MEDIA_ERROR_IO || what == MEDIA_ERROR_TIMED_OUT;
        }
    }

    public interface OnFftDataCaptureListener {
        void onFftDataCapture(float[] data);
    }

    public interface OnLiveVoiceCommentListener {
        void onLiveVoiceCommentChange(IMediaPlayer mp, String comment);
    }

    public interface OnAudioProcessPCMListener {
        void onAudioProcessPCMAvailable(IMediaPlayer mp, java.nio.ByteBuffer buffer, long pts,
                int channels, int sampleRate, int sampleFormat);
    }

    /** Adds a listener that hears the info events beside the one set with setOnInfoListener. */
    public void addPlayerListener(OnInfoListener listener) {
        mPlayerListeners.add(listener);
    }
}
