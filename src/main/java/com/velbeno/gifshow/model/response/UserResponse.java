package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;

import java.io.Serializable;

/**
 * One user, as a profile or relation call answers.
 */
public class UserResponse implements Serializable {
    private static final long serialVersionUID = 7771306184849241826L;

    @SerializedName("user")
    public QUser mUser;
}
