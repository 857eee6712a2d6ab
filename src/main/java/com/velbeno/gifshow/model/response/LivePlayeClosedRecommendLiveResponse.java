package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;

import java.io.Serializable;
import java.util.List;

/**
 * Live streams recommended when the one watched has ended.
 */
public class LivePlayeClosedRecommendLiveResponse implements Serializable {
    private static final long serialVersionUID = 4205113243628377776L;

    @SerializedName("lives")
    public List<QPhoto> mRecommendLives;
}
