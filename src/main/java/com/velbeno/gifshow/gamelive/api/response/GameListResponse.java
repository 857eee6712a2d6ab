/*
 * Page of game info entries with a result code, title, category, llsid and paging cursor. hasMore
 * asks RequestUtils to judge the cursor.
 */
package com.velbeno.gifshow.gamelive.api.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.gamelive.model.QGameCategory;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

public class GameListResponse implements PageResult<QGameInfo>, Serializable {

    private static final long serialVersionUID = -8245803251039226154L;
    @SerializedName("result")
    public int mResult;
    @SerializedName("title")
    public String title;

    @SerializedName("cat")
    public QGameCategory cat;

    @SerializedName("llsid")
    public String mLlsid;

    /**
     * Gson fills this list from "games" or from any of the listed alternate keys. If several of
     * these keys are present, the value read last wins.
     */
    @SerializedName(value = "games", alternate = { "DQRM", "SYXX", "WYJJ", "DJRY" })
    public List<QGameInfo> mQGameInfoList;

    @SerializedName("pcursor")
    public String mCursor;

    public String getCursor() {
        return mCursor;
    }

    @Override
    public List<QGameInfo> getItems() {
        return mQGameInfoList;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(mCursor);
    }
}
