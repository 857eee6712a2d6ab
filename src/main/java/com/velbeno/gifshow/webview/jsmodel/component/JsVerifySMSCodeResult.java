/*
 * Reports a passed SMS check: result defaults to 1 and data starts as an empty CallbackData that
 * the caller fills with the typed code, the country code and the number.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A passed SMS check: the code typed and, when asked for, the number.
 */
public class JsVerifySMSCodeResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  /**
   * Created up front so callers can set its fields without a null check.
   */
  @SerializedName("data")
  public CallbackData mCallbackData = new CallbackData();

  public static class CallbackData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("mobileCode")
    public String mMobileCode;
    @SerializedName("mobileCountryCode")
    public String mMobileCountryCode;
    @SerializedName("mobile")
    public String mMobile;
  }
}
