/*
 * Page of user search results read by Gson, with a cursor that decides whether another page
 * follows and a query correction carried alongside.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.gifshow.retrofit.tools.RequestUtils;
import com.velbeno.utility.CollectionUtils;

import java.io.Serializable;
import java.util.List;

public class SearchUsersResponse implements PageResult<QUser>, Serializable {


    private static final long serialVersionUID = -3467331090557395647L;

    @SerializedName("pcursor")
    public String mCursor;

    @SerializedName("users")
    public List<QUser> mUsers;

    @SerializedName("interestedUsers")
    public List<QUser> mInterestedUsers;

    @SerializedName("correctQuery")
    public CorrectQuery mCorrectQuery;

    @SerializedName("ussid")
    public String mUssid;

    public String getCursor() {
        return mCursor;
    }

    @Override
    public List<QUser> getItems() {
        // Falls back to the interested-users list when users is null or empty; if both are absent
        // the result is null.
        return CollectionUtils.isEmpty(mUsers) ? mInterestedUsers : mUsers;
    }

    @Override
    public boolean hasMore() {
        // Whether paging continues is decided by RequestUtils from the cursor alone.
        return RequestUtils.hasMore(mCursor);
    }
}
