package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QComment;
import com.velbeno.gifshow.entity.QSubComment;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of a photo's comments. Pages run over the root comments; the replies loaded with them
 * come in mSubCommentMap by root comment id, and a page of more replies in mSubComments.
 */
public class CommentResponse implements PageResult<QComment>, Serializable {
    private static final long serialVersionUID = -1405418325227419853L;

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("commentCount")
    public int mCommentCount;

    @SerializedName("rootComments")
    public List<QComment> mRootComments;

    @SerializedName("subComments")
    public List<QComment> mSubComments;

    @SerializedName("subCommentsMap")
    public Map<String, QSubComment> mSubCommentMap;

    @Override
    public List<QComment> getItems() {
        return this.mRootComments;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
