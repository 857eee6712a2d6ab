/*
 * Gives access to a SearchPage from whatever implements it.
 */
package com.velbeno.plugin.search.host;

import com.velbeno.plugin.search.SearchPage;

public interface SearchPageHost {
    SearchPage getSearchPage();
}
