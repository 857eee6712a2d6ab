package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * setPageTitle: the title for the action bar.
 */
public class JsPageTitleParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("title")
  public String mTitle;
}
