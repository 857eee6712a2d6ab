package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stands in for the QQ open SDK (com.tencent.tauth.Tencent), which no registry serves. There is no
 * QQ app here: a session is signed in only after a caller (a test) sets a token and open id with
 * {@link #setAccessToken} and {@link #setOpenId}; a share is answered as an error "QQ not installed"
 * unless a caller (a test) sets {@link #sQQInstalled}, then it is kept in {@link #sSharedParams}.
 */
public class Tencent {
  public static final int ERROR_NOT_INSTALLED = -6;

  private final String mAppId;
  private final Context mContext;
  private String mAccessToken;
  private String mOpenId;
  private long mExpiresAt;

  private Tencent(String appId, Context context) {
    mAppId = appId;
    mContext = context;
  }

  public static Tencent createInstance(String appId, Context context) {
    return new Tencent(appId, context);
  }

  public String getAppId() {
    return mAppId;
  }

  /** expiresIn is in seconds, as the QQ auth answer gives it. */
  public void setAccessToken(String token, String expiresIn) {
    mAccessToken = token;
    long seconds = 0;
    try {
      seconds = Long.parseLong(expiresIn);
    } catch (NumberFormatException e) {
      seconds = 0;
    }
    mExpiresAt = System.currentTimeMillis() + seconds * 1000;
  }

  public void setOpenId(String openId) {
    mOpenId = openId;
  }

  public String getAccessToken() {
    return mAccessToken;
  }

  public String getOpenId() {
    return mOpenId;
  }

  public boolean isSessionValid() {
    return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpiresAt;
  }

  public void logout(Context context) {
    mAccessToken = null;
    mOpenId = null;
    mExpiresAt = 0;
  }

  public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    if (!sQQInstalled) {
      if (listener != null) {
        listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ not installed", null));
      }
      return;
    }
    // With QQ set as installed, the share is taken as sent: its params are kept for the caller
    // to read back and the listener completes.
    sSharedParams.add(new Bundle(params));
    if (listener != null) {
      listener.onComplete("{\"ret\":0}");
    }
  }

  /** Delivers a result the QQ screen sent back; with no QQ app nothing comes back. */
  public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
    if (data == null || listener == null) {
      return false;
    }
    return handleResultData(data, listener);
  }

  public static boolean handleResultData(Intent data, IUiListener listener) {
    if (data == null || listener == null) {
      return false;
    }
    int error = data.getIntExtra("key_error_code", 0);
    if (error != 0) {
      listener.onError(new UiError(error, data.getStringExtra("key_error_msg"), data.getStringExtra("key_error_detail")));
    } else if (data.hasExtra("key_response")) {
      listener.onComplete(data.getStringExtra("key_response"));
    } else {
      listener.onCancel();
    }
    return true;
  }

  /** Whether a QQ app is taken as present; only a test's own call sets it. */
  public static volatile boolean sQQInstalled;
  /** The params of every share taken as sent, in order. */
  public static final java.util.List<Bundle> sSharedParams = new java.util.concurrent.CopyOnWriteArrayList<>();
}
