/*
 * Shows the controls while the screen is being recorded: a running timer, a blinking dot, a stop
 * button and a button that sends the app to the background. On create it starts
 * RecordScreenService with the capture result, unless the service is already running. If the
 * service is running, the timer resumes from the sticky TimeEvent. Stopping posts a REQUEST_STOP
 * RecorderRequestEvent. The activity closes when a STOP RecorderStateEvent arrives on the main
 * thread, which is why registration with EventBus lasts from onCreate to onDestroy.
 */
package com.kwai.livepartner.live.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.event.RecorderRequestEvent;
import com.kwai.livepartner.live.event.RecorderStateEvent;
import com.kwai.livepartner.live.event.TimeEvent;
import com.kwai.livepartner.live.service.RecordScreenService;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.ServiceChecker;
import com.kwai.livepartner.live.widget.TextTimer;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.util.DimenUtils;
import com.velbeno.utility.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordScreenActivity extends GifshowActivity {

  @BindView(R.id.stop_record_btn) Button mStopBtn;
  @BindView(R.id.content_wrapper) ViewGroup mContentWrapper;
  @BindView(R.id.time) TextTimer mTime;
  @BindView(R.id.dot) View mDot;

  private AnimatorSet dotAnimator;
  /**
   * Read once in onCreate; onResume uses it to lock the orientation and adjust the layout.
   */
  private boolean landscape;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.live_partner_record_screen);
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);

    landscape = LivePartnerPrefs.isRecorderLandscape();
    // When returning to a recording already in progress, the timer base is taken from the last
    // sticky TimeEvent, so the displayed time continues instead of restarting at zero.
    if (ServiceChecker.isServiceRunning(this, RecordScreenService.class)) {
      TimeEvent timeEvent = EventBus.getDefault()
          .getStickyEvent(TimeEvent.class);
      if (timeEvent != null) {
        mTime.baseTime = timeEvent.time;
      }
    }

    StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT, false);

    // Only the first launch starts the service. It forwards the "key_result" parcelable that start
    // put in the intent, and the service is started one second later through the inherited
    // handler.
    if (!ServiceChecker.isServiceRunning(this, RecordScreenService.class)) {
      final Intent serviceIntent = new Intent(this, RecordScreenService.class);
      serviceIntent.putExtra("key_result",
          (Parcelable) getIntent().getParcelableExtra("key_result"));
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          RecordScreenActivity.this.startService(serviceIntent);
        }
      }, 1000);
    }
  }

  @Override public void onResume() {
    super.onResume();

    if (landscape) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      FrameLayout.LayoutParams params =
          (FrameLayout.LayoutParams) mContentWrapper.getLayoutParams();
      // In landscape the content wrapper gets a 20 dp bottom margin; in portrait the layout's own
      // margin is kept.
      params.bottomMargin = DimenUtils.dpToPx(20.0f);
      mContentWrapper.setLayoutParams(params);
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    // Alpha goes from 1 to 0 and back, repeating forever. With the 400 ms duration set on the set,
    // the dot fades out in 400 ms and in again in 400 ms. A new animator is built on every resume
    // and cancelled on pause, so no blinking runs while the activity is hidden.
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mDot, "alpha", 1.0f, 0.0f);
    objectAnimator.setRepeatCount(Animation.INFINITE);
    objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
    dotAnimator = new AnimatorSet();
    dotAnimator.setDuration(400);
    dotAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    dotAnimator.play(objectAnimator);
    dotAnimator.start();
  }

  @Override protected void onPause() {
    super.onPause();
    if (dotAnimator != null) {
      dotAnimator.cancel();
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public final String getPageUrl() {
    return "ks://record_screen";
  }

  @OnClick(R.id.stop_record_btn) public void stopRecord() {
    ClientLogger.logClickEvent("录制结束", ClientLogger.buildElementPackage("name", 0, mStopBtn));
    if (ServiceChecker.isServiceRunning(this, RecordScreenService.class)) {
      // With the publish dialog enabled, this flag makes the next PublishToKwaiActivity open in
      // portrait.
      if (LivePartnerPrefs.isShowPublishToKwaiDialog()) {
        LivePartnerPrefs.setRecordScreenActivityForeground(true);
      }
      // The stop request is only posted if the service is running; the activity finishes in either
      // case.
      EventBus.getDefault()
          .post(new RecorderRequestEvent(
              RecorderRequestEvent.State.REQUEST_STOP));
    }
    finish();
  }

  @OnClick(R.id.live_partner_back_to_launcher) public void backToLauncher() {
    moveTaskToBack(true);
  }

  /**
   * Back does not just close the screen: it also stops the recording.
   */
  @Override public void onBackPressed() {
    stopRecord();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(RecorderStateEvent event) {
    switch (event.state) {
      case STOP:
        if (mTime != null) {
          mTime.stop();
        }
        // When the publish dialog is disabled and no other activity of the app is open, the local
        // video list is opened so the user still sees the result.
        if (!LivePartnerPrefs.isShowPublishToKwaiDialog()) {
          if(GifshowApplication.hasNoActivity()){
            LocalVideosActivity.start(this, true, R.string.my_video);
          }
        }
        finish();
        break;
      default:
        break;
    }
  }

  /**
   * Carries the capture result under "key_result" for onCreate. It also sets a slide-in/fade-out
   * transition on the calling activity, and passes a slide-out animation id as an extra.
   */
  public static void start(Activity activity, Intent data) {
    Intent intent = new Intent(activity, RecordScreenActivity.class);
    intent.putExtra("key_result", data);
    intent.putExtra("activityCloseEnterAnimation", R.anim.slide_out_to_bottom);
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.fade_out);
  }
}
