/*
 * Carries a page's share request: Gson reads the "param" object into the nested ShareParams, which
 * holds the caption, description, image, link and the list of platforms to offer.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * commonShare: what the share dialog shares for the page.
 */
public class JsPageShareParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("param")
  public ShareParams mParams;

  public static class ShareParams implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("caption")
    public String mCaption;
    @SerializedName("desc")
    public String mDesc;
    @SerializedName("imgUrl")
    public String mImageUrl;
    @SerializedName("url")
    public String mSiteUrl;
    /**
     * Null when the page leaves the key out, which is not the same as an empty list.
     */
    @SerializedName("platforms")
    public List<String> mPlatforms;
  }
}
