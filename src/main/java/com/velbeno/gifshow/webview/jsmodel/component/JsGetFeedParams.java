/*
 * Carries the single photo id a page sends with getFeed, filled by Gson from the "photoId" key
 * next to the inherited JsCallbackParams fields.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * getFeed: the photo the page asks for.
 */
public class JsGetFeedParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("photoId")
  public String mPhotoId;
}
