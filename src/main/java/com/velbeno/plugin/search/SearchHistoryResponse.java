/*
 * Wraps a list of search history records as a one-page response for the paging interface; Gson
 * maps the same list under the searchHistoryData key.
 */
package com.velbeno.plugin.search;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.retrofit.page.PageResponse;
import com.velbeno.gifshow.widget.search.SearchHistoryData;

import java.io.Serializable;
import java.util.List;

public class SearchHistoryResponse implements PageResponse<SearchHistoryData>, Serializable {
  private static final long serialVersionUID = 3987935134074524200L;
  @SerializedName("searchHistoryData")
  private final List<SearchHistoryData> mList;

  public SearchHistoryResponse(List<SearchHistoryData> list) {
    this.mList = list;
  }

  @Override
  public List<SearchHistoryData> getItems() {
    return mList;
  }

  @Override
  public boolean hasMore() {
    // Always false, so this response presents its list as the last page.
    return false;
  }
}
