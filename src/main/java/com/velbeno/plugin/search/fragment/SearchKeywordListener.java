/*
 * Callback to receive the search keyword each time it changes.
 */
package com.velbeno.plugin.search.fragment;

public interface SearchKeywordListener {

    void onKeywordChanged(String keyword);

}
