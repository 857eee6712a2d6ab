/*
 * Sends a verification-code request and drives the resend countdown, with all state kept in static
 * fields shared by every caller. Each call refreshes weak references to the activity, the
 * callbacks and the consumers. It then requests a new code only when no countdown is running or
 * the target has changed, and restarts the countdown on the current manager. Countdown ticks clear
 * ready and the finish sets it again, and that flag is what gates the next request.
 */
package com.velbeno.gifshow.login;

import com.smile.gifshow.AppPreferences;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.retrofit.error.ErrorDialogConsumer;
import com.velbeno.gifshow.widget.verifycode.VerifyCodeManager;
import com.velbeno.retrofit.model.ActionResponse;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public final class VerifyCodeSender {
  private static VerifyCodeManager verifyCodeHelper;
  private static WeakReference<GifshowActivity> activityRef;
  private static WeakReference<VerifyCodeManager.VerifyCodeCallback> callbackRef;
  private static WeakReference<Consumer> sendActionRef;
  private static WeakReference<ErrorDialogConsumer> apiRef;
  private static String lastTarget;
  /**
   * Starts as true, so the first call always creates a manager and verifyCodeHelper is non-null at
   * the countdown step; it is then false from the first tick until finish.
   */
  private static boolean ready = true;

  public static void sendVerifyCode(GifshowActivity activity, int type, String source, final String target, VerifyCodeManager.VerifyCodeCallback callback, Consumer<ActionResponse> sendAction, ErrorDialogConsumer errorConsumer) {
    VerifyCodeSender.activityRef = new WeakReference<>(activity);
    VerifyCodeSender.callbackRef = new WeakReference<>(callback);
    VerifyCodeSender.sendActionRef = new WeakReference<>(sendAction);
    VerifyCodeSender.apiRef = new WeakReference<>(errorConsumer);
    // A second call for the same target while the countdown ticks skips the request and only
    // restarts the countdown, whereas a different target cancels the running countdown and sends
    // again. While ready is false, target must be non-null.
    if (VerifyCodeSender.ready || !target.equals(VerifyCodeSender.lastTarget)) {
      if (verifyCodeHelper != null && !VerifyCodeSender.ready) {
        verifyCodeHelper.cancel();
      }
      VerifyCodeSender.verifyCodeHelper = new VerifyCodeManager();
      // If any of these references has been cleared, no request is sent and lastTarget keeps its
      // old value.
      if (VerifyCodeSender.activityRef.get() != null && VerifyCodeSender.sendActionRef.get() != null && VerifyCodeSender.apiRef.get() != null) {
        VerifyCodeSender.lastTarget = target;
        VerifyCodeSender.activityRef.get();
        VerifyCodeManager.requestVerifyCode(source, target, type)
            .subscribe(VerifyCodeSender.sendActionRef.get(), VerifyCodeSender.apiRef.get());
      }
    }
    VerifyCodeSender.verifyCodeHelper.startCountDown(AppPreferences.getPhonecodeInterval(), new VerifyCodeManager.VerifyCodeCallback() {
      @Override
      public void onTick(int second) {
        VerifyCodeSender.ready = false;
        if (VerifyCodeSender.callbackRef.get() != null) {
          VerifyCodeSender.callbackRef.get().onTick(second);
        }
      }

      @Override
      public void onFinish() {
        VerifyCodeSender.ready = true;
        if (VerifyCodeSender.callbackRef.get() != null) {
          VerifyCodeSender.callbackRef.get().onFinish();
        }
      }
    });
    if (VerifyCodeSender.ready && VerifyCodeSender.callbackRef.get() != null) {
      VerifyCodeSender.callbackRef.get().onFinish();
    }
  }
}
