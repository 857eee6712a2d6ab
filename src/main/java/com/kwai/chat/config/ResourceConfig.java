/*
 * Gson-mapped, serializable record pairing an integer version and a name with a raw data string,
 * each read from its own JSON key.
 */
package com.kwai.chat.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 资源配置，包含名称、版本和配置数据
 */
public class ResourceConfig implements Serializable{
    @SerializedName("version")
    public int version;
    @SerializedName("name")
    public String mName;
    @SerializedName("data")
    public String mData;

    private static final long serialVersionUID = -2219908234330174901L;
}
