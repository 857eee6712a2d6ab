/*
 * Records the screen to an MP4 file in the user cache directory while running as a foreground
 * service, and reports its state over EventBus. onStartCommand sizes the video from the display
 * and the preferences and gets a MediaProjection from the intent passed in. For two matched device
 * names it runs ScreenEncoder on its own thread, which feeds a MediaCodec into a MediaMuxer; on
 * other devices it drives a MediaRecorder fed by a virtual display. A stop can arrive as a "stop"
 * intent, as a RecorderRequestEvent or on screen-off. stopRecord ends the recording, drops clips
 * of two seconds or less and empty files, and otherwise notifies the user. finishService then
 * unregisters from EventBus and stops the service.
 */
package com.kwai.livepartner.live.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.RemoteViews;

import com.kwai.android.gzone.R;
import com.kwai.async.AsyncExecutor;
import com.kwai.livepartner.live.activity.LocalVideosActivity;
import com.kwai.livepartner.live.activity.PublishToKwaiActivity;
import com.kwai.livepartner.live.activity.RecordScreenActivity;
import com.kwai.livepartner.live.event.LiveStoppedEvent;
import com.kwai.livepartner.live.event.RecorderRequestEvent;
import com.kwai.livepartner.live.event.RecorderStateEvent;
import com.kwai.livepartner.live.event.TimeEvent;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.util.FileCacheUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.utility.io.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class RecordScreenService extends Service{

    private static final String TAG = "RecordScreenService";
    private MediaRecorder mediaRecorder;
    private ScreenEncoder encoder;
    private MediaProjectionManager projectionManager;
    private MediaProjection mediaProjection;
    private int videoWidth;
    private int videoHeight;
    private boolean landscape;
    /**
     * Chosen per quality in onStartCommand and passed only to ScreenEncoder; initRecorder sets the
     * MediaRecorder bitrate itself.
     */
    private int bitRate;
    private int frameRate;
    private File outputFile;
    /**
     * Wall-clock start in milliseconds, set only after recording has started. stopRecord subtracts
     * it from the current time to find short clips.
     */
    private long startTime;
    private VirtualDisplay virtualDisplay;
    private Thread encoderThread;
    /**
     * Set when starting fails, so the stopRecord reached afterwards through REQUEST_STOP skips the
     * length checks and the completion notification. It is reset before each MediaRecorder
     * attempt.
     */
    private boolean recordFailed = false;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Goes foreground at once with notification id 1, the same id onStartCommand may reuse to swap
     * in the tap-to-stop notification. Registering with EventBus here pairs with the unregister in
     * finishService.
     */
    @Override
    public void onCreate() {
        DebugLog.debug(TAG, "onCreate");
        super.onCreate();
        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.notification_icon_small)
                .setContentTitle(getResources().getString(R.string.live_partner_app_name))
                .setContentText(getResources().getString(R.string.live_partner_is_running));
        startForeground(1, builder.build());

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filter);
        EventBus.getDefault().register(this);
    }

    /**
     * Acts only on screen-off and only when the preference asks for it. With POSTING delivery, the
     * posted stop runs stopRecord on the receiver's thread.
     */
    BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                if (LivePartnerPrefs.isStopRecordScreenOff()) {
                    EventBus.getDefault().post(new RecorderRequestEvent(RecorderRequestEvent.State.REQUEST_STOP));
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.debug(TAG, "onStartCommand");
        // With no intent there is no projection result to use, so nothing is recorded.
        if (intent == null) {
            return Service.START_NOT_STICKY;
        }
        String action = intent.getAction();
        // The "stop" action comes from the notification PendingIntent built below, so tapping the
        // notification reaches stopRecord through this branch.
        if ("stop".equals(action)) {
            stopRecord();
            return Service.START_NOT_STICKY;
        }

        landscape = LivePartnerPrefs.isRecorderLandscape();
        Point size = new Point();
        WindowManager wm = (WindowManager) getBaseContext().getSystemService(
            Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealSize(size);

        int width = size.x;
        int height = size.y;

        // w is the shorter display side and h the longer one, so the sizing comes out the same in
        // either orientation.
        int w = width < height ?  width : height;
        int h = height > width ? height : width;

        if (LivePartnerPrefs.isRecorderHd()) {
            bitRate = 3000000;
            videoHeight = 1280;
        } else {
            bitRate = 1500000;
            videoHeight = 960;
        }
        // The long side is fixed at 960 or 1280 and the short side is scaled to keep the display's
        // aspect ratio. For a 1080 by 2340 display in standard quality, 1080 * 960 / 2340 gives
        // 443 after integer division; that is odd and becomes 444. In HD, 1080 * 1280 / 2340 gives
        // 590, which stays. H.264 with 4:2:0 chroma needs even sides.
        videoWidth = w * videoHeight / h;
        if ((videoWidth & 1) != 0) {
            ++videoWidth;
        }
        if ((videoHeight & 1) != 0) {
            ++videoHeight;
        }
        frameRate = 30;

        // Landscape swaps the sides so the long side becomes the width; for example, 444 by 960
        // becomes 960 by 444.
        if (landscape){
            int temp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = temp;
        }
        // key_result must hold the data intent from the screen-capture permission result, since
        // RESULT_OK is passed regardless. On the MediaRecorder path, a null projection throws at
        // createVirtualDisplay and lands in the NullPointerException handler below.
        Intent intent1 = intent.getParcelableExtra("key_result");
        projectionManager = (MediaProjectionManager) getSystemService
                (MEDIA_PROJECTION_SERVICE);
        mediaProjection = projectionManager.getMediaProjection(Activity.
                RESULT_OK, intent1);
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        DebugLog.debug(TAG, "startRecord");
        // Replaces the id-1 foreground notification with one whose tap sends the "stop" action
        // back to this service. FLAG_UPDATE_CURRENT keeps a single PendingIntent for request code
        // 101.
        if (LivePartnerPrefs.isStopRecordByNotification()) {
            Intent intent2 = new Intent(this, RecordScreenService.class);
            intent2.setAction("stop");
            RemoteViews contentView = new RemoteViews(getPackageName(),
                    R.layout.notification_stop_record);
            Notification.Builder builder = new Notification.Builder(this);
            builder.setContent(contentView)
                    .setSmallIcon(R.drawable.notification_icon_small)
                    .setContentTitle(getString(R.string.is_recording))
                    .setContentText(getString(R.string.tap_to_stop_record));
            PendingIntent pendingIntent =
                    PendingIntent.getService(this, 101, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
            startForeground(1, builder.build());
        }
        // special Device
        if (GifshowApplication.carrierName.toLowerCase().contains("x6d") ||
                GifshowApplication.carrierName.toLowerCase().contains("x6plus")) {
            // On the matched devices, the file name is fixed here and the encoder thread builds
            // its own virtual display and muxer. Failures there happen on that thread and are not
            // caught by the handlers below.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            createOutputFile();
            encoder = new ScreenEncoder(videoWidth, videoHeight, bitRate,
                    metrics.densityDpi, frameRate, mediaProjection, outputFile.getAbsolutePath());
            encoderThread = new Thread(encoder);
            encoderThread.start();
        } else {
            recordFailed = false;
            // The order matters. initRecorder sets sources, format and encoders; prepare makes the
            // input surface available; the virtual display is created on that surface; only then
            // does start run.
            mediaRecorder = new MediaRecorder();
            try {
                initRecorder();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                DebugLog.debug(TAG, "MediaRecorder prepare");
                mediaRecorder.prepare();
                DebugLog.debug(TAG, "MediaRecorder prepare done");
                virtualDisplay = mediaProjection.createVirtualDisplay("screen_recorder",
                        videoWidth, videoHeight, metrics.densityDpi,
                        DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                        mediaRecorder.getSurface(), null /*Callbacks*/,
                        null /*Handler*/);
                DebugLog.debug(TAG, "MediaRecorder start");
                mediaRecorder.start();
                DebugLog.debug(TAG, "MediaRecorder start done");
            } catch (NullPointerException e) {
                recordFailed = true;
                DebugLog.error(TAG, e, "start record NullPointerException");
                ToastUtil.infoNativeToast(R.string.live_partner_record_error_for_media_projection_null);
                EventBus.getDefault().post(new RecorderRequestEvent(RecorderRequestEvent.State.REQUEST_PAUSE));
                return Service.START_NOT_STICKY;
            } catch (FileNotFoundException e) {
                recordFailed = true;
                DebugLog.error(TAG, e, "start record FileNotFoundException");
                ToastUtil.infoNativeToast(R.string.live_partner_record_error_need_retry);
                EventBus.getDefault().post(new RecorderRequestEvent(RecorderRequestEvent.State.REQUEST_STOP));
                return Service.START_NOT_STICKY;
            } catch (IllegalStateException e) {
                recordFailed = true;
                DebugLog.error(TAG, e, "start record IllegalStateException");
                ToastUtil.infoNativeToast(R.string.live_partner_record_error_need_retry);
                EventBus.getDefault().post(new RecorderRequestEvent(RecorderRequestEvent.State.REQUEST_STOP));
                return Service.START_NOT_STICKY;
            } catch (RuntimeException | IOException e) {
                DebugLog.error(TAG, e, "start record RuntimeException | IOException");
                recordFailed = true;
                ToastUtil.infoNativeToast(R.string.live_partner_record_error_need_retry);
                EventBus.getDefault().post(new RecorderRequestEvent(RecorderRequestEvent.State.REQUEST_STOP));
                return Service.START_NOT_STICKY;
            }
        }
        // Reached only when starting did not throw on this thread. The sticky TimeEvent lets
        // subscribers that register later still receive the start time.
        startTime = System.currentTimeMillis();
        EventBus.getDefault().post(new RecorderStateEvent(RecorderStateEvent.State.START));
        EventBus.getDefault().postSticky(new TimeEvent(System.currentTimeMillis()));
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (encoder != null){
            encoder.requestStop();
            encoder = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        unregisterReceiver(screenOffReceiver);
    }

    /**
     * MediaRecorder requires sources before the output format, and the format before the encoders
     * and the video settings. The output file is created here so its path is set before prepare.
     */
    private void initRecorder(){
        DebugLog.debug(TAG, "initRecorder");
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setVideoFrameRate(frameRate);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        mediaRecorder.setVideoEncodingBitRate(8*1000*1000);
        createOutputFile();
        mediaRecorder.setOutputFile(outputFile.getAbsolutePath());
        DebugLog.debug(TAG, "initRecorder done");
    }

    /**
     * POSTING delivery runs this on whichever thread posted the event. REQUEST_PAUSE resets the
     * recorder without stopping it and deletes the partial file, with no length or size check. It
     * then posts STOP and ends the service.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RecorderRequestEvent event) {
        switch(event.state){
            case REQUEST_PAUSE:
                DebugLog.debug(TAG, "resetRecord");
                if (mediaRecorder != null) {
                    mediaRecorder.reset();
                }
                if (mediaProjection != null) {
                    mediaProjection.stop();
                }
                if (virtualDisplay != null) {
                    virtualDisplay.release();
                }
                deleteFile();
                EventBus.getDefault().post(new RecorderStateEvent(RecorderStateEvent.State.STOP));
                finishService();
                break;
            case REQUEST_STOP:
                stopRecord();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LiveStoppedEvent event) {
        Intent intent = new Intent(getApplicationContext(), RecordScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void createOutputFile() {
        DebugLog.debug(TAG, "initFile");
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // The name is the local date and time down to the second, zero-padded, so two files
        // created within the same second get the same name. mkdir creates only the last directory
        // level.
        String fileName = String.format("%4d-%02d-%02d_%02d_%02d_%02d.mp4", year, month, day,
                hour, minute, second);

        File directory = FileCacheUtils.getUserCacheDir();
        if (!directory.exists()) {
            directory.mkdir();
        }
        outputFile = new File(directory, fileName);
        DebugLog.debug(TAG, outputFile.getAbsolutePath(), "initFile done");
    }

    private void finishService() {
        EventBus.getDefault().unregister(this);
        stopSelf();
    }

    /**
     * Stops whichever recording path is active, then stops the projection and releases the
     * display. It then decides whether to keep the file, and in every case posts STOP and ends the
     * service.
     */
    private void stopRecord() {
        DebugLog.debug(TAG, "stopRecord");
        boolean stopRecorderFailed = false;
        // The encoder thread finishes and closes the file on its own after this flag is set; this
        // waits for it to do so.
        if (encoder != null) {
            encoder.requestStop();
            if (encoderThread != null) {
                try {
                    encoderThread.join();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; the method then continues without knowing
                    // whether the encoder thread has finished.
                    Thread.currentThread().interrupt();
                }
            }
        }else if (mediaRecorder != null) {
            try {
                DebugLog.debug(TAG, "MediaRecorder stop");
                // MediaRecorder.stop throws a RuntimeException when no valid data was captured,
                // which is treated here as a video that is too short. IllegalStateException is
                // itself a RuntimeException, so it must be caught first.
                mediaRecorder.stop();
                mediaRecorder.reset();
                DebugLog.debug(TAG, "MediaRecorder stop done");
            } catch (IllegalStateException e) {
                DebugLog.error(TAG, e, "stop record IllegalStateException");
                stopRecorderFailed = true;
                ToastUtil.infoNativeToast(R.string.live_partner_record_error_need_retry);
                deleteFile();
            } catch (RuntimeException e) {
                DebugLog.error(TAG, e, "stop record RuntimeException");
                stopRecorderFailed = true;
                ToastUtil.alertInPendingActivity(LocalVideosActivity.class, R.string.live_partner_video_too_short);
                deleteFile();
            }
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        // Skipped when starting or stopping failed, since those paths already told the user.
        // Example: a stop 1500 ms after start deletes the file and shows the short-record tip.
        if (!recordFailed && !stopRecorderFailed) {
            if (System.currentTimeMillis() - startTime <= 2 * 1000) {
                deleteFile();
                ToastUtil.infoNativeToast(R.string.record_short_tips);
            } else if (outputFile != null && FileUtils.getSize(outputFile.getPath()) == 0) {
                deleteFile();
                ToastUtil.infoNativeToast(R.string.live_partner_record_error);
            } else {
                // The completion notification uses id 1000, which differs from the foreground id
                // 1, so it is not the notification removed when the service stops.
                Notification.Builder builder = new Notification
                        .Builder(GifshowApplication.getAppContext());
                builder.setSmallIcon(R.drawable.notification_icon_small)
                        .setContentTitle(getString(R.string.record_complete_title))
                        .setContentText(getString(R.string.record_complete_content))
                        .setAutoCancel(true);
                Intent intent = new Intent(GifshowApplication.getAppContext(),
                        LocalVideosActivity.class);
                intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
                intent.putExtra("openAnimation", true);

                PendingIntent pendingIntent = PendingIntent.getActivity(GifshowApplication
                        .getAppContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                builder.setContentIntent(pendingIntent);
                builder.setPriority(Notification.PRIORITY_MAX);
                builder.setDefaults(Notification.DEFAULT_VIBRATE);
                NotificationManager notificationManager = (NotificationManager)
                        GifshowApplication.getAppContext().getSystemService(NOTIFICATION_SERVICE);
                notificationManager.notify(1000, builder.build());
                // Depending on the preference, either opens the publish activity with the file
                // path under "filename" or only shows a toast.
                if (LivePartnerPrefs.isShowPublishToKwaiDialog()) {
                    Intent intent1 = new Intent(RecordScreenService.this, PublishToKwaiActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", outputFile.getPath());
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                } else {
                    ToastUtil.infoNativeToast(R.string.record_complete_title);
                }
            }
        }
        EventBus.getDefault().post(new RecorderStateEvent(RecorderStateEvent.State.STOP));
        finishService();
    }

    /**
     * Deletes on a background executor. The runnable reads outputFile when it runs, not when it is
     * submitted.
     */
    private void deleteFile() {
        DebugLog.debug(TAG, "deleteFile");
        AsyncExecutor.submit(new Runnable() {
            @Override
            public final void run() {
                if (outputFile != null) {
                    FileUtils.deleteFile(outputFile.getPath());
                }
            }
        });
    }

    /**
     * Owns an H.264 MediaCodec encoder, its input surface, a virtual display that mirrors the
     * projection into that surface, and a MediaMuxer that writes the MP4. requestStop is the only
     * signal crossing threads and is held in an AtomicBoolean. The drain loop ends at its next
     * check, and run's finally block releases everything.
     */
    public final class ScreenEncoder implements Runnable {

        /**
         * True once the muxer has its track and has started; writing samples and stopping the
         * muxer both depend on it.
         */
        private boolean trackAdded = false;
        private int trackIndex = -1;
        private MediaCodec encoder;
        private AtomicBoolean stopRequested = new AtomicBoolean(false);
        private MediaMuxer muxer;
        private MediaCodec.BufferInfo bufferInfo;

        private int width;
        private int height;
        private int bitRate;
        private int frameRate;
        private int dpi;
        private MediaProjection projection;
        private Surface inputSurface;
        private String outputPath;
        private VirtualDisplay virtualDisplay;
        public ScreenEncoder(int width, int height, int bitRate, int dpi, int frameRate,
                             MediaProjection projection, String outputPath) {
            this.width = width;
            this.height = height;
            this.bitRate = bitRate;
            this.dpi = dpi;
            this.frameRate = frameRate;
            this.projection = projection;
            bufferInfo = new MediaCodec.BufferInfo();
            // Adds the extension when it is missing, so "a" becomes "a.mp4".
            if (!outputPath.endsWith(".mp4")) {
                outputPath += ".mp4";
            }
            this.outputPath = outputPath;
        }
        public final void requestStop() {
            stopRequested.set(true);
        }

        public final void run() {
            StringBuilder sb = new StringBuilder();
            sb.append("run: ").append(width).append("   ").append(height).append("  ").append(bitRate)
              .append("  ").append(dpi).append("  ").append(frameRate);
            try {
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                        MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
                format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
                // Requests a key frame every 10 seconds.
                format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10);
                encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
                encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                inputSurface = encoder.createInputSurface();
                encoder.start();

                muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
                // The display is created after the encoder has started, so frames land on a live
                // input surface.
                virtualDisplay = projection.createVirtualDisplay("RecordScreenService_Video",
                        width, height, dpi, 1 /**VIRTUAL_DISPLAY_FLAG_PUBLIC*/, inputSurface, null, null);
                drainEncoder();
            } catch (IOException e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                throw new RuntimeException("Muxur:::", e);
            } finally {
                releaseResources();
            }
        }

        /**
         * Pulls encoded output until requestStop is called, waiting up to 10000 microseconds per
         * dequeue. The format-change signal must come before any data buffer, because the muxer
         * accepts samples only after addTrack and start.
         */
        private void drainEncoder() {
            while (!stopRequested.get()) {
                int index = encoder.dequeueOutputBuffer(bufferInfo, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // A second format change throws, because a started muxer cannot take a new
                    // track.
                    if (trackAdded) {
                        throw new IllegalStateException("format changed");
                    }
                    MediaFormat outFormat = encoder.getOutputFormat();
                    trackIndex = muxer.addTrack(outFormat);
                    muxer.start();
                    trackAdded = true;
                } else if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    SystemClock.sleep(10);
                } else if (index >= 0) {
                    if (!trackAdded) {
                        throw new IllegalStateException("MediaMuxer is  not add the  addTrack format ");
                    }
                    ByteBuffer buffer = encoder.getOutputBuffer(index);
                    // Codec config data is not written as a sample, because the muxer already
                    // received it through the output format. Zeroing the size makes the write
                    // below skip this buffer.
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        bufferInfo.size = 0;
                    }
                    if (bufferInfo.size == 0) {
                        buffer = null;
                    }
                    if (buffer != null) {
                        // Position and limit narrow the buffer to the valid bytes the codec
                        // reported.
                        buffer.position(bufferInfo.offset);
                        buffer.limit(bufferInfo.offset + bufferInfo.size);
                        muxer.writeSampleData(trackIndex, buffer, bufferInfo);
                    }
                    // Every dequeued buffer goes back to the codec, whether written or not;
                    // otherwise the encoder runs out of output buffers.
                    encoder.releaseOutputBuffer(index, false);
                }
            }
        }

        /**
         * Stops the encoder before releasing the display that feeds it, then stops the projection.
         * The muxer is stopped only if it was started, since stopping an unstarted muxer throws.
         * Fields are nulled so a repeated call skips them.
         */
        private void releaseResources() {
            if (encoder != null) {
                encoder.stop();
                encoder.release();
                encoder = null;
            }
            if (virtualDisplay != null) {
                virtualDisplay.release();
                virtualDisplay = null;
            }
            if (projection != null) {
                projection.stop();
                projection = null;
            }
            if (muxer != null) {
                if (trackAdded) {
                    muxer.stop();
                }
                muxer.release();
                muxer = null;
            }
            bufferInfo = null;
            trackIndex = -1;
        }

    }
}
