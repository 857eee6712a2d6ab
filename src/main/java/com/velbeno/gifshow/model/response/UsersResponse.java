/*
 * One page of users for paging: getItems hands out the users list, getCursor exposes pcursor for
 * the next request, and hasMore leaves the end check to RequestUtils.hasMore.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a user list (followers, following, contacts).
 */
public class UsersResponse implements PageResult<QUser>, Serializable {
    private static final long serialVersionUID = 2634285012373462318L;

    @SerializedName("users")
    public List<QUser> mUsers;

    @SerializedName("pcursor")
    public String mCursor;

    /**
     * Read from latest_insert_time; stays 0 when the answer has none, as Gson leaves the long at
     * its default.
     */
    @SerializedName("latest_insert_time")
    public long mLastInsertTime;

    public String getCursor() {
        return this.mCursor;
    }

    @Override
    public List<QUser> getItems() {
        return this.mUsers;
    }

    @Override
    public boolean hasMore() {
        return RequestUtils.hasMore(this.mCursor);
    }
}
