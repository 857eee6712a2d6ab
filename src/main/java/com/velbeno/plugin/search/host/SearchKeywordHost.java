/*
 * Host contract for keyword suggestions: it reads the result helper, keyword and suggest response,
 * and sets the current and last keyword.
 */
package com.velbeno.plugin.search.host;

import com.velbeno.gifshow.model.response.SearchSuggestResponse;
import com.velbeno.plugin.search.fragment.SearchResultHelper;

public interface SearchKeywordHost {
    SearchResultHelper getResultHelper();

    String getKeyword();

    SearchSuggestResponse getResponse();

    void setKeyword(String str);

    void setLastKeyword(String str);
}
