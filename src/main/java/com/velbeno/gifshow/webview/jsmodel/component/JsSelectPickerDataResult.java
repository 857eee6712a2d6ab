/*
 * Returns the picker's selection to the page as a list of value/text pairs under "data", with
 * result defaulting to 1.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The picker values chosen, one per column.
 */
public class JsSelectPickerDataResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  @SerializedName("data")
  public List<SelectPickerData> mData;

  /**
   * Keeps the caller's list rather than a copy; the order of its entries is the order the page
   * receives.
   */
  public JsSelectPickerDataResult(List<SelectPickerData> data) {
    mData = data;
  }

  public static class SelectPickerData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("value")
    public String mValue;
    @SerializedName("text")
    public String mText;
  }
}
