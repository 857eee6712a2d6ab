package com.velbeno.gifshow.widget.search;

/**
 * Marks a page of the search screen (history, suggestions, results) by its page name.
 */
public interface SearchPageInfo {
    String getPageName();
}
