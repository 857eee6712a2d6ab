/*
 * Page of home live-stream feeds as QPhoto items, with a cursor, llsid and total count. It also
 * carries campaign guide data: a campaign flag, a guide picture URL, a guide page URL and a guide
 * gift id.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 首页直播列表
 */
public class HomeLiveFeedsResponse implements PageResult<QPhoto>, Serializable {

    private static final long serialVersionUID = 7547827364664872069L;

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("feeds")
    public List<QPhoto> mQPhotos;

    @SerializedName("llsid")
    public String mLlsid;

    @SerializedName("totalCount")
    public int mTotalCount;

    @SerializedName("duringSpringFestival2019Campaign")
    public boolean mDuringSpringFestival2019Campaign;

    @SerializedName("campaignGuidePictureUrl")
    public String mCampaignGuidePictureUrl;

    @SerializedName("campaignGuidePageUrl")
    public String mCampaignGuidePageUrl;

    @SerializedName("campaignGuideGiftId")
    public int mCampaignGuideGiftId;

    @Override
    public List<QPhoto> getItems() {
        return mQPhotos;
    }

    public String getCursor() {
        return mCursor;
    }

    /**
     * Only the cursor decides paging. The campaign fields and the total count have no effect on
     * it.
     */
    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }
}
