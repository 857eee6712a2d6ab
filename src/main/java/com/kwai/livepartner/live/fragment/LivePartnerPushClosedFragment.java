/*
 * Shows the streamer's end-of-live summary. It reads the push-end statistics, stream id and log
 * url from the fragment arguments, fills the count views with short counting animations, and lets
 * the streamer toggle saving a playback before leaving. Every count animation is a self-reposting
 * runnable on the shared uiHandler. The playback switch stores its state in LivePartnerPrefs, and
 * the close button reads that state to decide whether to ask the server to finish the playback
 * with pushEndInfo's token. Closing, or a skip through isSkipEnabled, starts the home activity and
 * finishes the host activity.
 */
package com.kwai.livepartner.live.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.util.BlurBackgroundTask;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.widget.BlurBackgroundView;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.entity.QLivePushEndInfo;
import com.velbeno.gifshow.fragment.callback.SkipPolicy;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.BaseRecyclerFragment;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.gifshow.util.ToastUtil;
import com.velbeno.gifshow.widget.dialog.CustomDialog;
import com.velbeno.plugin.live.controller.LivePushController;
import com.velbeno.utility.StatusBarUtils;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.ThreadUtils;
import com.velbeno.utility.UiUtils;

import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class LivePartnerPushClosedFragment extends BaseRecyclerFragment implements SkipPolicy {

    /**
     * This is only the initial value: onCreateView overwrites it with the "logurl" argument, which
     * leaves null when that argument is absent.
     */
    private String logUrl = "ks://live_mate_author_end";

    @BindView(R.id.like_count)
    TextView mLikeCountView;
    @BindView(R.id.audience_count)
    TextView mAudienceCountView;
    @BindView(R.id.live_duration)
    TextView mLiveDurationView;

    @BindView(R.id.close)
    ImageButton mCloseButton;
    @BindView(R.id.blur_view)
    BlurBackgroundView mBlurView;

    @BindView(R.id.yellow_diamond_count)
    TextView mYellowDiamondCount;
    @BindView(R.id.gift_count)
    TextView mGiftCount;
    @BindView(R.id.send_red_packet_count)
    TextView mSendRedPacketCount;
    @BindView(R.id.kshell_count)
    TextView mKshellCount;
    @BindView(R.id.kshell_wrapper)
    View mKshellWrapper;

    @BindView(R.id.live_look_back)
    View mPlaybackView;
    @BindView(R.id.live_look_back_switch)
    Switch mPlaybackSwitch;

    /**
     * Starts as an empty info object so every read in onCreateView has an object to read when the
     * "push_end_config" argument is missing.
     */
    QLivePushEndInfo pushEndInfo = new QLivePushEndInfo();

    /**
     * Bound to the looper of the thread that constructs the fragment; every counting animation
     * posts its ticks here, 40 ms apart.
     */
    Handler uiHandler = new Handler(Looper.myLooper());

    String liveStreamId;
    /**
     * 主播端直播结束的背景图
     */
    String backgroundImage;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getPageType() {
        return 5;
    }

    @Override
    public int getPageId() {
        return 16;
    }

    /**
     * Answering true also navigates: it opens the home screen and finishes the host activity, the
     * same exit path as the close button.
     */
    @Override
    public boolean isSkipEnabled() {
        goToHome();
        getActivity().finish();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Orientation and layout both follow the landscape preference, so the horizontal layout is
        // inflated when the activity is set to landscape.
        getActivity().setRequestedOrientation(LivePartnerPrefs.isLivePartnerLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        View view = inflater.inflate(LivePartnerPrefs.isLivePartnerLandscape() ? R.layout.live_partner_push_closed_horizontal : R.layout.live_partner_push_closed, container, false);
        ButterKnife.bind(this, view);

        // getArguments() is used without a null check here and below, so the fragment must be
        // created with an arguments bundle.
        Serializable pushInfo = getArguments().getSerializable("push_end_config");
        if (pushInfo != null) {
            pushEndInfo = (QLivePushEndInfo) pushInfo;
        }
        liveStreamId = getArguments().getString("live_stream_id");
        logUrl = getArguments().getString("logurl");
        if (getArguments().getBoolean("show_live_too_long_toast")) {
            ToastUtil.alertNativeToast(R.string.live_time_too_long_stop_push);
        }
        // The activity's intent extra takes precedence; the argument is used only when the intent
        // has none.
        backgroundImage = getActivity().getIntent().getStringExtra("background_image");
        if (backgroundImage == null) {
            backgroundImage = getArguments().getString("background_image");
        }
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The playback request runs on its own thread and is not awaited. The home screen
                // opens at once, and only an error surfaces, through the error dialog consumer.
                if (LivePartnerPrefs.isLivePlayBackEnabled()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            LivePushApi.getLivePartnerService().finishLive(liveStreamId, pushEndInfo.mPlaybackToken)
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object response) {
                                        // 生成回放的结果无需处理
                                    }
                                }, new ErrorDialogConsumer());
                        }
                    }, "generate_live_playback").start();
                }
                goToHome();
                getActivity().finish();
            }
        });

        // The playback row is hidden when the end info carries no playback token; the close button
        // sends that same token.
        mPlaybackView.setVisibility(pushEndInfo.mPlaybackToken == null ? View.GONE : View.VISIBLE);
        mPlaybackSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClientEvent.ElementPackage elementPackage =
                        ClientLogger.buildElementPackage("playBackSwitch", -1, buttonView);
                elementPackage.type = 9;
                // Each toggle is logged with status 1 for on and 2 for off.
                elementPackage.status = isChecked ? 1 : 2;
                ClientLogger.logClickEvent(getResources().getString(R.string.live_look_back), elementPackage);

                // The dialog appears only when the switch turns on while the stored preference is
                // still off. The preference is written after this check, so the check sees the old
                // value; turning the switch on while it is already stored as enabled shows
                // nothing.
                if (isChecked && !LivePartnerPrefs.isLivePlayBackEnabled()) {
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomDialog.Builder dialog = new CustomDialog.Builder(getContext());
                            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.live_partner_privacy_dialog, null);
                            TextView message = dialogView.findViewById(R.id.message);
                            message.setText(R.string.live_look_back_prompt);
                            CheckBox doNotShowNextTime = dialogView.findViewById(R.id.do_not_show_next_time);
                            doNotShowNextTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                    LivePartnerPrefs.setIgnoreLivePlayBackDialog(isChecked);
                                }
                            });
                            dialog.setView(dialogView, UiUtils.dpToPx(GifshowApplication.getAppContext(), 6.0F));
                            dialog.setTitle(R.string.prompt);
                            dialog.setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                            dialog.show();
                        }
                    });
                }
                // Written after the dialog check so that check sees the previous setting; the
                // close button reads this value later.
                LivePartnerPrefs.setLivePlayBackEnabled(isChecked);
            }
        });
        // The listener is already attached, so if this call changes the switch's state it runs the
        // listener, click log included.
        mPlaybackSwitch.setChecked(LivePartnerPrefs.isLivePlayBackEnabled());
        animateCount(mGiftCount, pushEndInfo.mReceivedGiftCount);
        animateCount(mSendRedPacketCount, pushEndInfo.mRedPackSentDou);
        animateCount(mYellowDiamondCount, pushEndInfo.mReceivedYellowDiamond);
        animateCount(mLikeCountView, pushEndInfo.mLikeUserCount);
        animateCount(mAudienceCountView, pushEndInfo.mWatchingUserCount);

        final TextView liveDurationView = mLiveDurationView;
        final long liveDuration = pushEndInfo.mLiveDuration;
        // A zero or negative duration skips the animation, which also keeps steps above zero for
        // the division below.
        if (liveDuration <= 0) {
            liveDurationView.setText(GifshowApplication.getAppContext().getResources().getString(R.string.num_seconds, 0));
        } else {
            // Duration is read as milliseconds and animated in at most 25 ticks. For 90000 ms,
            // steps is 25 and stepTime is 3600, so the ticks read 00:00:03, 00:00:07 and so on,
            // and the last tick shows exactly 00:01:30.
            final int steps = (int)Math.min(liveDuration, 25);
            final long stepTime = liveDuration / steps;
            final AtomicInteger counter = new AtomicInteger();

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    long base = stepTime * counter.incrementAndGet();
                    // Integer division can leave stepTime * steps short of the real duration, so
                    // the final tick shows liveDuration itself.
                    if (counter.get() >= steps) {
                        base = liveDuration;
                    }

                    // format = "%02d:%02d:%02d"
                    long hours = base / 1000 / 3600;
                    // Minutes and seconds subtract the larger units already counted. For 3725000
                    // ms this gives hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3600 - 120 =
                    // 5, shown as 01:02:05.
                    long minutes = base / 1000 / 60 - hours * 60;
                    long seconds = base / 1000 - hours * 3600 - minutes * 60;
                    liveDurationView.setText(String.format("%02d:%02d:%02d", hours, minutes, seconds));
                    // The runnable re-posts itself until the counter reaches steps, so the view is
                    // updated at most 25 times.
                    if (counter.get() < steps) {
                        uiHandler.postDelayed(this, 40);
                    }
                }
            });
        }

        // The kshell row is shown only for a positive count; the value is turned into a string so
        // animateCount can be reused.
        if (pushEndInfo.mReceivedKshell > 0) {
            mKshellWrapper.setVisibility(View.VISIBLE);
            animateCount(mKshellCount, String.valueOf(pushEndInfo.mReceivedKshell));
        } else {
            mKshellWrapper.setVisibility(View.GONE);
        }

        StatusBarUtils.setStatusBarColor((GifshowActivity) getActivity(), Color.TRANSPARENT, false);

        new BlurBackgroundTask(mBlurView).execute(getContext());

        // The push controller is told about the close on its own thread, so onCreateView returns
        // without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LivePushController.onPushClosed();
            }
        }, "thread-push-close").start();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Counts the view up to countString's numeric value in at most 25 ticks, 40 ms apart. For
     * 1010, steps is 25 and stepCount is 40, so it shows 40, 80, … 960, and the 25th tick is
     * forced to 1010 to cover the remainder. For 7, steps is 7 and it counts 1 to 7. A parsed
     * value of zero or less shows the original string without animating, with "0" used when that
     * string is empty.
     */
    private void animateCount(final TextView textView, final String countString) {
        final long count = DimenUtils.parseLong(countString);
        if (count <= 0) {
            textView.setText(StringUtils.defaultIfEmpty(countString, "0"));
        } else {
            final int steps = (int)Math.min(count, 25);
            final long stepCount = count / steps;
            final AtomicInteger counter = new AtomicInteger();

            uiHandler.post(new Runnable() {
                @Override
                public void run() {
                    long base = stepCount * counter.incrementAndGet();
                    if (counter.get() >= steps) {
                        base = count;
                    }
                    textView.setText(String.valueOf(base));
                    if (counter.get() < steps) {
                        uiHandler.postDelayed(this, 40);
                    }
                }
            });
        }
    }

    /**
     * Only starts the home activity; both callers finish the host activity themselves right after.
     */
    private void goToHome() {
        startActivity(new Intent(getActivity(), LivePartnerHomeActivity.class));
    }
}
