package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The result of changing the user's name: the name kept and the message to show.
 */
public class ModifyUserResponse implements Serializable {
    private static final long serialVersionUID = 7696977664757746289L;

    @SerializedName("user_name")
    public String mUserName;

    @SerializedName("successMessage")
    public String mSuccessMessage;
}
