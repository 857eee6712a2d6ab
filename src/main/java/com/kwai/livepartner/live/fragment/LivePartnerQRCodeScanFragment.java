/*
 * Runs a full-screen QR scanner. onCreateView builds an ordered list of result handlers, inflates
 * and binds the layout, sizes a status-bar spacer and installs a ZXingView delegate. After each
 * scan, detection stops, the device vibrates and plays a sound, and the text goes to each handler
 * in turn until one accepts it. Detection restarts one second later unless the fragment has been
 * paused since. The cast-screen handler reads connection data from the URL's query. The login
 * handler's onDone callback fills and shows the unknown-code mask. The paused flag is shared
 * between the lifecycle callbacks and the delayed restart.
 */
package com.kwai.livepartner.live.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.CastScreenPrepareActivity;
import com.kwai.livepartner.live.model.CastScreenInfo;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.debug.DebugLog;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.util.PermissionHelper;
import com.velbeno.plugin.logging.TaskDetailLogger;
import com.velbeno.plugin.qrlogin.QrCodeCallback;
import com.velbeno.plugin.qrlogin.QrCodeLoginHandler;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

public class LivePartnerQRCodeScanFragment extends BaseRecyclerFragment {
    @BindView(R.id.fake_status_bar)
    View mFakeStatusBar;
    @BindView(R.id.zxingview)
    ZXingView mZxingview;
    /**
     * Main-thread handler for the delayed restart and the delayed reveal of the scanner; onDestroy
     * removes all of its pending work.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first successful scan and released in onDestroy; it stays null if nothing was
     * ever scanned.
     */
    private SoundPool soundPool;
    /**
     * True between onPause and onResume; the delayed restart reads it, so detection is not resumed
     * while the fragment is in the background.
     */
    boolean paused;
    @BindView(R.id.unknown_code_content_wrapper)
    View mQrCodeContentWrapper;
    @BindView(R.id.unknown_code_content)
    TextView mUnknownCodeContent;
    @BindView(R.id.unknown_code_mask)
    PercentRelativeLayout mUnknownCodeMask;
    /**
     * Order matters: dispatchResult stops at the first handler that returns true.
     */
    List<QrCodeCallback> scanHandlers;

    @OnClick(R.id.left_btn)
    void onLeftBtnClick() {
        getActivity().finish();
    }

    /**
     * Tapping the mask hides it and resumes spot detection straight away, rather than waiting for
     * the scan-success restart.
     */
    @OnClick(R.id.unknown_code_mask)
    void hideMask() {
        mUnknownCodeMask.setVisibility(View.GONE);
        mZxingview.startSpot();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The cast-screen handler comes first, so a URL carrying ip and port opens casting before
        // the login handler sees it. Arrays.asList gives a fixed-size list.
        scanHandlers = Arrays.asList(new CastScreenQrHandler(),
                new QrCodeLoginHandler(new QrCodeLoginHandler.Listener() {
                    @Override
                    public void onDone() {
                        // The text size is applied in pixels, taken directly from the dimension
                        // resource, so no second density scaling happens.
                        mUnknownCodeContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size2));
                        String errorTips = getString(R.string.scan_error_tips);
                        // An empty scan_error_tips string falls back to qrcode_not_found as plain
                        // text. A non-empty one is shown and made selectable, so it can be copied.
                        if (TextUtils.isEmpty(errorTips)) {
                            mUnknownCodeContent.setTextIsSelectable(false);
                            mUnknownCodeContent.setText(R.string.qrcode_not_found);
                        } else {
                            mUnknownCodeContent.setTextIsSelectable(true);
                            mUnknownCodeContent.setText(errorTips);
                        }
                        mUnknownCodeMask.setVisibility(View.VISIBLE);
                    }
                })
        );


        View root = inflater.inflate(R.layout.live_partner_qrcode_scan, container, false);
        ButterKnife.bind(this, root);
        // The cast assumes the spacer's parent is a RelativeLayout; any other parent makes this
        // throw ClassCastException. The spacer takes the status bar's height so content starts
        // below it.
        RelativeLayout.LayoutParams fakeBtnParamValue = (RelativeLayout.LayoutParams) mFakeStatusBar.getLayoutParams();
        fakeBtnParamValue.height = UiUtils.getStatusBarHeight((Context) getActivity());
        mFakeStatusBar.setLayoutParams(fakeBtnParamValue);

        mZxingview.setDelegate(new cn.bingoogolapple.qrcode.core.QRCodeView.Delegate() {
            @Override
            public final void onScanQRCodeSuccess(String result) {
                // Detection stops first, so the same code is not reported again while this result
                // is handled.
                mZxingview.stopSpot();
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(200);
                // The pool allows one stream at a time.
                if (soundPool == null) {
                    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                }
                try {
                    // 播放音效
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                        @Override
                        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                            if (sampleId != 0) {
                                soundPool.play(sampleId, 1, 1, 1000, 0, 1);
                            }
                        }
                    });
                    soundPool.load(GifshowApplication.getAppContext(), R.raw.push, 0);
                } catch (Throwable e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
                dispatchResult(result);
                // After 1000 ms detection restarts and the task is logged, but only if onPause has
                // not run in between; onResume does its own restart in that case.
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused) {
                            mZxingview.startSpot();
                            TaskDetailLogger.logQrCodeTask();
                        }
                    }
                }, 1000);
            }
        });
        // The scanner view is revealed 500 ms after the view is created; onDestroy cancels this if
        // it has not run yet.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mZxingview.setVisibility(View.VISIBLE);
            }
        }, 500);
        // Camera permission is requested only when missing. A grant is ignored here and a request
        // error is only logged.
        if (!PermissionHelper.hasPermission(getActivity(), "android.permission.CAMERA")) {
            PermissionHelper.requestPermission((GifshowActivity) getActivity(), "android.permission.CAMERA")
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object result) {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            DebugLog.debug("QRCodeScanFragment", "requestPermissionError", "android.permission.CAMERA");
                        }
                    });
        }
        return root;
    }

    /**
     * Passes false as the first argument to every handler. For example, a URL with ip and port is
     * taken by the cast-screen handler and never reaches the login handler. If every handler
     * returns false, nothing further happens here.
     */
    final void dispatchResult(String url) {
        for (QrCodeCallback handler : scanHandlers) {
            if (handler.onQrCodeScanned(false, url)) {
                break;
            }
        }
    }

    /**
     * paused is set before the camera stops, so a restart still pending from the last scan will
     * skip itself.
     */
    @Override
    public final void onPause() {
        super.onPause();
        paused = true;
        mZxingview.stopCamera();
        mZxingview.stopSpot();
    }

    /**
     * Restarts the camera, shows the library's scan box again when it exists, resumes detection
     * and logs the task, whatever state the last scan left.
     */
    @Override
    public final void onResume() {
        super.onResume();
        paused = false;
        mZxingview.startCamera();
        // show the scan box again
        cn.bingoogolapple.qrcode.core.QRCodeView qrCodeView = mZxingview;
        if (qrCodeView.mScanBoxView != null) {
            qrCodeView.mScanBoxView.setVisibility(View.VISIBLE);
        }
        mZxingview.startSpot();
        TaskDetailLogger.logQrCodeTask();
    }

    /**
     * A task event is logged first. Then the sound pool is released and all pending handler work
     * is removed, so no delayed restart or reveal touches a destroyed scanner before the camera is
     * stopped.
     */
    @Override
    public final void onDestroy() {
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        taskDetailPackage.qrcodeDetailPackage = new ClientTaskDetail.QRCodeDetailPackage();
        taskDetailPackage.qrcodeDetailPackage.media = 1;
        ContentEventInfo taskEventBuilder = ContentEventInfo.of(9, 44);
        taskEventBuilder.taskDetailPackage = taskDetailPackage;
        ClientLogger.logTaskEvent(taskEventBuilder);
        if (soundPool != null) {
            soundPool.release();
        }
        mainHandler.removeCallbacksAndMessages(null);
        mZxingview.stopCamera();
        mZxingview.onDestroy();
        super.onDestroy();
    }

    /**
     * Accepts a scanned URL as a cast-screen request when its query holds a non-empty ip and a
     * numeric port. It then opens the cast prepare screen and returns true; in every other case it
     * returns false so later handlers can try.
     */
    private final class CastScreenQrHandler implements QrCodeCallback {
        private CastScreenQrHandler() {
        }

        @Override
        public final boolean onQrCodeScanned(boolean ensuredTypeUrl, String url) {
            // Empty or null text is rejected at once, without parsing.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    try {
                        // Parameter names are read exactly as they appear in the URL query; a
                        // missing parameter yields null.
                        String ip = uri.getQueryParameter("ip");
                        String ipList = uri.getQueryParameter("ipList");
                        String port = uri.getQueryParameter("port");
                        String sessionId = uri.getQueryParameter("si");
                        String audioFlowId = uri.getQueryParameter("afi");
                        String videoFlowId = uri.getQueryParameter("vfi");
                        String dataFlowId = uri.getQueryParameter("dfi");
                        // Only ip and port are required; ipList and the four ids may be absent.
                        if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
                            CastScreenInfo castScreenInfo = new CastScreenInfo();
                            // A non-numeric port rejects the whole URL. For example, port=abc
                            // returns false, while port=8080 continues.
                            try {
                                castScreenInfo.port = Integer.parseInt(port);
                            } catch (NumberFormatException e) {
                                return false;
                            }
                            // The four ids are parsed as a group. If any one is missing (parseInt
                            // of null throws) or non-numeric, all four become -1, even those
                            // already parsed. For example, si=12 with afi missing ends with
                            // sessionId -1. ip and ipList are kept in that case.
                            try {
                                castScreenInfo.ip = ip;
                                castScreenInfo.ipList = ipList;
                                castScreenInfo.sessionId = Integer.parseInt(sessionId);
                                castScreenInfo.audioFlowId = Integer.parseInt(audioFlowId);
                                castScreenInfo.videoFlowId = Integer.parseInt(videoFlowId);
                                castScreenInfo.dataFlowId = Integer.parseInt(dataFlowId);
                            } catch (NumberFormatException e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                                castScreenInfo.sessionId = -1;
                                castScreenInfo.audioFlowId = -1;
                                castScreenInfo.videoFlowId = -1;
                                castScreenInfo.dataFlowId = -1;
                            }
                            // Launching the cast screen and returning true ends dispatch for this
                            // scan.
                            CastScreenPrepareActivity.startCastScreenPrepare(getActivity(), castScreenInfo);
                            return true;
                        }
                    } catch (UnsupportedOperationException e) {
                        return false;
                    }
                }
            }
            return false;
        }
    }
}
