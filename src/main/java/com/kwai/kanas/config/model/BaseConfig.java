/*
 * Holds the server's status code, deserialized by Gson from the result key.
 */
package com.kwai.kanas.config.model;

import com.google.gson.annotations.SerializedName;

public class BaseConfig {
    /**
     * 服务器返回的status.
     */
    @SerializedName("result")
    public int result;
}
