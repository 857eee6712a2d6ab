/*
 * Describes a completed payment for the page: callers fill a Builder and pass it to the
 * constructor, which copies payId and provider while result keeps its default of 1.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A paid order: its id and the provider's number.
 */
public class JsPayResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  @SerializedName("payId")
  public String mPayId;
  @SerializedName("provider")
  public int mProvider;

  /**
   * Copies the builder's values, so later changes to the builder do not reach this object; a null
   * builder throws NullPointerException.
   */
  public JsPayResult(Builder builder) {
    mPayId = builder.payId;
    mProvider = builder.provider;
  }

  public static class Builder {
    public String payId;
    public int provider;
  }
}
