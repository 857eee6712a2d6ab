package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.log.policy.LogPolicy;

import java.io.Serializable;

/**
 * The log collector's answer to an upload: how to save and upload from now on, and when to send
 * the next batch (ms).
 */
public class UploadLogResponse implements Serializable {
    private static final long serialVersionUID = 2786455377036539911L;

    @SerializedName("logPolicy")
    public LogPolicy mLogPolicy;

    @SerializedName("nextRequestPeriodInMs")
    public long mNextRequestPeriodInMs;
}
