package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The value of the option picked; result 0 when the sheet was closed.
 */
public class JsBottomSheetResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult;
  @SerializedName("error_msg")
  public String mErrorMsg;
  @SerializedName("value")
  public String mValue;

  /** A sheet closed without a pick. */
  public JsBottomSheetResult() {
    this(0, "", null);
  }

  public JsBottomSheetResult(int result, String errorMsg, String value) {
    mResult = result;
    mErrorMsg = errorMsg;
    mValue = value;
  }
}
