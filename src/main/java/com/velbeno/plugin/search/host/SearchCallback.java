/*
 * Host contract that exposes the result helper and current keyword, and receives a corrected query
 * or a chosen search item type.
 */
package com.velbeno.plugin.search.host;

import com.velbeno.gifshow.entity.CorrectQuery;
import com.velbeno.gifshow.entity.SearchItem;
import com.velbeno.plugin.search.fragment.SearchResultHelper;

public interface SearchCallback {
    SearchResultHelper getResultHelper();

    String getKeyword();

    void onCorrectQuery(CorrectQuery correctQuery);

    void onSearchItemTypeSelected(SearchItem.SearchItemType searchItemType);
}
