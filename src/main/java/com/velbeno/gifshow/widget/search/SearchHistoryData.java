package com.velbeno.gifshow.widget.search;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One remembered search word: how often and when it was last searched. mHeaderId is the history
 * section the list puts it in (1 frequent and recent, 2 the rest, -1 no section).
 */
public class SearchHistoryData implements Serializable {
    private static final long serialVersionUID = -2170365711446823390L;

    @SerializedName("searchWord")
    public String mSearchWord;
    @SerializedName("searchCount")
    public int mSearchCount;
    @SerializedName("searchTime")
    public long mSearchTime;
    public transient int mHeaderId = -1;

    public SearchHistoryData() {
    }

    public SearchHistoryData(String searchWord) {
        mSearchWord = searchWord;
    }
}
