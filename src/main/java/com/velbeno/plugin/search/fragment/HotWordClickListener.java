/*
 * Callback through which a hot-word list reports which entry the user tapped.
 */
package com.velbeno.plugin.search.fragment;

import com.velbeno.gifshow.entity.SearchHotWordData;

public interface HotWordClickListener {
    void onHotWordClick(SearchHotWordData searchHotWordData);
}
