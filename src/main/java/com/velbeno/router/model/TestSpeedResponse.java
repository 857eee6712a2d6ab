/*
 * Reply of a speed test, holding only the server's integer result.
 */
package com.velbeno.router.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TestSpeedResponse implements Serializable {
  private static final long serialVersionUID = -5360409207431457563L;

  @SerializedName("result")
  public int mResult;
}
