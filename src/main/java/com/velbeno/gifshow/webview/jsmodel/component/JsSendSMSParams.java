package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * sendSMS: number and text for the SMS app.
 */
public class JsSendSMSParams implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("mobile")
  public String mMobile;
  @SerializedName("content")
  public String mContent;
}
