package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;
import java.util.List;

/**
 * The streamer's last cover that passed review, and its caption.
 */
public class LiveLastAuditedCoverResponse implements Serializable {
    private static final long serialVersionUID = 7770318417700448849L;

    @SerializedName("caption")
    public String mCaption;

    @SerializedName("coverUrls")
    public List<CDNUrl> mCoverUrls;
}
