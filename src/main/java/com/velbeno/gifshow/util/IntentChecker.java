package com.velbeno.gifshow.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads an incoming intent's extras and uri once, up front, so a malformed parcel from another app
 * fails here (its extras are dropped) instead of later inside a screen.
 */
public final class IntentChecker {
  private static final String TAG = "IntentChecker";

  private IntentChecker() {
  }

  public static void check(Intent intent) {
    if (intent == null) {
      return;
    }
    try {
      Bundle extras = intent.getExtras();
      if (extras != null) {
        extras.isEmpty();
      }
    } catch (Throwable e) {
      Log.w(TAG, "bad extras dropped", e);
      intent.replaceExtras((Bundle) null);
    }
  }

  public static void check(Uri uri) {
    if (uri == null || !uri.isHierarchical()) {
      return;
    }
    try {
      uri.getQueryParameterNames();
    } catch (Throwable e) {
      Log.w(TAG, "bad uri " + uri, e);
    }
  }
}
