/*
 * Fits music search suggestions to the PageResponse contract: getItems returns the suggested
 * keyword strings as they arrived, hasMore always reports false so the list is one page, and the
 * search sid travels alongside.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.page.PageResponse;

import java.io.Serializable;
import java.util.List;

public class SearchMusicSuggestResponse implements PageResponse<String>, Serializable {
    private static final long serialVersionUID = -8580667874157163777L;

    @SerializedName("suggestKeywords")
    public List<String> mSuggestKeywords;

    @SerializedName("sugSearchSid")
    public String mSearchSid;

    @Override
    public List<String> getItems() {
        return mSuggestKeywords;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
