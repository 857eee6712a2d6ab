/*
 * Stateless static helpers for the gateway cashier. They read JSON string fields with a fallback,
 * check maps for null or empty, format fen as yuan, test for installed apps and resolvable
 * intents, slide a panel up, and build the headers shared by every request.
 */
package com.velbeno.gateway.pay.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** Small helpers of the gateway cashier. */
public final class PayUtils {
  /** The action another app's coin cashier answers to. */
  public static final String ACTION_KWAI_COIN_PAY = "com.kwai.android.gzone.action.KSCOIN_PAY";

  private PayUtils() {}

  public static String getString(JsonObject object, String key, String defaultValue) {
    JsonElement element = object.get(key);
    // A missing key and a JSON null both return the default. A nested object makes getAsString
    // throw.
    return element == null || element.isJsonNull() ? defaultValue : element.getAsString();
  }

  public static boolean isEmpty(Map<?, ?> map) {
    return map == null || map.isEmpty();
  }

  /** Fen to yuan with two decimals: 1234 -> "12.34". */
  public static String formatMoney(long fen) {
    // The sign is printed on its own because Java division and remainder both keep the sign. For
    // -1234, the quotient is -12 and the remainder -34, so the absolute values print "-12.34". For
    // -5 the result is "-0.05".
    return String.format(Locale.US, "%s%d.%02d", fen < 0 ? "-" : "", Math.abs(fen / 100), Math.abs(fen % 100));
  }

  public static boolean isAppInstalled(Context context, String packageName) {
    try {
      // Flags 0 asks only whether the package exists. NameNotFoundException means it is not
      // installed.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  /** The coin cashier's intent, or null when no installed app answers it. */
  public static Intent getKwaiCoinIntent(Context context) {
    Intent intent = new Intent(ACTION_KWAI_COIN_PAY);
    // The intent is returned only when some activity resolves it, so a non-null result can be
    // started.
    return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
  }

  /** Slides the panel's bottom part up into view. */
  public static void animateShow(View panel, View bottom) {
    panel.setVisibility(View.VISIBLE);
    // With a null bottom, the panel just becomes visible. Otherwise the bottom slides from one
    // own-height below to its place over 300 ms.
    if (bottom != null) {
      TranslateAnimation animation = new TranslateAnimation(
          TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
          TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0f);
      animation.setDuration(300);
      bottom.startAnimation(animation);
    }
  }

  public static void setViewVisibility(View view, int visibility) {
    if (view != null && view.getVisibility() != visibility) {
      view.setVisibility(visibility);
    }
  }

  /** Headers every gateway request carries: the client's platform and system. */
  public static Map<String, String> getCommonHeaders() {
    // LinkedHashMap keeps the headers in insertion order.
    Map<String, String> headers = new LinkedHashMap<>();
    headers.put("X-Pay-Platform", "ANDROID");
    headers.put("X-Pay-Os-Version", String.valueOf(Build.VERSION.SDK_INT));
    headers.put("X-Pay-Device-Model", String.valueOf(Build.MODEL));
    return headers;
  }
}
