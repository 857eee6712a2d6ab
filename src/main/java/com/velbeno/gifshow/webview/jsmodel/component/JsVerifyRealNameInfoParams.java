package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * verifyRealNameInfo: the identity data the page collected (result 1 when complete).
 */
public class JsVerifyRealNameInfoParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("inputData")
  public JsDataResult mInputData;
}
