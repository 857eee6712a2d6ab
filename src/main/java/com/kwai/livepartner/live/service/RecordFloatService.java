/*
 * Foreground service that shows a floating record button and drives screen recording through
 * RecordScreenService. onStartCommand inflates the record, countdown and tips views once and
 * stores the result intent passed to launch. The view callbacks either start RecordScreenService
 * directly or, when stopping by notification is enabled, first show a countdown and start the
 * recorder when it finishes. Stop requests and recorder state travel over the default EventBus,
 * and a RecordStopEvent hides the button, unregisters and stops the service.
 */
package com.kwai.livepartner.live.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.LayoutInflater;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.activity.LivePartnerHomeActivity;
import com.kwai.livepartner.live.event.RecorderRequestEvent;
import com.kwai.livepartner.live.event.RecorderStateEvent;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.kwai.livepartner.live.util.ServiceChecker;
import com.kwai.livepartner.live.widget.LivePartnerFloatCountDownTimerView;
import com.kwai.livepartner.live.widget.LivePartnerFloatRecordView;
import com.kwai.livepartner.live.widget.LivePartnerFloatTipsView;
import com.velbeno.gifshow.GifshowApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class RecordFloatService extends Service
                                implements LivePartnerFloatCountDownTimerView.Callback,
        LivePartnerFloatRecordView.Callback {

  /**
   * Posted by postStopEvent; the service handles it by hiding the float, unregistering and
   * stopping itself.
   */
  public static final class RecordStopEvent { }

  private LivePartnerFloatRecordView recordView;
  private LivePartnerFloatCountDownTimerView countDownTimerView;
  private LivePartnerFloatTipsView tipsView;
  private Intent resultIntent;

  /**
   * Holds the landscape-recorder preference, refreshed on every start command, including repeated
   * ones.
   */
  private boolean recordingState;

  @Override public int onStartCommand(final Intent intent, int flags, int startId) {
    // With no intent there is no result to keep, so nothing is set up.
    if (null == intent) {
      return START_NOT_STICKY;
    }

    // If the float button is already on screen, a repeated start only refreshes recordingState.
    // The views are therefore not inflated twice, and the existing ones stay in use.
    if (null != recordView && recordView.isAttachedToWindow()) {
      recordingState = LivePartnerPrefs.isRecorderLandscape();
      return START_NOT_STICKY;
    }

    // Likewise, a countdown that is still on screen blocks a second setup, so it is not replaced
    // mid-count.
    if (null != countDownTimerView && countDownTimerView.isAttachedToWindow()) {
      return START_NOT_STICKY;
    }

    // Registration is guarded because EventBus throws if the same subscriber registers twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    // Kept for startRecordScreenService, which forwards it under the same key.
    resultIntent = intent.getParcelableExtra("key_result");
    recordingState = LivePartnerPrefs.isRecorderLandscape();

    recordView = (LivePartnerFloatRecordView) LayoutInflater.from(this)
        .inflate(R.layout.record_float_view, null, false);
    recordView.setCallback(this);
    recordView.setSelected(false);
    recordView.show();

    // The countdown and tips views are only inflated here; onRecordStart shows them later when
    // stopping by notification is enabled.
    countDownTimerView = (LivePartnerFloatCountDownTimerView) LayoutInflater.from(this)
        .inflate(R.layout.count_down_timer_view, null, false);
    countDownTimerView.setCallback(this);
    tipsView = (LivePartnerFloatTipsView) LayoutInflater.from(this)
        .inflate(R.layout.stop_record_by_notification_tips, null, false);

    return START_NOT_STICKY;
  }

  @Override public void onCreate() {
    super.onCreate();
    // The service goes foreground as soon as it is created, with a notification whose tap opens
    // the home activity; 2 is the notification id.
    Notification.Builder builder = new Notification.Builder(this);
    builder.setSmallIcon(R.drawable.notification_icon_small)
        .setContentTitle(getResources().getString(R.string.live_partner_app_name))
        .setContentText(getString(R.string.record_float_is_running));
    Intent startIntent = new Intent(this, LivePartnerHomeActivity.class);
    // R.id.record_btn serves as the PendingIntent request code. FLAG_UPDATE_CURRENT updates the
    // extras of an existing matching PendingIntent instead of creating a new one.
    PendingIntent pIntent = PendingIntent.getActivity(this, R.id.record_btn,
        startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pIntent);
    Notification notification = builder.build();
    startForeground(2, notification);
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(RecordStopEvent event) {
    recordView.hide();
    // Unregistering before stopSelf means later stop or state events no longer reach this
    // instance.
    EventBus.getDefault().unregister(this);
    stopSelf();
  }

  @Subscribe(threadMode = ThreadMode.POSTING)
  public void onEvent(RecorderStateEvent event) {
    // Only STOP is handled: after a recording stops, the float button that onRecordStart hid is
    // shown again when stopping by notification is enabled.
    switch (event.state) {
      case STOP:
        if (LivePartnerPrefs.isStopRecordByNotification()) {
          recordView.show();
        }
        break;
      default:
        break;
    }
  }

  @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public final void onRecordStart() {
    // Nothing happens while RecordScreenService is already running, so repeated taps cannot start
    // a second recording. With notification stop enabled, the button hides, the countdown and tips
    // appear, and onFinish starts the recorder later.
    if (!ServiceChecker.isServiceRunning(GifshowApplication.getAppContext(), RecordScreenService.class)) {
      if (LivePartnerPrefs.isStopRecordByNotification()) {
        recordView.hide();
        countDownTimerView.show();
        tipsView.show();
      } else {
        startRecordScreenService();
      }
    }

  }

  @Override public final void onRecordStop() {
    // The stop goes out as a REQUEST_STOP event rather than stopping the service directly, and
    // only while it is running.
    if (ServiceChecker.isServiceRunning(this, RecordScreenService.class)) {
      EventBus.getDefault().post(new RecorderRequestEvent(RecorderRequestEvent.State.REQUEST_STOP));
    }
  }

  @Override
  public final void onFloatClosed() {
    postStopEvent();
  }

  /**
   * The caller's intent travels as the key_result extra, and onStartCommand reads it back.
   */
  public static void launch(Context context, Intent intent) {
    Intent service = new Intent(context, RecordFloatService.class);
    service.putExtra("key_result", intent);
    context.startService(service);
  }

  /**
   * Static so that code outside the service can close the float; it takes effect only while an
   * instance is registered.
   */
  public static void postStopEvent() {
    EventBus.getDefault().post(new RecordStopEvent());
  }

  /**
   * Runs when the countdown ends: the countdown and tips are hidden before the recorder is
   * started.
   */
  @Override
  public final void onFinish() {
    countDownTimerView.hide();
    if (null != tipsView) {
      tipsView.hide();
    }
    startRecordScreenService();
  }

  private void startRecordScreenService() {
    // The recorder is started through the application context, with the stored resultIntent under
    // key_result.
    Intent intent = new Intent(RecordFloatService.this, RecordScreenService.class);
    intent.putExtra("key_result", resultIntent);
    GifshowApplication.getAppContext().startService(intent);
  }
}
