/*
 * Tag data with a numeric id, a name and a type string kept in mCategory, read from JSON by Gson
 * and passed on with Parceler or Java serialization.
 */
package com.velbeno.gifshow.gamelive.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.parceler.Parcel;

@Parcel
public class QGameTag implements Serializable {

    private static final long serialVersionUID = -589121103854689268L;

    @SerializedName("tagId")
    public int mTagId;

    @SerializedName("tagName")
    public String mTagName;

    @SerializedName("type")
    public String mCategory;
}
