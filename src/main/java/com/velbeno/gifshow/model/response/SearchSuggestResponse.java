/*
 * Builds the suggestion list once Gson has finished: afterDeserialize turns each user, stamped
 * with the response ussid, and then each keyword into a SuggestItem, users first. The result is a
 * single page with a null cursor.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.QUser;
import com.velbeno.gifshow.entity.SuggestItem;
import com.velbeno.gifshow.entity.SuggestKeyword;
import com.velbeno.gifshow.retrofit.page.PageResult;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.gson.AfterDeserializeCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchSuggestResponse implements PageResult<SuggestItem>, AfterDeserializeCallback, Serializable {


    private static final long serialVersionUID = -7007901313184370881L;

    @SerializedName("suggestKeywords")
    public SuggestKeyword mSuggestKeyword;

    @SerializedName("users")
    public List<QUser> mUsers;

    @SerializedName("ussid")
    public String mUssid;

    /**
     * Transient and null until afterDeserialize runs, so getItems returns null before then.
     */
    private transient List<SuggestItem> mAllItems;

    public String getCursor() {
        return null;
    }

    @Override
    public List<SuggestItem> getItems() {
        return mAllItems;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void afterDeserialize() {
        List<SuggestItem> items = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mUsers)) {
            for (QUser user : mUsers) {
                user.setSearchUssid(mUssid);
                items.add(new SuggestItem(user, null));
            }
        }
        // Keywords are added after users, so the list is all users followed by all keywords.
        if (mSuggestKeyword != null && !CollectionUtils.isEmpty(mSuggestKeyword.mKeywords)) {
            for (String keywords: mSuggestKeyword.mKeywords) {
                items.add(new SuggestItem(null, keywords));
            }
        }
        mAllItems = items;
    }
}
