package com.velbeno.gateway.pay.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A prepaid gateway order. mProviderConfig is what the channel pays with: the SDK's order string
 * in-app, the cashier page's address for h5.
 */
public class GatewayPayPrepayResponse implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("gateway_prepay_no")
  public String mGatewayPrepayNo;

  @SerializedName("provider")
  public String mProvider;

  @SerializedName("provider_config")
  public String mProviderConfig;
}
