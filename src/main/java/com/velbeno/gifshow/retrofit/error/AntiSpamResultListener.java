/*
 * Finishes the anti-spam subscriber from the activity result of the page.
 */
package com.velbeno.gifshow.retrofit.error;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.page.router.ActivityResultCallback;
import com.velbeno.retrofit.call.ApiCall;

import org.reactivestreams.Subscriber;

final class AntiSpamResultListener implements ActivityResultCallback {
  private final AntiSpamErrorHandler owner;
  private final Subscriber subscriber;

  AntiSpamResultListener(AntiSpamErrorHandler antiSpamErrorHandler, Subscriber subscriber) {
    this.owner = antiSpamErrorHandler;
    this.subscriber = subscriber;
  }

  @Override
  public final void onActivityResult(int i, int i2, Intent intent) {
    AntiSpamErrorHandler antiSpamErrorHandler = this.owner;
    Subscriber subscriber = this.subscriber;
    if (i2 != Activity.RESULT_OK) {
      // Any result other than RESULT_OK, including a cancel, fails the subscriber with a plain
      // Exception.
      subscriber.onError(new Exception());
    } else {
      ((ApiCall) antiSpamErrorHandler.call).returnResult = intent.getStringExtra("android.intent.extra.RETURN_RESULT");
      // Emitted after the page's return result is stored on the handler's call, a cast that needs
      // that call to be an ApiCall.
      subscriber.onNext(intent);
      subscriber.onComplete();
    }
  }
}
