/*
 * Wraps one host string for the router. Equality and hash follow that string, and two null strings
 * count as equal, so a Host can be found in lists by its text.
 */
package com.velbeno.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A server host, "name" or "name:port"; two hosts are equal when their texts are.
 */
public class Host implements Serializable {
  private static final long serialVersionUID = 3212578423523493741L;

  @SerializedName("host")
  public String mHost;

  public Host(String host) {
    mHost = host;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof Host)) {
      return false;
    }
    // Null-safe comparison: a null mHost matches only another null mHost.
    return mHost != null ? mHost.equals(((Host) o).mHost) : ((Host) o).mHost == null;
  }

  @Override
  public int hashCode() {
    return mHost != null ? mHost.hashCode() : 0;
  }

  @Override
  public String toString() {
    // Returns the raw text, which is null when the host was built from null.
    return mHost;
  }
}
