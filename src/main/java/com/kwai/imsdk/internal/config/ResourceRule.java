/*
 * Holds one download rule as URL templates read from JSON, with a type and a verify flag. getUrl
 * picks the template that fits the wanted format and sizing.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 图片下载规则，可按是否webp、是否带尺寸选择下载url
 */

public class ResourceRule implements Serializable {
  private static final long serialVersionUID = 1582318663029235456L;

  /**
   * 规则类型
   */
  @SerializedName("type")
  public int mType;

  /**
   * 是否需要对图片进行校验
   */
  @SerializedName("needVerify")
  public boolean mNeedVerify;

  /**
   * 尺寸参数部分，拼接在mUrl之后
   */
  @SerializedName("scale")
  public String mScalePart;

  /**
   * 通用下载url
   */
  @SerializedName("url")
  public String mUrl;

  /**
   * webp格式且带尺寸的下载url
   */
  @SerializedName("webpScaleUrl")
  public String mWebpScaleUrl;

  /**
   * webp格式、不带尺寸的下载url
   */
  @SerializedName("webpUrl")
  public String mWebpUrl;

  /**
   * Webp requests use the ready-made full templates, while plain sized requests join mUrl and
   * mScalePart. With the built-in rule, getUrl(false, true) gives
   * "...download?resourceId={RESOURCE_ID}&w={w}&h={h}", with the placeholders returned unfilled.
   */
  public String getUrl(boolean isWebp, boolean hasScale) {
    String url;
    if (isWebp) {
      if (hasScale) {
        url = mWebpScaleUrl;
      } else {
        url = mWebpUrl;
      }
    } else {
      if (hasScale) {
        url = mUrl + mScalePart;
      } else {
        url = mUrl;
      }
    }
    return url;
  }
}
