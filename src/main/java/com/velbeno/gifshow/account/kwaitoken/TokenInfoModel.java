package com.velbeno.gifshow.account.kwaitoken;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;

import java.io.Serializable;

/**
 * What the server says a pasted share token points at (rest/n/tokenShare/info/byText); the token
 * dialog shows the photo's live or image mark from it.
 */
public class TokenInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("dialog")
    public DialogModel mDialogModel;

    public static class DialogModel implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("photo")
        public QPhoto mPhoto;
    }
}
