package com.velbeno.gifshow.widget.search;

/**
 * Clicks from the search history list: a remembered word, or the clear-history row.
 */
public interface SearchHistoryListener {
    void onHistoryItemClicked(SearchHistoryData data);

    void onClearHistory();
}
