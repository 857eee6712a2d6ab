/*
 * Shows playback debug data as an overlay that lets the user cycle display modes or copy the data.
 * startPolling runs a Timer that, every refreshIntervalMs, asks the provider for its player. For
 * an IjkMediaPlayer it posts work to the UI thread that fetches a DebugInfo, picks the holder for
 * its media type and feeds it the data. The selected mode lives in a static field shared by every
 * instance of this view. A long press copies the last fetched DebugInfo as pretty JSON.
 * stopPolling cancels the timer and drops the provider.
 */
package com.kwai.player.debuginfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.GsonBuilder;
import com.kwai.android.gzone.R;
import com.kwai.player.debuginfo.model.DebugInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class KwaiPlayerDebugInfoView extends FrameLayout {

    /**
     * 提供当前用于播放的 IMediaPlayer
     */
    public interface MediaPlayerProvider {
        /**
         * 获取当前播放其的 IMediaPlayer 实例
         *
         * @return 真实的 IMediaPlayer
         */
        IMediaPlayer getPlayer();
    }

    /**
     * Filled by ButterKnife.bind in the constructor, so it is null before that call.
     */
    @BindView(R.id.tv_switch_mode)
    TextView mBtnSwitchMode;

    /**
     * 面板第一个按钮（切换模式）的竖直偏移
     */
    float toggleButtonYOffset;

    /**
     * 布局文件的根 View
     */
    View rootView;

    /**
     * 刷新间隔，单位毫秒
     */
    long refreshIntervalMs = 300;

    /**
     * 持有当前需要的播放其
     */
    MediaPlayerProvider playerProvider;

    /**
     * 持有一份 DebugInfo，用于本地快照
     */
    DebugInfo debugInfo;

    /**
     * 额外的业务面板数据来源
     */
    String extraAppInfo;

    /**
     * 0: 基础模式（默认）
     * 1: 详细模式
     * 2. 更多模式
     * 3: 隐藏模式
     */
    static int displayMode = 0;

    /**
     * 负责 polling DebugInfo 的定时器
     */
    private Timer refreshTimer;

    /**
     * 点播的 Holder
     */
    VodViewHolder vodHolder;

    private DefaultDebugInfoListener debugInfoFormatter;

    /**
     * 当前的 DebugInfo 监听器
     */
    DebugInfoListener debugInfoListener;

    private List<DebugInfoListener> listeners = new ArrayList<>();


    /**
     * Passes null attributes, so toggleButtonYOffset stays 0 and no margin change happens.
     */
    public KwaiPlayerDebugInfoView(@NonNull Context context) {
        this(context, null);
    }

    public KwaiPlayerDebugInfoView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KwaiPlayerDebugInfoView(@NonNull Context context, final AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // rootView is this FrameLayout.
        rootView = inflater.inflate(R.layout.kwai_player_debug_info_root, this);
        // Must follow inflate, because the binding looks up tv_switch_mode among the inflated
        // children.
        ButterKnife.bind(this);

        // 读取 toggleButtonYOffset 属性
        if (attrs != null) {
            TypedArray typedArray =
                    getContext().obtainStyledAttributes(attrs,
                            R.styleable.KwaiPlayerDebugInfoView);
            try {
                // getDimension returns pixels; the default 0 means no offset was configured.
                toggleButtonYOffset =
                        typedArray.getDimension(
                                R.styleable.KwaiPlayerDebugInfoView_toggleButtonYOffset,
                                0);
            } finally {
                // In finally so the TypedArray is recycled even if reading throws.
                typedArray.recycle();
            }
        }

        // 设置打开，对点击事件进行监听
        mBtnSwitchMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // displayMode is static, so a tap changes the mode for every instance. Example:
                // from 3, ++ gives 4 and 4 % 4 gives 0.
                displayMode = (++displayMode) % 4;// 简单的（0-3）循环
                updateModeText();
            }
        });

        // 长按复制 debugInfo
        mBtnSwitchMode.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final ClipboardManager clipboard =
                        (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Holds "N/A" when no DebugInfo has been fetched yet.
                final ClipData clip = ClipData.newPlainText("", getDebugInfoSnapshot());
                String retStr;

                // When the clipboard service is unavailable, nothing is copied and the failure
                // toast is shown instead.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                    retStr = "复制debugInfo成功，快发给接锅侠们定位Bug吧~";
                } else {
                    retStr = "DebugInfo信息为空，复制失败";
                }

                Toast.makeText(KwaiPlayerDebugInfoView.this.getContext(), retStr, Toast.LENGTH_SHORT).show();
                // Returning true consumes the long press so the click listener does not also
                // advance the mode.
                return true;
            }
        });

        // toggleButtonYOffset 是可选的配置，如果没有配置，则无需重新布局。
        if (toggleButtonYOffset != 0.0f) {
            // Only the top margin is replaced, and the cast truncates fractional pixels, e.g. 12.7
            // becomes 12.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBtnSwitchMode.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        (int) toggleButtonYOffset,
                        layoutParams.rightMargin,
                        layoutParams.bottomMargin);
            }
        }

        // The only holder this view selects, used for media type 0.
        vodHolder = new VodViewHolder(getContext(),rootView);

        debugInfoFormatter = new DefaultDebugInfoListener();

        // At construction no listener is attached yet, so this only sets the button label.
        refresh();
    }

    /**
     * Sets the label for the current mode, then forwards the mode to the attached listener through
     * onCount.
     */
    private void updateModeText() {
        switch (displayMode) {
            case 0:
                mBtnSwitchMode.setText("動");
                break;
            case 1:
                mBtnSwitchMode.setText("詳");
                break;
            case 2:
                mBtnSwitchMode.setText("多");
                break;
            case 3:
                mBtnSwitchMode.setText("関");
                break;
            default:
                String.format(Locale.US, "updateStatusToDebugInfoView(), mDebugInfoGlobalStatus(%d) 状态错误", displayMode);
        }
        if (debugInfoListener != null) {
            debugInfoListener.onCount(displayMode);
        }
    }

    /**
     * 表示模式显示更新
     */
    private void refresh() {
        // Also sends onRelease to the attached listener; stopPolling relies on this to reset it.
        updateModeText();
        if (debugInfoListener != null) {
            debugInfoListener.onRelease();
        }
    }

    /**
     * 给外接面板提供数据
     * @return json
     */
    public String getDebugInfoSnapshot() {
        // Stays null until the first polled DebugInfo is stored.
        if (debugInfo == null) {
            return "N/A";
        }
        GsonBuilder builder = new GsonBuilder();
        // Pretty printing makes the copied JSON multi-line.
        builder.setPrettyPrinting();
        return builder.create().toJson(debugInfo);
    }

    /**
     * 设置额外的业务信息
     *
     * @param extraAppInfo appInfo
     */
    public void setExtraAppInfo(String extraAppInfo) {
        this.extraAppInfo = extraAppInfo;
    }

    /**
     * 普通点播，启动检测
     */
    public final synchronized void startPolling(final MediaPlayerProvider playerProvider) {
        // Cancelling any earlier timer first keeps only one polling timer alive per view.
        stopTimer();
        this.playerProvider = playerProvider;

        // Runs on a background thread with no initial delay; the period is read once here, so
        // later changes to refreshIntervalMs do not affect a running timer.
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A java.util.Timer stops for good if a task throws, so this catch keeps polling
                // alive across failing ticks.
                try {
                    IMediaPlayer mediaPlayer = KwaiPlayerDebugInfoView.this.playerProvider.getPlayer();
                    // Players of any other type are skipped for this tick.
                    if (mediaPlayer instanceof IjkMediaPlayer) {
                        final IjkMediaPlayer player = (IjkMediaPlayer) mediaPlayer;
                        if (player == null) {
                            return;
                        }

                        // Hands the work to the UI thread, so getDebugInfo and all listener calls
                        // run there.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                DebugInfo debugInfo = player.getDebugInfo();

                                if (debugInfo != null) {
                                    VodViewHolder newListener = null;
                                    // Media type 0 selects vodHolder; any other type leaves null,
                                    // which detaches the current listener below.
                                    switch (debugInfo.mediaInfo.mediaType) {
                                        case 0:
                                            newListener = vodHolder;
                                            break;
                                    }

                                    // On a change, the old listener gets onStart. The new one gets
                                    // onRelease and onStop, then the interval, mode and extra
                                    // info, all before its first onDebugInfo.
                                    if (newListener != debugInfoListener) {
                                        if (debugInfoListener != null) {
                                            debugInfoListener.onStart();
                                        }

                                        debugInfoListener = newListener;
                                        if (debugInfoListener != null) {
                                            debugInfoListener.onRelease();
                                            debugInfoListener.onStop();
                                            debugInfoListener.onDuration(refreshIntervalMs);
                                            debugInfoListener.onCount(displayMode);
                                            debugInfoListener.onText(extraAppInfo);
                                        }
                                    }

                                    if (debugInfoListener != null) {
                                        debugInfoListener.onDebugInfo(debugInfo);
                                    }

                                    // Kept for getDebugInfoSnapshot; it is replaced on every
                                    // successful tick.
                                    KwaiPlayerDebugInfoView.this.debugInfo = debugInfo;
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    new StringBuilder("exception happend in Timer:").append(e);
                }
            }
        }, 0, refreshIntervalMs);
    }

    /**
     * cancel stops future ticks, but runnables already posted to the UI thread may still run
     * afterwards.
     */
    private void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * 停止检测
     */
    public final synchronized void stopPolling() {
        stopTimer();
        playerProvider = null;
        refresh();
    }
}
