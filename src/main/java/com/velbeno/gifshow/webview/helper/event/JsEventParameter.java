package com.velbeno.gifshow.webview.helper.event;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * on / off: a native event type and the page function that handles it. Two registrations are the
 * same when type and handler are.
 */
public class JsEventParameter extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("type")
  public String mType;
  @SerializedName("handler")
  public String mHandler;

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof JsEventParameter)) {
      return false;
    }
    JsEventParameter other = (JsEventParameter) o;
    return eq(mType, other.mType) && eq(mHandler, other.mHandler);
  }

  @Override
  public int hashCode() {
    return (mType == null ? 0 : mType.hashCode()) * 31 + (mHandler == null ? 0 : mHandler.hashCode());
  }

  private static boolean eq(String a, String b) {
    return a == null ? b == null : a.equals(b);
  }
}
