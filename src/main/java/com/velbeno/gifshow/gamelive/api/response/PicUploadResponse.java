/*
 * Picture upload result with a code and picture id, plus path and size fields that carry no
 * serialized-name annotation.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;

public final class PicUploadResponse {

    @SerializedName("result")
    public int mResult;

    @SerializedName("picId")
    public String mPicId;

    public String mPath;

    public int mWidth;

    public int mHeight;
}
