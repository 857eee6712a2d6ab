package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a home feed (hot, follow, live): the items, the cursor of the next page and the
 * list load id the logs carry.
 */
public class HomeFeedResponse implements PageResult<QPhoto>, Serializable {
    private static final long serialVersionUID = -4427209823463937613L;

    @SerializedName("feeds")
    public List<QPhoto> mQPhotos;

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("llsid")
    public String mLlsid;

    @SerializedName("hasMoreLiveStream")
    public boolean mHasMoreLiveStream;

    @Override
    public List<QPhoto> getItems() {
        return this.mQPhotos;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
