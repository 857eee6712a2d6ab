package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import com.velbeno.gifshow.webview.JsCallbackParams;

/**
 * verifyRealNameInfo: the identity data the page collected (result 1 when complete).
 */
public class JsVerifyRealNameInfoParams extends JsCallbackParams {
  private static final long serialVersionUID = 1L;

  @SerializedName("inputData")
  public InputData mInputData;

  /**
   * The page's result code plus what the face verification needs: the person, the order and the
   * signed open-API parameters.
   */
  public static class InputData extends JsDataResult {
    private static final long serialVersionUID = 1L;

    @SerializedName("userName")
    public String mUserName;
    @SerializedName("idType")
    public String mIdType;
    @SerializedName("identity")
    public String mIdentity;
    @SerializedName("orderNo")
    public String mOrderNo;
    @SerializedName("clientIp")
    public String mClientIp;
    @SerializedName("openApiAppId")
    public String mOpenApiAppId;
    @SerializedName("openApiAppVersion")
    public String mOpenApiAppVersion;
    @SerializedName("openApiNonce")
    public String mOpenApiNonce;
    @SerializedName("openApiUserId")
    public String mOpenApiUserId;
    @SerializedName("openApiSign")
    public String mOpenApiSign;
    @SerializedName("keyLicence")
    public String mKeyLicence;
  }
}
