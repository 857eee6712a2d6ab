package com.velbeno.gifshow.webview.jsmodel.system;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * hasInstalledApp, launchApp: the package name of the other app.
 */
public class JsAppIdentifierParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("identifier")
  public String mIdentifier;
}
