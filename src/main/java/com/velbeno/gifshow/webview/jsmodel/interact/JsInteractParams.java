package com.velbeno.gifshow.webview.jsmodel.interact;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * submitData: what a page hands back to the screen that opened it (type captcha: the token).
 */
public class JsInteractParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("type")
  public String mType;
  @SerializedName("data")
  public InteractData mData;

  public static class InteractData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("token")
    public String mToken;
  }
}
