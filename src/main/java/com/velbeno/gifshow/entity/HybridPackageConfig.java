package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What the server says about one offline web package: the version (tag) to hold, where to get it
 * and its md5, and whether to fetch it now, on first use, or delete it.
 */
public class HybridPackageConfig implements Serializable {
    private static final long serialVersionUID = -1830529421045262113L;

    public enum LoadType {
        @SerializedName("eager")
        EAGER,
        @SerializedName("lazy")
        LAZY,
        @SerializedName("delete")
        DELETE
    }

    @SerializedName("tag")
    public String mTag;

    @SerializedName("packageUrl")
    public String mPackageUrl;

    @SerializedName("md5")
    public String mMD5;

    @SerializedName("loadType")
    public LoadType mLoadType;
}
