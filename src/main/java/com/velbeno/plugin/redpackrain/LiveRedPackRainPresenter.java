/*
 * Drives the viewer side of a red-pack rain on a live page. It turns callbacks from
 * LiveRedPackRainManager into a pendant with a countdown, a full-screen rain view, sounds and
 * result dialogs. onBind builds the pendant and sets up the manager, either once or on each
 * slide-in, and tears it down on slide-out and on destroy. onCountDownStart creates rainView.
 * onServerTime, onRainStart, onTimeUpdate and hideRainView read rainView without a check, so they
 * depend on it having run first. While the rain runs, setSlideEnabled stops the user from sliding
 * to other pages, and it lets them slide again once a result arrives or on release.
 */
package com.velbeno.plugin.redpackrain;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.detail.PhotoDetailActivity;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListener;
import com.velbeno.gifshow.detail.slideplay.SlidePlayListenerAdapter;
import com.velbeno.gifshow.entity.LiveRedPackRainDescriptionShowInfo;
import com.velbeno.gifshow.util.TimeFormatter;
import com.velbeno.gifshow.widget.DebouncedClickListener;
import com.velbeno.plugin.game.riddle.widget.pendant.PendantLayoutManager;
import com.velbeno.plugin.live.LiveMessageDispatcher;
import com.velbeno.plugin.live.LivePlayActivity;
import com.velbeno.plugin.live.LivePlayFragment;
import com.velbeno.plugin.live.controller.AudienceOrientationController;
import com.velbeno.plugin.live.mvps.LiveAnchorModel;
import com.velbeno.plugin.live.mvps.LivePlayCallerContext;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainGrabResponse;
import com.velbeno.plugin.redpackrain.model.LiveRedPackRainInfo;
import com.velbeno.utility.ThreadUtils;

import java.util.HashSet;
import java.util.List;

public class LiveRedPackRainPresenter extends PresenterV2 implements LiveRedPackRainManager.RainCallback {
    /**
     * Listeners that onCountDownStart calls when the rain is about to begin. Because this is a
     * set, adding the same listener twice registers it once.
     */
    private HashSet<RainStartListener> listeners;
    private LiveMessageDispatcher livePlayer;
    /**
     * Inflated in onBind. onRainScheduled adds it to pendantManager under tag 0, and restart,
     * release or teardown remove it again.
     */
    View pendantView;
    /**
     * setUpRain creates it only when it is null, and tearDownRain sets it back to null, so a
     * slide-out followed by a slide-in builds a fresh manager.
     */
    LiveRedPackRainManager rainManager;
    /**
     * Replaced on every setUpRain and set to null by release. The snatch and result sounds are
     * skipped while it is null.
     */
    RainSoundPlayer soundPlayer;
    private AudienceOrientationController orientationController;
    private LiveRedPackRainDescriptionDialog descriptionDialog;
    private LiveRedPackRainGrabResultDialog grabResultDialog;
    /**
     * Changed only through PresenterListener.onConfigurationChanged. resetOrientation does nothing
     * while it is false.
     */
    private boolean isLandscape;
    private TextView timeTextView;
    PendantLayoutManager pendantManager;
    /**
     * Exists only from the first onCountDownStart on. onRainStart, onTimeUpdate and hideRainView
     * use it without a null check, so those callbacks must come after a countdown.
     */
    LiveRedPackRainView rainView;
    LiveAnchorModel livePresenter;
    /**
     * The view binding looks this up with plain findViewById, so it can be null, which
     * resetOrientation checks.
     */
    @BindView(R.id.live_orientation) View mOrientationView;
    @NonNull private ViewGroup container;
    /**
     * Assigned outside this class. onBind reads liveContext, and outside LivePlayActivity it also
     * reads slidePlayListeners, so both must be set before binding.
     */
    LivePlayCallerContext liveContext;
    List<SlidePlayListener> slidePlayListeners;
    public interface RainStartListener {
        void onRainStart();
    }

    public interface PresenterListener {
        void addRainStartListener(RainStartListener listener);
        void release();
        void onConfigurationChanged(Configuration configuration);
    }

    /**
     * Connects taps on rainView back to the manager. onCountDownStart installs it on each newly
     * inflated rainView.
     */
    private LiveRedPackRainView.LiveRedPackRainListener rainViewListener = new LiveRedPackRainView.LiveRedPackRainListener() {
        @Override
        public final LiveRedPackRainManager.LiveRedPackRainState getState() {
            return rainManager.state;
        }

        @Override
        public final void onFirstSnatch() {
            // The first tap starts the manager's grab scheduling. rainManager must still be
            // non-null at this point, which holds until tearDownRain.
            rainManager.scheduleGrab();
        }

        @Override
        public final void onSnatch() {
            if (soundPlayer != null) {
                RainSoundPlayer player = soundPlayer;
                // The snatch sound plays only when the player's count-down sound id is non-zero.
                // It plays at full volume on both channels, with no loop and at normal rate.
                if (player.countDownSoundId != 0) {
                    player.soundPool.play(player.snatchSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }
        }
    };

    public LiveRedPackRainPresenter(LiveMessageDispatcher livePlayer, AudienceOrientationController orientationController, ViewGroup container) {
        listeners = new HashSet<>();
        this.orientationController = orientationController;
        this.livePlayer = livePlayer;
        this.container = container;
    }

    @Override
    protected final void onBind() {
        super.onBind();
        // Publishes hooks to other live components through the shared context. release undoes what
        // this presenter added, rain-start listeners are collected for onCountDownStart, and
        // configuration changes update isLandscape.
        liveContext.presenterListener = new PresenterListener() {
            // Unlike tearDownRain, release keeps the rainManager reference. It also sets
            // soundPlayer to null and lets the user slide between pages again.
            @Override
            public void release() {
                dismissDialogs();
                if (pendantView != null) {
                    pendantManager.remove(pendantView);
                }
                if (rainView != null) {
                    rainView.setVisibility(View.GONE);
                    ThreadUtils.removeCallbacks(rainView.addRainRunnable);
                    container.removeView(rainView);
                }
                if (rainManager != null) {
                    rainManager.release();
                }
                if (soundPlayer != null) {
                    soundPlayer.release();
                    soundPlayer = null;
                }
                setSlideEnabled(true);
            }

            @Override
            public void addRainStartListener(RainStartListener listener) {
                listeners.add(listener);
            }

            @Override
            public void onConfigurationChanged(Configuration configuration) {
                isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            }
        };
        // Inflated without a parent. It joins the layout only when onRainScheduled hands it to
        // pendantManager.
        pendantView = View.inflate(getContext(), R.layout.live_red_pack_rain_pendant_layout, null);
        timeTextView = (TextView) pendantView.findViewById(R.id.live_red_pack_rain_time_text_view);
        pendantManager = liveContext.pendantLayoutManager;

        // In LivePlayActivity the rain is set up once, at bind time. Anywhere else it is set up on
        // every slide-in and torn down on every slide-out.
        if (getActivity() instanceof LivePlayActivity) {
            setUpRain();
        } else {
            slidePlayListeners.add(new SlidePlayListenerAdapter() {
                @Override
                public void onSlideIn() {
                    setUpRain();
                }

                @Override
                public void onSlideOut() {
                    tearDownRain();
                }
            });
        }
    }

    /**
     * Reuses an existing manager but applies the live context and listener again each time, then
     * creates a new sound player every time.
     */
    private void setUpRain() {
        if (rainManager == null) {
            rainManager = new LiveRedPackRainManager(livePlayer, this);
        }
        rainManager.setLiveContext(livePresenter);
        rainManager.listener = this;
        soundPlayer = new RainSoundPlayer(GifshowApplication.getAppContext());
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        tearDownRain();
    }

    /**
     * Returns at once when no manager exists, so a second call, such as onDestroy after
     * onSlideOut, does nothing. It also shows again the pendant tagged 1 that onRainScheduled hid.
     */
    private void tearDownRain() {
        if (rainManager != null) {
            rainManager.release();
            dismissDialogs();
            pendantManager.remove(pendantView);
            setPendantVisibility(View.VISIBLE);
            if (rainView != null) {
                rainView.setVisibility(View.GONE);
                ThreadUtils.removeCallbacks(rainView.addRainRunnable);
                container.removeView(rainView);
            }
            // The live context is cleared before the reference is dropped, so the manager no
            // longer points at this page.
            rainManager.setLiveContext(null);
            rainManager = null;
            if (soundPlayer != null) {
                soundPlayer.release();
            }
        }
    }

    @Override
    public final void onRainScheduled(@NonNull final LiveRedPackRainInfo rainInfo, long timeMs) {
        // onCountDownStart dereferences soundPlayer without a check, so a player must exist by
        // then.
        if (soundPlayer == null) {
            soundPlayer = new RainSoundPlayer(getContext());
        }

        // addWithTag runs only on the first schedule. Later schedules reuse the pendant the
        // manager already holds and just make it visible.
        if (!pendantManager.contains(pendantView)) {
            pendantManager.addWithTag(pendantView, 0);
        } else {
            pendantView.setVisibility(View.VISIBLE);
        }

        // The description dialog opens by itself once per rain id. A new rainId stores the flag as
        // true for that id, and the flag is saved as false after the first showing. Example: the
        // stored id is A with the flag false and rain B arrives. The flag becomes true for B, the
        // dialog shows, and false is saved, so a later schedule for B shows nothing.
        LiveRedPackRainDescriptionShowInfo info = AppPreferences.getLiveRedPackRainDescriptionShowInfo(LiveRedPackRainDescriptionShowInfo.class);
        if (!rainInfo.rainId.equals(info.mLiveRainId)) {
            info.setLiveShowEnable(rainInfo.rainId, true);
            AppPreferences.setLiveRedPackRainDescriptionShowInfo(info);
        }

        if (info.mLiveShowEnable) {
            showDescriptionDialog(rainInfo);
            info.mLiveShowEnable = false;
            AppPreferences.setLiveRedPackRainDescriptionShowInfo(info);
        }

        timeTextView.setText(TimeFormatter.format(rainInfo.timeFormat, timeMs, ""));

        pendantView.setVisibility(View.VISIBLE);
        // Hides the pendant tagged 1 while the rain pendant is shown. tearDownRain and
        // onRainRestart make it visible again.
        setPendantVisibility(View.GONE);
        pendantView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.live_red_pack_rain_description_dialog_enter_anim));
        pendantView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void doClick(View view) {
                // The dialog can be reopened by tapping any number of times, but only while
                // livePresenter is set. Each tap also clears the stored auto-show flag.
                if (livePresenter != null) {
                    showDescriptionDialog(rainInfo);
                    LiveRedPackRainDescriptionShowInfo info = AppPreferences.getLiveRedPackRainDescriptionShowInfo(LiveRedPackRainDescriptionShowInfo.class);
                    info.mLiveShowEnable = false;
                    AppPreferences.setLiveRedPackRainDescriptionShowInfo(info);
                }
            }
        });
    }

    final void setPendantVisibility(int visibility) {
        View view = pendantManager.findByTag(1);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * The dialog starts with the text the pendant shows at this moment, so it matches the last
     * onRainUpdated tick until the next update.
     */
    private void showDescriptionDialog(final LiveRedPackRainInfo rainInfo) {
        resetOrientation();
        descriptionDialog = new LiveRedPackRainDescriptionDialog((GifshowActivity) getActivity(),
                livePresenter, rainManager, rainInfo.rainId);
        descriptionDialog.show();
        descriptionDialog.updateCountDown(timeTextView.getText().toString());
        descriptionDialog.targetView = pendantView;
    }

    @Override
    public final void onRainUpdated(LiveRedPackRainInfo rainInfo, long timeMs) {
        // The same formatted text goes to both the pendant and any open description dialog, which
        // keeps the two countdowns in step.
        String text = TimeFormatter.format(rainInfo.timeFormat, timeMs, "");
        timeTextView.setText(text);
        if (descriptionDialog != null && descriptionDialog.isShowing()) {
            descriptionDialog.updateCountDown(text);
        }
    }

    @Override
    public final void onCountDownStart() {
        // Sliding is blocked and any dialog is closed before the rain view goes up. Listeners are
        // told before the view is inflated.
        resetOrientation();
        setSlideEnabled(false);
        dismissDialogs();
        long remaining = rainManager.getCountDownRemaining();
        RainSoundPlayer player = soundPlayer;
        // the count-down sound repeats once per remaining second
        int seconds = (int) Math.ceil(remaining / 1000.0F);
        // SoundPool plays a sound loop + 1 times, so seconds - 1 gives one play per second. For
        // example, 2500 ms remaining gives ceil(2.5) = 3, a loop of 2, and three plays.
        if (player.countDownSoundId != 0) {
            player.streamId = player.soundPool.play(player.countDownSoundId, 1.0F, 1.0F, 0, seconds - 1, 1.0F);
        }
        pendantView.setVisibility(View.GONE);
        for (RainStartListener listener : listeners) {
            if (listener != null) {
                listener.onRainStart();
            }
        }

        // Each countdown inflates a new rain view, and hideRainView removes it from the container
        // again.
        rainView = (LiveRedPackRainView) View.inflate(getContext(), R.layout.live_red_pack_rain_layout, null);
        rainView.setRedPackRainListener(rainViewListener);
        container.addView(rainView);
        rainView.showCountDown(remaining);
    }

    @Override
    public final void onServerTime(long countDownMs) {
        // Requires onCountDownStart to have created rainView.
        rainView.showCountDown(countDownMs);
    }

    @Override
    public final void onRainStart() {
        setSlideEnabled(false);
        LiveRedPackRainView view = rainView;
        view.setEnabled(true);
        view.snatchedCount = 0;
        view.mRainProgressLayout.setVisibility(View.VISIBLE);
        view.mRedPackRainCountDownNoteTextView.setVisibility(View.GONE);
        view.mRedPackRainCountDownTextView.setVisibility(View.GONE);
        view.mSnatchedCountView.setVisibility(View.INVISIBLE);
        view.setBackgroundColor(view.getResources().getColor(R.color.live_red_pack_rain_raining_background_color));
        // The fade-in runs only if the view is not already visible. addRainRunnable is then
        // posted, and hideRainView, release and tearDownRain remove it again.
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.live_red_pack_rain_fade_in_anim));
        }
        ThreadUtils.post(view.addRainRunnable);
    }

    @Override
    public final void onTimeUpdate(long elapsedMs, long totalMs) {
        LiveRedPackRainView view = rainView;
        // Elapsed over total is scaled by 100000. For example, 2500 of 10000 ms gives 0.25 *
        // 100000 = 25000, and the label shows "2s" because integer division truncates 2500 / 1000.
        view.mRedPackRainProgressBar.setProgress((int) ((float) elapsedMs / totalMs * 100000.0F));
        view.mProgressTextView.setText((int) (elapsedMs / 1000L) + "s");
    }

    @Override
    public final void onRainResult(LiveRedPackRainGrabResponse response) {
        // The count has to be read before hideRainView, which sets the view's snatchedCount to
        // zero.
        rainManager.snatchedCount = rainView.getSnatchedCount();
        setSlideEnabled(true);
        hideRainView();
        // The result dialog appears only while this live page is selected. A null response shows
        // PENDING, and onGrabResult or onRainEnd update the dialog later.
        if (livePresenter != null && livePresenter.getFragment() != null && livePresenter.getFragment().isPageSelected()) {
            grabResultDialog = new LiveRedPackRainGrabResultDialog((GifshowActivity)getActivity());
            if (response == null) {
                grabResultDialog.showResult(LiveRedPackRainGrabResultDialog.RedPackRainGrabResultState.PENDING, null);
            } else if (response.mKsCoin > 0) {
                grabResultDialog.showResult(LiveRedPackRainGrabResultDialog.RedPackRainGrabResultState.SUCCESSED, response);
            } else {
                grabResultDialog.showResult(LiveRedPackRainGrabResultDialog.RedPackRainGrabResultState.FAILED, response);
            }
            grabResultDialog.setOnDismissListener(new PresenterDismissListener(this));
            grabResultDialog.show();
            if (soundPlayer != null) {
                RainSoundPlayer player = soundPlayer;
                if (player.countDownSoundId != 0) {
                    // The result sound has the same condition as the snatch sound: it plays only
                    // when the count-down sound id is non-zero.
                    player.soundPool.play(player.resultSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                }
            }
        }
    }

    @Override
    public final void onGrabResult(LiveRedPackRainGrabResponse response) {
        // hideRainView may run again here; it skips the fade when the view is already GONE. Unlike
        // in onRainResult, response must be non-null here.
        hideRainView();
        if (grabResultDialog != null && grabResultDialog.isShowing()) {
            if (response.mKsCoin > 0) {
                grabResultDialog.showResult(LiveRedPackRainGrabResultDialog.RedPackRainGrabResultState.SUCCESSED, response);
            } else {
                grabResultDialog.showResult(LiveRedPackRainGrabResultDialog.RedPackRainGrabResultState.FAILED, response);
            }
        }
    }

    @Override
    public final void onRainEnd() {
        hideRainView();
        // Updates only a dialog that is still open, and sets it to FAILED with no response
        // whatever it showed before.
        if (grabResultDialog != null && grabResultDialog.isShowing()) {
            grabResultDialog.showResult(LiveRedPackRainGrabResultDialog.RedPackRainGrabResultState.FAILED, null);
        }
    }

    /**
     * Removing addRainRunnable stops new packs from being added. The fade-out starts on the view
     * just before it leaves the container.
     */
    private void hideRainView() {
        LiveRedPackRainView view = rainView;
        view.setEnabled(false);
        view.snatchedCount = 0;
        ThreadUtils.removeCallbacks(view.addRainRunnable);
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
            view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.live_red_pack_rain_fade_out_anim));
        }
        container.removeView(rainView);
    }

    @Override
    public final void onRainRestart() {
        // Closes the dialogs, plays the exit animation on the rain pendant, removes it, and shows
        // the pendant tagged 1 again.
        dismissDialogs();
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.live_red_pack_rain_description_dialog_exit_anim);
        pendantView.startAnimation(anim);
        pendantManager.remove(pendantView);
        setPendantVisibility(View.VISIBLE);
    }

    /**
     * Tags the fragment's slide lock with the REDPACK_RAIN reason. It also toggles the activity's
     * pager and, in the detail activity, the swipe controller (reason 0) and the swipe layout.
     * livePresenter must be non-null whenever an activity is attached.
     */
    final void setSlideEnabled(boolean enabled) {
        Activity activity = getActivity();
        if (activity != null) {
            if (livePresenter.getFragment() instanceof LivePlayFragment) {
                if (enabled) {
                    livePresenter.getFragment().enableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.REDPACK_RAIN);
                } else {
                    livePresenter.getFragment().disableSlidePlay(LivePlayFragment.DisableSlidePlayFunction.REDPACK_RAIN);
                }
            }

            if (activity instanceof LivePlayActivity) {
                ((LivePlayActivity)activity).slidePlayViewPager.setEnabled(enabled);
            }

            if (activity instanceof PhotoDetailActivity) {
                ((PhotoDetailActivity)activity).slidePlayViewPager.setEnabled(enabled);

                if (((PhotoDetailActivity)activity).swipeController != null) {
                    ((PhotoDetailActivity)activity).swipeController.setEnabledWithReason(enabled, 0);
                }

                if (((PhotoDetailActivity)activity).swipeLayout != null) {
                    ((PhotoDetailActivity)activity).swipeLayout.setEnabled(enabled);
                }
            }
        }
    }

    /**
     * Dismisses only dialogs that exist and are showing, so it can run any number of times.
     */
    final void dismissDialogs() {
        if (descriptionDialog != null && descriptionDialog.isShowing()) {
            descriptionDialog.dismiss();
        }

        if (grabResultDialog != null && grabResultDialog.isShowing()) {
            grabResultDialog.dismiss();
        }
    }

    private void resetOrientation() {
        // isLandscape stays false until PresenterListener.onConfigurationChanged reports
        // landscape, so the orientation is reset only after such a report.
        if (orientationController != null && isLandscape && mOrientationView != null) {
            orientationController.applyOrientation((Activity)mOrientationView.getContext(), Boolean.valueOf(false));
        }
    }
}
