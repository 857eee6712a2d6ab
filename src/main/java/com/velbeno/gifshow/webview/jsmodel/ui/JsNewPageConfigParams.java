package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * loadUrlOnNewPage: the page to open and the kind of its top-left button (back or close).
 */
public class JsNewPageConfigParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("url")
  public String mUrl;
  @SerializedName("leftTopBtnType")
  public String mLeftTopBtnType;
}
