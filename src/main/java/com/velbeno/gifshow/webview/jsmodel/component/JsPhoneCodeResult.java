/*
 * Wraps the chosen country calling code for the page, with result at 1 by default.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The country calling code picked.
 */
public class JsPhoneCodeResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  @SerializedName("countryCode")
  public String mCountryCode;

  /**
   * Stores the code as given, null included.
   */
  public JsPhoneCodeResult(String countryCode) {
    mCountryCode = countryCode;
  }
}
