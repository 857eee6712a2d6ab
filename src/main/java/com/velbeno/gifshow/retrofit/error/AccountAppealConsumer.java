/*
 * Checks API responses in an Rx chain for account problems. Codes 63 and 64 start an appeal web
 * page or a phone flow, and then every code other than 1 is raised as a KwaiException so the chain
 * fails. Values that are not an ApiResponse pass without effect.
 */
package com.velbeno.gifshow.retrofit.error;

import android.app.Activity;
import android.text.TextUtils;

import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.plugin.impl.login.LoginPlugin;
import com.velbeno.gifshow.retrofit.tools.WebTools;
import com.velbeno.gifshow.webview.WebViewActivity;
import com.velbeno.retrofit.model.ApiResponse;
import com.velbeno.retrofit.model.KwaiException;
import com.velbeno.utility.impl.ImplRegistry;

import io.reactivex.functions.Consumer;

public final class AccountAppealConsumer implements Consumer<Object> {
  @Override
  public final void accept(Object obj) throws KwaiException {
    String message;
    if (obj instanceof ApiResponse) {
      ApiResponse apiResponse = (ApiResponse) obj;
      int i = apiResponse.code;
      message = apiResponse.message;
      String detail = apiResponse.detail;
      // Codes 63 and 64 open the appeal page if a detail URL is given, else the phone bind or verify flow.
      switch (i) {
        case 63:
          // With a detail URL but no current activity, nothing is opened; the bind flow is tried
          // only when the detail is empty.
          if (!TextUtils.isEmpty(detail)) {
            Activity currentActivity = GifshowApplication.getCurrentActivity();
            if (currentActivity != null) {
              WebViewActivity.Builder createBuilder = WebViewActivity.createBuilder(currentActivity, WebTools.resolveUrl(detail));
              createBuilder.pageUri = "ks://account_appeal";
              currentActivity.startActivity(createBuilder.build());
              break;
            }
          } else if (GifshowApplication.currentUser.isLogined()) {
            // Code 63 without a detail starts phone binding for a logged-in user; a logged-out
            // user gets no flow.
            ImplRegistry.getInstance(LoginPlugin.class).buildBindPhoneLauncher(GifshowApplication.getAppContext(), false, null, message, 0).start();
            break;
          }
          break;
        case 64:
          if (TextUtils.isEmpty(detail)) {
            if (GifshowApplication.currentUser.isLogined()) {
              // Code 64 without a detail starts phone verification instead of binding.
              ImplRegistry.getInstance(LoginPlugin.class).buildVerifyPhoneLauncher(GifshowApplication.getAppContext(), message, null, false, null, null).start();
            }
          } else {
            Activity activity = GifshowApplication.getCurrentActivity();
            if (activity != null) {
              WebViewActivity.Builder builder = WebViewActivity.createBuilder(activity, WebTools.resolveUrl(detail));
              builder.pageUri = "ks://account_appeal";
              activity.startActivity(builder.build());
              break;
            }
          }
          break;
        default:
          break;
      }
      // Runs after the switch, so codes 63 and 64 open their flow and still fail the chain.
      if (apiResponse.code != 1) {
        throw new KwaiException(apiResponse);
      }
    }
  }
}
