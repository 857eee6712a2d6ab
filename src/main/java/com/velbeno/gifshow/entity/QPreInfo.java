package com.velbeno.gifshow.entity;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The item the user came from, handed to the next page for its logs.
 */
@Parcel
public class QPreInfo implements Serializable {
    private static final long serialVersionUID = -1853329683412405374L;

    public String mPreUserId;
    public String mPrePhotoId;
    public String mPreExpTag;
    public String mPreLLSId;
    public String mPreLiveStreamId;
    public int mPrePhotoIndex;
    public boolean mLiveStream;
}
