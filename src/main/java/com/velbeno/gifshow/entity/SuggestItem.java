package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A suggestion while typing a search: a keyword, or a user.
 */
public class SuggestItem implements Serializable {
    private static final long serialVersionUID = -4936264357102733414L;

    @SerializedName("keyword")
    public String mKeyword;

    @SerializedName("user")
    public QUser mUser;

    public transient boolean mShowed;

    public SuggestItem() {
    }

    /** An item holds either a user or a keyword. */
    public SuggestItem(QUser user, String keyword) {
        mUser = user;
        mKeyword = keyword;
    }
}
