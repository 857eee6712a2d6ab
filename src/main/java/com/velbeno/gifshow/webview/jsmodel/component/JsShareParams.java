/*
 * Carries the photo a page wants shared, parsed by Gson from the "photo" object into a QPhoto next
 * to the inherited JsCallbackParams fields.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * socialShare: the photo to share.
 */
public class JsShareParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("photo")
  public QPhoto mPhoto;
}
