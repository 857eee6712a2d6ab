/*
 * Drives one face liveness check through the FaceVerifyStatus steps. onResume sets PREVIEW, which
 * opens the front camera through WeCamera; a camera status with code 0 moves to FINDFACE, and a
 * preview frame that arrives once metering areas exist moves to LIVEPREPARE, then FACELIVE and
 * UPLOAD. The static helpers that take the fragment are called from listener and runnable classes:
 * they post view work through ThreadUtil.runOnUiThread and write into the fragment's
 * package-private fields. Comparison results land in faceCode, faceMsg, sign, liveRate and
 * similarity. onVerifySuccess or reportError then either opens the result fragment or calls the
 * SDK result listener and finishes the activity. onDestroy calls releaseResources, which cancels
 * the timers, quits the mask and the liveness thread, unregisters the light sensor and releases
 * the camera.
 */
package com.webank.facelight.ui.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.kwai.android.gzone.R;
import com.tencent.youtufacelive.YTPreviewHandlerThread;
import com.tencent.youtufacelive.YTPreviewMask;
import com.webank.facelight.Request.GetFaceCompareResultReflectMode;
import com.webank.facelight.Request.Param;
import com.webank.facelight.config.local.LocalConfig;
import com.webank.facelight.result.FaceError;
import com.webank.facelight.result.FaceResult;
import com.webank.facelight.tools.FaceCountDownTimer;
import com.webank.facelight.tools.FrameProcessor;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.facelight.ui.camera.PreviewSizeSelector;
import com.webank.facelight.ui.component.CountDownView;
import com.webank.facelight.ui.component.FaceDetectView;
import com.webank.facelight.ui.component.PreviewFrameLayout;
import com.webank.mbank.wecamera.CameraConfigBuilder;
import com.webank.mbank.wecamera.WeCamera;
import com.webank.mbank.wecamera.config.UpdateRequest;
import com.webank.mbank.wecamera.config.feature.CameraFacing;
import com.webank.mbank.wecamera.config.operator.ParameterOperator;
import com.webank.mbank.wecamera.log.Logger;
import com.webank.mbank.wecamera.preview.PreviewFrame;
import com.webank.mbank.wecamera.view.CameraSurfaceView;
import com.webank.normal.thread.ThreadUtil;
import com.webank.normal.tools.LogUtil;
import com.webank.record.LiveConfigTypes;
import com.webank.record.VideoRecorder;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The live check. Steps (FaceVerifyStatus): PREVIEW opens the front camera; FINDFACE waits for the
 * liveness thread to find a face (OUTOFTIME after 20 s); LIVEPREPARE counts down; FACELIVE runs
 * the colour sequence at minimum exposure and records; UPLOAD sends the liveness data and best
 * image for comparison. Any failure or the comparison's answer goes to the result page.
 */
public class FaceLiveFragment extends BaseVerifyFragment implements FaceVerifyStatus.StatusListener {
    /**
     * Returned by getLogTag, so the callback classes log under the same tag.
     */
    static final String TAG = "FaceLiveFragment";
    /**
     * Used as both the total and the tick interval of the find-face timer, and divided by 1000 for
     * the error reason: 20000 gives "no face found in 20s".
     */
    private static final long FIND_FACE_TIMEOUT_MILLIS = 20000L;
    private static final int LIVE_FRAME_TARGET = 20;

    WbCloudFaceVerifySdk verifySdk;
    FaceVerifyStatus faceVerifyStatus;
    LocalConfig config;
    Handler handler;
    WeCamera wecamera;
    /**
     * Set true only when updateCameraStatus sees code 0, and cleared again when releaseResources
     * releases the camera.
     */
    boolean cameraReady;
    final CameraStatus cameraStatus = new CameraStatus();
    /**
     * onPreviewFrame leaves FINDFACE only once this list is non-null, so a face rectangle has to
     * arrive before the check can go on.
     */
    List<Camera.Area> meteringAreas;
    /**
     * Wraps mLiveThread; processFrame hands it each preview frame's bytes together with the
     * preview height.
     */
    FrameProcessor frameProcessor;
    LiveConfigTypes videoEncoder;
    YTPreviewMask previewMask;
    private YTPreviewHandlerThread mLiveThread;
    private SensorManager mSensorManager;
    private LightSensorListener mLightListener;
    private FaceCountDownTimer mFindFaceTimer;

    PreviewFrameLayout previewLayout;
    CameraSurfaceView cameraPreview;
    TextView tipText;
    TextView luxDebugText;
    View guideView;
    View faceFrame;
    CountDownView countDownView;
    FaceDetectView faceDetectView;

    // -1 looking for a face, 0 preparing, 1 live check, 2 uploading.
    int state = -1;
    /**
     * isUploadReady needs this to be 2, the value updateMaskState treats as the end of the colour
     * sequence.
     */
    int maskState = -1;
    int previewWidth;
    int previewHeight;
    int cameraId;
    int cameraFacing;
    int cameraOrientation;
    boolean isDark;
    String luxText;
    /**
     * Must be non-null before isUploadReady returns true; onUpload sends it together with
     * mBestImage.
     */
    String uploadData;
    /**
     * Base64 JPEG written by setBestImage; it is uploaded and also handed to the result page as
     * userImageString.
     */
    private String mBestImage;
    /**
     * errorCode, errorMessage and errorReason describe local failures, which are reported under
     * the NativeProcess domain.
     */
    String errorCode;
    String errorMessage;
    String errorReason;
    /**
     * faceCode and faceMsg hold the comparison service's answer and are read for every other error
     * domain.
     */
    String faceCode;
    String faceMsg;
    String sign;
    /**
     * A null value reaches the result page as "1".
     */
    String retry;
    String liveRate;
    String similarity;
    /**
     * Set only by onVerifySuccess, before the result page reads it.
     */
    boolean uploadVerifySuccess;

    static String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        verifySdk = WbCloudFaceVerifySdk.getInstance();
        faceVerifyStatus = new FaceVerifyStatus(this);
        config = LocalConfig.getInstance();
        // Recording in onFaceLive depends on this flag, so the SDK's videoUpload setting decides
        // whether a video is made.
        config.autoFocus = verifySdk.videoUpload;
        Logger.setPrinter(new VerifyLogAdapter(this));
        // Bound to the main looper, so handleMessage can touch views whichever thread sends the
        // message.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // 2: the colour sequence has ended, the count-down is no longer shown.
                if (message.what == 2 && countDownView != null) {
                    countDownView.setVisibility(View.GONE);
                }
            }
        };
        // The liveness thread is started before FrameProcessor wraps it, so frames passed on from
        // the first preview have a running thread; releaseResources quits it.
        mLiveThread = new YTPreviewHandlerThread(new UploadResultListener(this), new MeteringEventListener(this), LIVE_FRAME_TARGET);
        mLiveThread.start();
        frameProcessor = new FrameProcessor(mLiveThread);
        previewMask = new YTPreviewMask(new MaskStateListener(this), new MaskTickListener(this));
        mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        // With no sensor manager or no light sensor, hasLightSensor is false and mLightListener
        // stays null, so releaseResources skips unregistering.
        Sensor light = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        config.hasLightSensor = light != null;
        if (light != null) {
            mLightListener = new LightSensorListener(this);
            mSensorManager.registerListener(mLightListener, light, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public final void initViews() {
        addContentView(R.layout.wbcf_face_live_layout);
        hideTitleBar();
        previewLayout = findView(R.id.wbcf_live_preview_layout);
        tipText = findView(R.id.wbcf_live_tip_text);
        luxDebugText = findView(R.id.wbcf_live_lux_debug);
        guideView = findView(R.id.wbcf_live_guide);
        faceFrame = findView(R.id.wbcf_live_face_frame);
        countDownView = findView(R.id.wbcf_live_count_down);
        faceDetectView = findView(R.id.wbcf_live_face_detect);
        cameraPreview = new CameraSurfaceView(getActivity());
        // Index 0 puts the camera surface beneath every view already in the layout, so the tips,
        // frame and count-down draw over the preview.
        previewLayout.addView(cameraPreview, 0);
        ThreadUtil.runOnUiThread(new ColorUpdateRunnable(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A view receives key events only while it has focus, so the fragment's view takes focus
        // here to let BackKeyListener see back presses.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new BackKeyListener(this));
        // Only the first resume starts PREVIEW; later resumes keep the current step, so the camera
        // is not opened a second time.
        if (faceVerifyStatus.getStatus() == null) {
            faceVerifyStatus.setStatus(FaceVerifyStatus.Status.PREVIEW);
        }
    }

    @Override
    public void onDestroy() {
        // Resources are released before the base class tears the fragment down.
        releaseResources(this);
        super.onDestroy();
    }

    // ---- FaceVerifyStatus steps ----

    @Override
    public final void onPreview() {
        CameraConfigBuilder builder = new CameraConfigBuilder(getActivity());
        builder.facing = CameraFacing.FRONT;
        builder.previewSizes = new PreviewSizeSelector();
        builder.callback = cameraPreview;
        // Receives the open and configure events that WeCamera.start reports on its camera thread.
        builder.cameraListener = new CameraOpenedCallback(this);
        // WeCamera registers this object as the frame callback before the preview starts, so it
        // sees every frame.
        builder.focusCallback = new PreviewFrameCallback(this);
        wecamera = new WeCamera(builder, new CameraErrorListener(this));
        // Returns at once; opening runs on WeCamera's thread, and failures reach
        // CameraErrorListener.
        wecamera.start();
    }

    @Override
    public final void onFindFace() {
        state = -1;
        showStateTip(this, state);
        // Because the interval equals the total time, onTick has nothing to do, and onFinish fires
        // once after 20 s.
        mFindFaceTimer = new FaceCountDownTimer(FIND_FACE_TIMEOUT_MILLIS, FIND_FACE_TIMEOUT_MILLIS) {
            @Override
            public void onTick() {
            }

            @Override
            public void onFinish() {
                // The timer may finish after a face was found; checking for FINDFACE stops it from
                // overwriting a later step with OUTOFTIME.
                if (faceVerifyStatus.getStatus() == FaceVerifyStatus.Status.FINDFACE) {
                    faceVerifyStatus.setStatus(FaceVerifyStatus.Status.OUTOFTIME);
                }
            }
        };
        mFindFaceTimer.start();
    }

    @Override
    public final void onLivePrepare() {
        state = 0;
        showStateTip(this, state);
        new VerifyCountDownTimer(this).start();
    }

    @Override
    public final void onFaceLive() {
        state = 1;
        // Queued on the camera thread before the mask starts; onMaskEnd undoes it through
        // ExposureBackupRestorer.
        updateCamera(new ExposureCompensationSetter(this));
        previewMask.start();
        // Recording needs the videoUpload flag and a known preview size; a previewWidth still at 0
        // skips it. prepareUpload and releaseResources stop the recorder.
        if (config.autoFocus && previewWidth > 0) {
            VideoRecorder.getInstance().startRecord(previewWidth, previewHeight,
                    getActivity().getCacheDir() + "/wbcf_live.h264");
            new RecordCountDownTimer(this).start();
        }
    }

    @Override
    public final void onUpload() {
        state = 2;
        LogUtil.info(TAG, "upload liveness data");
        // Param.orderNo travels with the callback and is handed to onVerifySuccess only when the
        // comparison succeeds.
        GetFaceCompareResultReflectMode.requestExec(uploadData, mBestImage, new ReflectResultCallback(this, Param.orderNo));
    }

    @Override
    public final void onOutOfTime() {
        errorCode = "41004";
        errorMessage = "验证超时";
        errorReason = "no face found in " + FIND_FACE_TIMEOUT_MILLIS / 1000 + "s";
        // The NativeProcess domain makes reportError use errorCode, errorMessage and errorReason;
        // here that gives code "41004" with the reason "no face found in 20s".
        reportError(this, "WBFaceErrorDomainNativeProcess");
    }

    @Override
    public final void onError() {
        // Both ERROR and FINISHED stop the preview on the UI thread.
        ThreadUtil.runOnUiThread(new StopPreviewRunnable(this));
    }

    @Override
    public final void onFinished() {
        ThreadUtil.runOnUiThread(new StopPreviewRunnable(this));
    }

    // ---- camera ----

    final void updateCameraStatus(CameraStatus status) {
        // Code 0 means the camera opened; CameraStatus starts at -1, so a status that was never
        // filled in counts as a failure.
        if (status.code == 0) {
            cameraReady = true;
            // Posted to the UI thread so that the FINDFACE step, which starts a timer and updates
            // the tip, runs there whichever thread reported the status.
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    faceVerifyStatus.setStatus(FaceVerifyStatus.Status.FINDFACE);
                }
            });
        } else {
            // Every non-zero code is passed on as -1, which onCameraError turns into "41003".
            onCameraError(this, -1, status.message);
        }
    }

    final void applyCameraParameters(Camera.Parameters parameters) {
        LogUtil.info(TAG, "preview format " + parameters.getPreviewFormat());
        // Both operators go onto the camera thread's queue in this order and are applied one after
        // the other.
        updateCamera(new PreviewFormatConfigurator(this));
        updateCamera(new FocusAreaConfigurator(this));
    }

    final void setCameraOrientation(Camera camera, int orientation) {
        // The front camera's picture is mirrored, so a portrait screen turns it the other way.
        camera.setDisplayOrientation((360 - orientation) % 360);
    }

    private void updateCamera(ParameterOperator operator) {
        // Before onPreview and after releaseResources there is no camera, and the change is
        // dropped.
        if (wecamera != null) {
            wecamera.updateConfig(new UpdateRequest.Builder().configOperator(operator).build());
        }
    }

    static void onCameraError(FaceLiveFragment fragment, int code, String message) {
        // Only -2 maps to "41002" (missing camera permission); every other code maps to "41003".
        fragment.errorCode = code == -2 ? "41002" : "41003";
        fragment.errorMessage = code == -2 ? "权限异常，未获取相机权限" : "打开相机失败";
        fragment.errorReason = message;
        ThreadUtil.runOnUiThread(new ShowErrorRunnable(fragment, "WBFaceErrorDomainNativeProcess"));
    }

    static void onPreviewFrame(FaceLiveFragment fragment, PreviewFrame frame) {
        // The frame itself is not read: it serves as a trigger once the status is FINDFACE, state
        // is -1 and metering areas exist.
        if (fragment.faceVerifyStatus.getStatus() == FaceVerifyStatus.Status.FINDFACE && fragment.state == -1
                && fragment.meteringAreas != null) {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, because the timer may have moved the status
                    // to OUTOFTIME between posting and running.
                    if (fragment.faceVerifyStatus.getStatus() == FaceVerifyStatus.Status.FINDFACE) {
                        fragment.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.LIVEPREPARE);
                    }
                }
            });
        }
    }

    static void processFrame(FaceLiveFragment fragment, PreviewFrame frame) {
        // Frames with no preview size are dropped.
        if (frame.previewSize != null) {
            fragment.frameProcessor.process(frame.data, frame.previewSize.height);
        }
    }

    static void setMeteringRect(FaceLiveFragment fragment, Rect rect) {
        List<Camera.Area> areas = new ArrayList<>();
        // 1000 is the largest weight Camera.Area accepts, and the list holds this single area.
        areas.add(new Camera.Area(rect, 1000));
        ThreadUtil.runOnUiThread(new SetMeteringRectRunnable(fragment, areas));
    }

    // ---- colour sequence ----

    static void updateMaskState(FaceLiveFragment fragment, int maskState) {
        // 0 applies the text colour, 2 (end of sequence) runs a colour update, and any other value
        // applies the first mask colour.
        if (maskState == 0) {
            ThreadUtil.runOnUiThread(new ApplyTextColorRunnable(fragment));
        } else if (maskState == 2) {
            ThreadUtil.runOnUiThread(new ColorUpdateRunnable(fragment));
        } else {
            ThreadUtil.runOnUiThread(new ApplyStateRunnable(fragment, YTPreviewMask.COLORS[0]));
        }
    }

    static void onMaskEnd(FaceLiveFragment fragment) {
        fragment.updateCamera(new ExposureBackupRestorer(fragment));
    }

    static void prepareVerifyUi(FaceLiveFragment fragment) {
        // Both changes are posted separately and run in posting order.
        ThreadUtil.runOnUiThread(new ToggleVisibilityRunnable(fragment, View.GONE));
        ThreadUtil.runOnUiThread(new SetTextColorRunnable(fragment, getColor(fragment, R.color.wbcf_sdk_base_blue)));
    }

    static void setGuideVisibility(FaceLiveFragment fragment, int visibility) {
        // Only GONE uses HideGuideRunnable; any other value, INVISIBLE included, makes the guide
        // visible.
        if (visibility == View.GONE) {
            ThreadUtil.runOnUiThread(new HideGuideRunnable(fragment));
        } else {
            ThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    fragment.guideView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    static void showStateTip(FaceLiveFragment fragment, int state) {
        // -1 shows the find-face tip, 0 the keep-still tip, and any other state (1 or 2) the
        // in-verify tip.
        int textRes = state == -1 ? R.string.wbcf_tip_find_face
                : state == 0 ? R.string.wbcf_tip_keep_still : R.string.wbcf_in_verify;
        ThreadUtil.runOnUiThread(new SetTextResRunnable(fragment, textRes));
    }

    static int getColor(FaceLiveFragment fragment, int colorRes) {
        return fragment.getResources().getColor(colorRes);
    }

    final void refreshState() {
        showStateTip(this, state);
    }

    /**
     * Runs on the UI thread and skips the call while faceDetectView is still null.
     */
    final void refreshViews() {
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (faceDetectView != null) {
                    faceDetectView.setState(state);
                }
            }
        });
    }

    // ---- upload and result ----

    static void setBestImage(FaceLiveFragment fragment, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 90, and NO_WRAP keeps the Base64 text on one line with no line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        fragment.mBestImage = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        ThreadUtil.runOnUiThread(new BlurBackgroundUpdater(fragment, bitmap));
    }

    static void prepareUpload(FaceLiveFragment fragment) {
        // The recording stops before the exposure is restored, so the last recorded frames keep
        // the sequence's exposure.
        VideoRecorder.getInstance().stopRecord();
        onMaskEnd(fragment);
    }

    /** Upload starts once the colour sequence has ended and the liveness data is in. */
    static boolean isUploadReady(FaceLiveFragment fragment) {
        // Excluding UPLOAD keeps a second caller from starting a second upload once the status has
        // moved on.
        return fragment.maskState == 2 && fragment.uploadData != null
                && fragment.faceVerifyStatus.getStatus() != FaceVerifyStatus.Status.UPLOAD;
    }

    static void onVerifySuccess(FaceLiveFragment fragment, String token) {
        LogUtil.info(TAG, "verify success, order " + token);
        fragment.uploadVerifySuccess = true;
        // FINISHED is set first, so a later reportError returns early and cannot overwrite the
        // success.
        fragment.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.FINISHED);
        // When the success page is shown, isFinished stays unset and no listener is called here;
        // the result page takes over.
        if (fragment.verifySdk.showSuccessPage) {
            fragment.showResultPage(false);
            return;
        }
        fragment.verifySdk.isFinished = true;
        if (fragment.verifySdk.resultListener != null) {
            FaceResult result = new FaceResult();
            result.success = true;
            result.orderNo = fragment.sign;
            result.token = fragment.liveRate;
            result.userId = fragment.similarity;
            fragment.verifySdk.resultListener.onResult(result);
        }
        // A detached fragment has no activity to finish, and the result has already been delivered
        // at this point.
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    /**
     * Ends the check with a failure of the given domain: local failures (NativeProcess) carry
     * errorCode/errorMessage/errorReason, comparison failures faceCode/faceMsg. Reported once.
     */
    static void reportError(FaceLiveFragment fragment, String domain) {
        FaceVerifyStatus.Status status = fragment.faceVerifyStatus.getStatus();
        // ERROR or FINISHED means a result went out already, so a late comparison failure or a
        // second local error is dropped.
        if (status == FaceVerifyStatus.Status.ERROR || status == FaceVerifyStatus.Status.FINISHED) {
            return;
        }
        // Any domain other than NativeProcess counts as a comparison failure and reads faceCode
        // and faceMsg.
        boolean localError = "WBFaceErrorDomainNativeProcess".equals(domain);
        LogUtil.error(TAG, "verify failed: " + domain + " " + (localError ? fragment.errorCode + " " + fragment.errorReason
                : fragment.faceCode + " " + fragment.faceMsg));
        // Setting ERROR triggers onError, which stops the preview before the result is shown or
        // delivered.
        fragment.faceVerifyStatus.setStatus(FaceVerifyStatus.Status.ERROR);
        if (fragment.verifySdk.showFailPage) {
            fragment.showResultPage(localError);
            return;
        }
        fragment.verifySdk.isFinished = true;
        if (fragment.verifySdk.resultListener != null) {
            FaceResult result = new FaceResult();
            result.success = false;
            result.orderNo = fragment.sign;
            FaceError error = new FaceError();
            error.domain = domain;
            // For a local error, detail carries errorReason; for a comparison error, both message
            // and detail carry faceMsg.
            error.code = localError ? fragment.errorCode : fragment.faceCode;
            error.message = localError ? fragment.errorMessage : fragment.faceMsg;
            error.detail = localError ? fragment.errorReason : fragment.faceMsg;
            result.error = error;
            fragment.verifySdk.resultListener.onResult(result);
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }

    private void showResultPage(boolean localError) {
        // Outside FaceVerifyActivity nothing happens: no result page opens and no listener is
        // called on this path.
        if (!(getActivity() instanceof FaceVerifyActivity)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("FACE_UPLOAD_VERIFY_SUCCESS", uploadVerifySuccess);
        bundle.putBoolean("faceLocalError", localError);
        bundle.putString("faceShowMsg", errorMessage);
        bundle.putString("faceCode", localError ? errorCode : faceCode);
        bundle.putString("faceMsg", localError ? errorReason : faceMsg);
        bundle.putString("sign", sign);
        bundle.putString("liveRate", liveRate);
        bundle.putString("similiraty", similarity);
        // A missing retry flag is passed on as "1".
        bundle.putString("isRetry", retry == null ? "1" : retry);
        bundle.putString("userImageString", mBestImage);
        ((FaceVerifyActivity) getActivity()).switchFragment(FaceVerifyActivity.FragmentType.FaceResultFragment, bundle);
    }

    static void releaseResources(FaceLiveFragment fragment) {
        // Each resource is null-checked, and the camera, liveness thread and light listener fields
        // are cleared, so a second call skips those.
        if (fragment.mFindFaceTimer != null) {
            fragment.mFindFaceTimer.cancel();
        }
        if (fragment.countDownView != null) {
            fragment.countDownView.cancel();
        }
        if (fragment.previewMask != null) {
            fragment.previewMask.quit();
        }
        if (fragment.mSensorManager != null && fragment.mLightListener != null) {
            fragment.mSensorManager.unregisterListener(fragment.mLightListener);
            fragment.mLightListener = null;
        }
        if (fragment.wecamera != null) {
            // release stops the camera, releases the listeners and shuts down WeCamera's thread,
            // in that order.
            fragment.wecamera.release();
            fragment.wecamera = null;
            fragment.cameraReady = false;
        }
        if (fragment.mLiveThread != null) {
            fragment.mLiveThread.quit();
            fragment.mLiveThread = null;
        }
        // Runs whether or not recording was ever started.
        VideoRecorder.getInstance().stopRecord();
    }

    /** What the camera reported on opening: code 0 and "success", or a failure. */
    static final class CameraStatus {
        int code = -1;
        String message;
    }
}
