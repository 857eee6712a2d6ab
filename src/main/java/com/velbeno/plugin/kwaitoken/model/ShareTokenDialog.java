package com.velbeno.plugin.kwaitoken.model;

import com.velbeno.gifshow.model.CDNUrl;

import java.io.Serializable;

/**
 * What the dialog opened for a pasted token shows: type 2 is the text card (title, description),
 * any other type the photo card (cover with its placeholder colour). The action and source rows
 * open their links.
 */
public class ShareTokenDialog implements Serializable {
    private static final long serialVersionUID = 1L;

    public int mType;

    public String mTitle;

    public String mDescription;

    public String mSource;

    public String mSourceUri;

    public String mAction;

    public String mActionUri;

    public CDNUrl[] mAvatarUrls;

    /** Drawable resource shown while the avatar loads. */
    public int mAvatarPlaceHolderImage;

    public CDNUrl[] mCoverUrls;

    public int mCoverPlaceHolderColor;
}
