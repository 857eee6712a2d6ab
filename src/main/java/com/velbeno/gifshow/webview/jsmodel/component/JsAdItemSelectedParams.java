package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * onItemSelected: the item returned to the screen that opened the page.
 */
public class JsAdItemSelectedParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("itemInfo")
  public String mItemInfo;
  @SerializedName("itemName")
  public String mItemName;
}
