/*
 * Decodes one page of a game's videos from the feeds and pcursor keys; getItems hands back the
 * list, and hasMore lets RequestUtils judge the cursor.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QPhoto;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a game's videos.
 */
public class GameVideoFeedResponse implements PageResult<QPhoto>, Serializable {
    private static final long serialVersionUID = -8734281916830152606L;

    @SerializedName("feeds")
    public List<QPhoto> mQPhotos;

    @SerializedName("pcursor")
    public String mCursor;

    @Override
    public List<QPhoto> getItems() {
        return this.mQPhotos;
    }

    @Override
    public boolean hasMore() {
        // Leaves the decision to RequestUtils, which is the rule the other cursor pages here use
        // too.
        return RequestUtils.hasMore(this.mCursor);
    }
}
