/*
 * Adapts the deserialized hot-word list to the PageResponse paging contract: getItems hands the
 * list back as is, and hasMore always reports false, so the result is treated as a single page.
 */
package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.entity.SearchHotWordData;
import com.velbeno.gifshow.retrofit.page.PageResponse;

import java.io.Serializable;
import java.util.List;

public class SearchHotWordResponse implements PageResponse<SearchHotWordData>, Serializable {
    private static final long serialVersionUID = 2419231238377385334L;

    @SerializedName("hotWords")
    public List<SearchHotWordData> mList;

    @Override
    public List<SearchHotWordData> getItems() {
        return mList;
    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
