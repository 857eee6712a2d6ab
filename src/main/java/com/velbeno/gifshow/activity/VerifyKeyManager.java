package com.velbeno.gifshow.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import com.kwai.async.AsyncSchedulers;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.retrofit.GameZoneRetrofitClient;
import com.velbeno.retrofit.RetrofitFactory;
import com.velbeno.retrofit.function.ResponseFunction;
import com.velbeno.router.RouteType;
import com.velbeno.utility.Log;
import com.velbeno.utility.Md5Utils;

/**
 * Asks the server whether this install's signing key is a genuine one. The answer holds for this
 * process only: every start asks again, and until the server accepts the key it counts as not
 * verified (a refusal or a failed request both leave it so).
 */
public final class VerifyKeyManager {
  private static final String TAG = "VerifyKeyManager";

  public interface Callback {
    void onResult(boolean verified);
  }

  private static volatile boolean sKeyVerified;
  private static volatile boolean sVerifying;

  public static boolean isKeyVerified() {
    return sKeyVerified;
  }

  /**
   * Sends the package name and the signing certificate's digest; the callback (may be null) gets
   * the result on the main thread.
   */
  public static void verify(final Callback callback) {
    if (sVerifying) {
      return;
    }
    sVerifying = true;
    Context context = GifshowApplication.getAppContext();
    RetrofitFactory.create(new GameZoneRetrofitClient(RouteType.API, AsyncSchedulers.NETWORK), VerifyKeyApi.class)
        .verifyKey(context.getPackageName(), getSignatureDigest(context))
        .map(new ResponseFunction<>())
        .observeOn(AsyncSchedulers.MAIN)
        .subscribe(response -> onResult(true, callback), throwable -> {
          Log.w(TAG, "key refused", throwable);
          onResult(false, callback);
        });
  }

  private static void onResult(boolean verified, Callback callback) {
    sKeyVerified = verified;
    sVerifying = false;
    if (callback != null) {
      callback.onResult(verified);
    }
  }

  @SuppressWarnings("deprecation")
  static String getSignatureDigest(Context context) {
    try {
      Signature[] signatures = context.getPackageManager()
          .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
      if (signatures != null && signatures.length > 0) {
        return Md5Utils.md5(signatures[0].toByteArray());
      }
    } catch (Throwable throwable) {
      Log.w(TAG, "no signature", throwable);
    }
    return "";
  }
}
