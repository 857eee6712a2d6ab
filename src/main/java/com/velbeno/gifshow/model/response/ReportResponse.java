/*
 * Gson-mapped result of a report call: an integer result code and a message string, with mResult
 * reading 0 when absent.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReportResponse implements Serializable {
    private static final long serialVersionUID = -8411913124830639793L;

    @SerializedName("result")
    public int mResult;

    @SerializedName("msg")
    public String mMsg;
}
