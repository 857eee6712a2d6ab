/*
 * Carries suggested keywords and users together with their ussid, exposed through PageResponse as
 * a single page that hasMore never extends.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SuggestKeyword;
import com.velbeno.gifshow.retrofit.page.PageResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchUsersSuggestResponse implements PageResponse<Object>, Serializable {
    private static final long serialVersionUID = 1944079312810434844L;

    @SerializedName("suggestKeywords")
    public SuggestKeyword mSuggestKeyword;

    @SerializedName("users")
    public List<QUser> mUsers;

    @SerializedName("ussid")
    public String mUserUssid;

    /**
     * getItems returns this list, which starts empty; nothing in this class adds to it.
     */
    public final List<Object> mSuggestList = new ArrayList<>();

    @Override
    public List<Object> getItems() {
        return mSuggestList;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
