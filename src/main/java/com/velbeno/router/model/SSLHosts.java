/*
 * Holds the HTTPS url list that Gson reads from "https_urls". Equality and hash follow that list.
 */
package com.velbeno.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The urls that are reached over HTTPS.
 */
public class SSLHosts implements Serializable {
  private static final long serialVersionUID = 6400379129393384021L;

  /**
   * Starts empty; equals and hashCode still accept a null list and treat two nulls as equal.
   */
  @SerializedName("https_urls")
  public List<String> mHttpsUrls = new ArrayList<>();

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SSLHosts)) {
      return false;
    }
    SSLHosts that = (SSLHosts) o;
    return mHttpsUrls != null ? mHttpsUrls.equals(that.mHttpsUrls) : that.mHttpsUrls == null;
  }

  @Override
  public int hashCode() {
    return mHttpsUrls != null ? mHttpsUrls.hashCode() : 0;
  }
}
