package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * showBottomSheet: the options; the callback gets the value of the one picked.
 */
public class JsBottomSheetParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("title")
  public String mTitle;
  @SerializedName("options")
  public List<OptionItem> mOptions;

  public static class OptionItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("text")
    public String mText;
    /** 0 for a plain option, any other value for a warning one. */
    @SerializedName("type")
    public int mType;
    @SerializedName("value")
    public String mValue;
  }
}
