/*
 * Gson maps a message page onto this class: message_list becomes the items, pcursor the paging
 * cursor and us_m an int flag. hasMore leaves the decision about a further page to
 * RequestUtils.hasMore applied to that cursor.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QMessage;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

public class MessageResponse implements PageResult<QMessage>, Serializable {
    private static final long serialVersionUID = 5384255248678093262L;
    @SerializedName("message_list")
    public List<QMessage> mMessages;
    @SerializedName("pcursor")
    public String mCursor;
    @SerializedName("us_m")
    public int mUserMsgAble;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<QMessage> getItems() {
        return this.mMessages;
    }

    @Override
    public boolean hasMore() {
        return com.velbeno.gifshow.retrofit.tools.RequestUtils.hasMore(this.mCursor);
    }
}
