/*
 * Opens the anti-spam page for a result when subscribed to, and hands the outcome to an
 * AntiSpamResultListener for the same subscriber.
 */
package com.velbeno.gifshow.retrofit.error;

import android.app.Activity;
import android.content.Intent;

import com.velbeno.gifshow.activity.GifshowActivity;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

final class AntiSpamPublisher implements Publisher {
  private final Activity activity;
  private final AntiSpamErrorHandler owner;
  private final Intent intent;

  AntiSpamPublisher(AntiSpamErrorHandler antiSpamErrorHandler, Activity activity, Intent intent) {
    this.owner = antiSpamErrorHandler;
    this.activity = activity;
    this.intent = intent;
  }

  @Override
  public final void subscribe(Subscriber subscriber) {
    // Each subscription starts the page again with request code 18; the mapper builds this only
    // for a GifshowActivity, which the cast below relies on.
    AntiSpamErrorHandler antiSpamErrorHandler = this.owner;
    Activity activity = this.activity;
    Intent intent = this.intent;
    ((GifshowActivity) activity).startForResult(intent, 18, new AntiSpamResultListener(antiSpamErrorHandler, subscriber));
  }
}
