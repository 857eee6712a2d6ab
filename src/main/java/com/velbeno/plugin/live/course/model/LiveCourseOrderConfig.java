/*
 * Gson wrapper whose "data" JSON field is read into a gateway pay order; it is Serializable with a
 * fixed serialVersionUID.
 */
package com.velbeno.plugin.live.course.model;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gateway.pay.params.GatewayPayInputParams;

import java.io.Serializable;

public class LiveCourseOrderConfig implements Serializable {

    private static final long serialVersionUID = 9149721197810478993L;

    @SerializedName("data")
    public GatewayPayInputParams.GatewayPayOrder mParams;
}
