/*
 * One response shape serves both id lookups and paged lists: getItems returns the photos list as
 * parsed, and hasMore asks RequestUtils.hasMore about pcursor.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Photos asked for by id, or one page of a photo list.
 */
public class PhotoResponse implements PageResult<QPhoto>, Serializable {
    private static final long serialVersionUID = 2478290133461963530L;

    @SerializedName("photos")
    public List<QPhoto> mPhotos;

    @SerializedName("pcursor")
    public String mCursor;

    @Override
    public List<QPhoto> getItems() {
        // Returned without a copy; null if the answer has no photos key.
        return this.mPhotos;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
