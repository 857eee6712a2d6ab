/*
 * Wraps one page of search history for PageResult consumers: the list is read from the JSON key
 * searchHistoryData, and hasMore is always false, so no further page is requested.
 */
package com.velbeno.gifshow.widget.search;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.page.PageResult;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryResponse implements PageResult<SearchHistoryData>, Serializable {
    @SerializedName("searchHistoryData")
    private final List<SearchHistoryData> mList;
    private static final long serialVersionUID = 3987935134074524200L;

    public SearchHistoryResponse(List<SearchHistoryData> list) {
        mList = list;
    }

    @Override
    public List<SearchHistoryData> getItems() {
        return mList;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
