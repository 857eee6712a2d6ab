/*
 * Holds one Gson-mapped flag from the enablePaidQuestion key. The live feed parcel carries it
 * through Java serialization.
 */
package com.velbeno.gifshow.entity.feed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaidQuestionModel implements Serializable {
    private static final long serialVersionUID = 1955890334995534248L;

    @SerializedName("enablePaidQuestion")
    public boolean mEnablePainedQuestion;
}
