package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * When to report the collected operations next (ms).
 */
public class OperationCollectResponse implements Serializable {
    private static final long serialVersionUID = -3325316659574346802L;

    @SerializedName("nextRequestPeriodInMs")
    public long mNextRequestPeriodInMs;
}
