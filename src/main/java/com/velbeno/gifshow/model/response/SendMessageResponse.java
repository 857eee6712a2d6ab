/*
 * Gson-mapped response carrying the single message object found under the message key.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QMessage;

import java.io.Serializable;

/**
 * 私信消息
 */

public class SendMessageResponse implements Serializable {
    private static final long serialVersionUID = -7465821947069322653L;

    @SerializedName("message")
    public QMessage mMessage;
}
