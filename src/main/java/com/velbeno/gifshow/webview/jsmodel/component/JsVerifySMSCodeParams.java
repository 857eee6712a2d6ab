/*
 * Configures the native SMS verification screen from a page: title, button and info texts, a type
 * code, flags for asking for the number, showing a reset-number link and not going back on submit,
 * plus a trusted-device token and a user id.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * verifySMSCode, verifyAccount: the texts of the SMS check and what it returns.
 */
public class JsVerifySMSCodeParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("title")
  public String mTitle;
  @SerializedName("submitBtnText")
  public String mSubmitBtnText;
  @SerializedName("info")
  public String mInfo;
  /**
   * Read as a plain int; Gson leaves it at 0 when the page omits type.
   */
  @SerializedName("type")
  public int mType;
  /**
   * These three booleans stay false when their keys are absent.
   */
  @SerializedName("needMobile")
  public boolean mNeedMobile;
  @SerializedName("showResetMobileLink")
  public boolean mShowResetMobileLink;
  @SerializedName("preventPopBackOnSubmit")
  public boolean mPreventPopBackOnSubmit;
  @SerializedName("verifyTrustDeviceToken")
  public String mVerifyTrustDeviceToken;
  @SerializedName("verifyUserId")
  public String mVerifyUserId;
}
