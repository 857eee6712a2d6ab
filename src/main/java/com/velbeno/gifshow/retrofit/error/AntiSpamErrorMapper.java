/*
 * Turns each error into either a stream that opens the anti-spam check page or the same error
 * again. The page opens only for a KwaiException with code 705, a non-empty detail URL and a
 * current activity of type GifshowActivity; every other error goes back as Observable.error.
 */
package com.velbeno.gifshow.retrofit.error;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

final class AntiSpamErrorMapper implements Function {
  private final AntiSpamErrorHandler handler;

  AntiSpamErrorMapper(AntiSpamErrorHandler handler) {
    this.handler = handler;
  }

  @Override
  public final Object apply(Object obj) {
    AntiSpamErrorHandler handler = this.handler;
    Throwable throwable = (Throwable) obj;
    if (throwable instanceof KwaiException) {
      ApiResponse apiResponse = ((KwaiException) throwable).mResponse;
      // Code 705 asks for the anti-spam check page given in the response detail.
      if (apiResponse.code == 705) {
        String detail = apiResponse.detail;
        if (!TextUtils.isEmpty(detail)) {
          Activity currentActivity = GifshowApplication.getCurrentActivity();
          // GifshowActivity is required because AntiSpamPublisher calls its startForResult.
          if (currentActivity instanceof GifshowActivity) {
            WebViewActivity.Builder createBuilder = WebViewActivity.createBuilder(currentActivity, detail);
            createBuilder.pageUri = "ks://webview/antispam";
            Intent build = createBuilder.build();
            return Observable.fromPublisher(new AntiSpamPublisher(handler, currentActivity, build));
          }
        }
      }
    }
    // Errors that do not qualify are passed on unchanged, ending the stream with them.
    return Observable.error(throwable);
  }
}
