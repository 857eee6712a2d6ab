/*
 * Describes one toolbar button a page sets: whether to show it, a built-in icon or image URLs for
 * the normal and pressed states, its text and text color, and the name of the page function to
 * call on tap.
 */
package com.velbeno.gifshow.webview.jsmodel.ui;

import com.google.gson.annotations.SerializedName;
import com.kwai.android.gzone.R;
import java.io.Serializable;

/**
 * setTopLeftBtn, setTopRightBtn, setTopRightSecondBtn, setTopLeftCloseBtn: a toolbar button.
 */
public class JsPageButtonParams implements Serializable {
  private static final long serialVersionUID = 1L;

  /**
   * A Boolean rather than a boolean, so a missing show key stays null and can be told apart from
   * false.
   */
  @SerializedName("show")
  public Boolean mShow;
  @SerializedName("icon")
  public Icon mIcon;
  @SerializedName("iconUrl")
  public IconImageUrl mIconUrl;
  @SerializedName("text")
  public String mText;
  @SerializedName("textColor")
  public String mTextColor;
  @SerializedName("onClick")
  public String mOnClick;

  /**
   * BACK and CLOSE carry drawable ids; DEFAULT and CUSTOM carry 0, which is no valid resource id.
   */
  public enum Icon {
    @SerializedName("default")
    DEFAULT(0),
    @SerializedName("back")
    BACK(R.drawable.nav_btn_back_black),
    @SerializedName("close")
    CLOSE(R.drawable.nav_btn_close_black),
    @SerializedName("custom")
    CUSTOM(0);

    public final int mIconId;

    Icon(int iconId) {
      mIconId = iconId;
    }
  }

  public static class IconImageUrl implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("normal")
    public String mNormal;
    @SerializedName("pressed")
    public String mPressed;
  }
}
