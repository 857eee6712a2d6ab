/*
 * Recommended game list read from "games", along with a result code and llsid, exposed through
 * PageResult.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

public class HomeLiveGameRecommendResponse implements PageResult<QGameInfo>, Serializable {
    @SerializedName("result")
    public int mResult;
    @SerializedName("llsid")
    public String mLlsid;
    @SerializedName("games")
    public List<QGameInfo> mQGameInfoList;

    @Override
    public List<QGameInfo> getItems() {
        return mQGameInfoList;
    }

    /**
     * Always false, so the list is treated as one complete page.
     */
    @Override
    public boolean hasMore() {
        return false;
    }
}
