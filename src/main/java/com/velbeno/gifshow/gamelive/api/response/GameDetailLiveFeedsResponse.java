/*
 * Page of live-stream feeds for one game, read as QPhoto items along with a paging cursor, an
 * llsid string and a total count.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 游戏直播列表
 */
public class GameDetailLiveFeedsResponse implements PageResult<QPhoto>, Serializable {

    private static final long serialVersionUID = -264795950648720608L;

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("feeds")
    public List<QPhoto> mQPhotos;

    @SerializedName("llsid")
    public String mLlsid;

    @SerializedName("totalCount")
    public int mTotalCount;

    public String getCursor() {
        return mCursor;
    }

    @Override
    public List<QPhoto> getItems() {
        return mQPhotos;
    }

    /**
     * RequestUtils decides whether more pages exist from the "pcursor" value alone; the total
     * count plays no part.
     */
    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }
}
