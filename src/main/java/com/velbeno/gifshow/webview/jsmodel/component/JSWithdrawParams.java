package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * bindWithdrawType: the provider to bind for withdrawals and the page's session.
 */
public class JSWithdrawParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("type")
  public String mType;
  @SerializedName("session")
  public String mSession;
}
