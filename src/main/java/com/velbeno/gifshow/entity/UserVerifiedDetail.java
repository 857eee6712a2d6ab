/*
 * Verification detail for a user: a description and a type code. The constants name codes 0 to 3,
 * and new objects start at 0, unknown.
 */
package com.velbeno.gifshow.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class UserVerifiedDetail implements Serializable {
    public static final int VERIFIED_TYPE_UNKNOWN = 0;
    public static final int VERIFIED_TYPE_PERSONAL = 1;
    public static final int VERIFIED_TYPE_SPECIAL_CAREER = 2;
    public static final int VERIFIED_TYPE_ENTERPRISE = 3;
    private static final long serialVersionUID = -8462316333801530229L;
    @SerializedName("description")
    public String mDescription;
    @SerializedName("type")
    public int mType = 0;
}
