/*
 * A button that asks the server to push a fan notification when a touch is released. If the
 * feature is disabled in prefs it shows a toast. While a countdown is running it shows a wait
 * message with the remaining minutes. Otherwise it calls the push API with notifyLevel and, on
 * success, shows the notify duration and posts an event on the default EventBus.
 */
package com.kwai.livepartner.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.kwai.android.gzone.R;
import com.kwai.livepartner.live.api.LivePushApi;
import com.kwai.livepartner.live.util.FloatToastHelper;
import com.kwai.livepartner.live.util.LivePartnerPrefs;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class NotifyFansButton extends Button {
  int notifyLevel;
  long countDownMillis;
  boolean counting = false;

  public NotifyFansButton(Context context) {
    super(context);
  }

  public NotifyFansButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NotifyFansButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NotifyFansButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  /**
   * Returns true for every event without calling super, so standard click listeners and
   * pressed-state handling never run; the work happens only on ACTION_UP.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (!LivePartnerPrefs.isNotifyFansEnabled()) {
        ToastUtil.infoNativeToast(R.string.not_support);
      } else {
        if (counting) {
          // A notifyLevel above 2 picks the wait string; otherwise the toast string is used, each
          // formatted with the remaining minutes.
          FloatToastHelper.showInfoText(getResources().getString(
                  notifyLevel > 2 ? R.string.notify_fans_wait : R.string.notify_fans_toast, getCountDownMin()));
        } else {
          LivePushApi.getLivePartnerService()
                  .startPushNotification(notifyLevel)
                  .subscribe(response -> {
                    // The stored duration in milliseconds becomes whole minutes; 600000 gives 10.
                    // Failures go to the ErrorDialogConsumer.
                    FloatToastHelper.showNotify(getResources().getString(R.string.notify_fans_success,
                            LivePartnerPrefs.getNotifyFansDuration() / 1000L / 60L));
                    EventBus.getDefault().post(new CountdownController.Placeholder());
                  }, new ErrorDialogConsumer());
        }
      }
    }
    return true;
  }

  private int getCountDownMin() {
    // Rounds up by adding one after truncation: 90000 ms gives 1 + 1 = 2, and 0 gives 1.
    return (int) (countDownMillis / 60 / 1000) + 1;
  }

  private String getFormattedTime() {
    if (counting) {
      return String.format(getResources().getString(R.string.notify_fans_count_down), getCountDownMin());
    } else {
      return getResources().getString(R.string.notify_fans);
    }
  }
}
