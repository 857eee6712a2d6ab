/*
 * Reports a picked city to the page: the constructor takes a SelectCityData with the city code and
 * the province and city names, and result defaults to 1.
 */
package com.velbeno.gifshow.webview.jsmodel.component;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The city picked.
 */
public class JsSelectCityResult implements Serializable {
  private static final long serialVersionUID = 1L;

  @SerializedName("result")
  public int mResult = 1;
  @SerializedName("data")
  public SelectCityData mData;

  /**
   * Keeps the given object itself, so edits made to it afterward show in this result.
   */
  public JsSelectCityResult(SelectCityData data) {
    mData = data;
  }

  public static class SelectCityData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("cityCode")
    public String mCityCode;
    @SerializedName("provinceName")
    public String mProvinceName;
    @SerializedName("cityName")
    public String mCityName;
  }
}
