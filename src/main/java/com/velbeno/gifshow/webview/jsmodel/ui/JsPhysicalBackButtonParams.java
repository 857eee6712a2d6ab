package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * setPhysicalBackButton: the page function the back key calls; empty gives the key back to the web view.
 */
public class JsPhysicalBackButtonParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("onClick")
  public String mOnClick;
}
