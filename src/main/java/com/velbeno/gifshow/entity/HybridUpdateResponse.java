package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The offline web packages the app should hold, by package name, at one config version.
 */
public class HybridUpdateResponse implements Serializable {
    private static final long serialVersionUID = 6716209962151713480L;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("configs")
    public Map<String, HybridPackageConfig> mConfigs = new HashMap<>();
}
