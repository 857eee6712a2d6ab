/*
 * Serializable router settings that Gson maps from JSON: host lists, the SSL host list, QUIC
 * hosts, the serverIdcOnly flag, speed test thresholds and the route names to speed test, in
 * order.
 */
package com.velbeno.router;

import com.google.gson.annotations.SerializedName;
import com.velbeno.router.model.Hosts;
import com.velbeno.router.model.QuicHosts;
import com.velbeno.router.model.SSLHosts;

import java.io.Serializable;
import java.util.List;

public class RouterConfig implements Serializable {

  private static final long serialVersionUID = -7175049347885452383L;

  @SerializedName("domainConfig")
  public Hosts mHosts;

  @SerializedName("serverIdcOnly")
  public boolean mServerIdcOnly;

  @SerializedName("ssl_list")
  public SSLHosts mSslHosts;

  @SerializedName("quicConfigV2")
  public QuicHosts mQuicHosts;

  @SerializedName("goodIdcThresholdMs")
  public long mGoodIdcThresholdMs;

  @SerializedName("testSpeedTimeoutMs")
  public long mTestSpeedTimeoutMs;

  @SerializedName("speedTestTypeAndOrder")
  public List<String> mSpeedTestTypeAndOrder;

  /**
   * RouterImpl uses this to skip configs it already applied. The flag, both thresholds, hosts, SSL
   * hosts and the speed test list are compared; mQuicHosts is not, so configs that differ only
   * there count as equal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof RouterConfig)) {
      return false;
    }

    RouterConfig that = (RouterConfig) o;
    if (mServerIdcOnly != that.mServerIdcOnly) {
      return false;
    }
    if (mGoodIdcThresholdMs != that.mGoodIdcThresholdMs) {
      return false;
    }
    if (mTestSpeedTimeoutMs != that.mTestSpeedTimeoutMs) {
      return false;
    }
    // Each object field matches when both are null or equals holds.
    if (mHosts != null ? !mHosts.equals(that.mHosts) : that.mHosts != null) {
      return false;
    }
    if (mSslHosts != null ? !mSslHosts.equals(that.mSslHosts) : that.mSslHosts != null) {
      return false;
    }
    if (mSpeedTestTypeAndOrder != null ? !mSpeedTestTypeAndOrder.equals(that.mSpeedTestTypeAndOrder) : that.mSpeedTestTypeAndOrder != null) {
      return false;
    }

    return true;
  }
}
