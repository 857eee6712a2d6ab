package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.Map;

/**
 * A result code with a free-form data object.
 */
public class JsDataResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult;
  @SerializedName("data")
  public Map<String, Object> mData;
}
