/*
 * Gson-mapped description of a hybrid package: its config and a tag, which HybridReporter reports
 * as the package version.
 */
package com.velbeno.gifshow.hybrid;

import com.velbeno.gifshow.entity.HybridPackageConfig;

import java.io.Serializable;

public class HybridPackageEntity implements Serializable {
    private static final long serialVersionUID = 4314020780666702610L;

    @com.google.gson.annotations.SerializedName("config")
    public HybridPackageConfig mConfig;

    @com.google.gson.annotations.SerializedName("tag")
    public String mTag;
}
