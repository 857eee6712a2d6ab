package com.velbeno.gateway.pay.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The pay channels the merchant may use: upper-case channel name ("WECHAT", "ALIPAY", "KSCOIN") to
 * the way it pays ("IN_APP" or "H5").
 */
public class GatewayPayConfigResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("provider_config")
  public Map<String, String> mProviderConfig;
}
