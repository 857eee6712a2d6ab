package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.jsmodel.component.JsDownloadParams;

/**
 * downloadThirdPartyAPP: the app to fetch from the app store; the URL is built from the id.
 */
public class JsThirdPartyDownloadParams extends JsDownloadParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("appId")
  public String mAppId;
}
