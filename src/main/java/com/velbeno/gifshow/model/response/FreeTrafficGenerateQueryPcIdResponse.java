package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The address at which the carrier tells this phone's free traffic id.
 */
public class FreeTrafficGenerateQueryPcIdResponse implements Serializable {
    private static final long serialVersionUID = -5373045291367808451L;

    @SerializedName("uri")
    public String mUri;
}
