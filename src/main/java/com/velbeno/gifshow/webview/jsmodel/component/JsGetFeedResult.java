/*
 * Builds the JSON answer to getFeed: successResult wraps a photo in a new object whose result
 * stays at its default of 1.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import java.io.Serializable;

/**
 * getFeed's answer: result 1 and the photo.
 */
public class JsGetFeedResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  @SerializedName("feed")
  public QPhoto mFeed;

  /**
   * Only sets mFeed, so a null photo still gives result 1, just with no feed.
   */
  public static JsGetFeedResult successResult(QPhoto photo) {
    JsGetFeedResult result = new JsGetFeedResult();
    result.mFeed = photo;
    return result;
  }
}
