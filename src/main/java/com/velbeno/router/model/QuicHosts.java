package com.velbeno.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The hosts the server allows QUIC for; carried in the router config.
 */
public class QuicHosts implements Serializable {
  private static final long serialVersionUID = -1442566420226520375L;

  @SerializedName("hosts")
  public List<String> mHosts;
}
