/*
 * A Gson-mapped, serializable record for one resource entry: its name, its data held as a string,
 * and an integer version.
 */
package com.kwai.imsdk.internal.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资源json信息
 */

public class ResourceConfig implements Serializable {
  private static final long serialVersionUID = -2219908234330174901L;

  /**
   * 资源数据名称
   */
  @SerializedName("name")
  public String mName;

  /**
   * 资源数据内容
   */
  @SerializedName("data")
  public String mData;

  /**
   * 资源数据版本
   */
  @SerializedName("version")
  public int version;
}
