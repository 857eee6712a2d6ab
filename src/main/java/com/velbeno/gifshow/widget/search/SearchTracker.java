package com.velbeno.gifshow.widget.search;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velbeno.utility.AppConfig;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Remembers searched words per search screen (the key, e.g. "search_aggregate") in the app's
 * preferences, most searched first, then most recent.
 */
public final class SearchTracker {
    /** A word searched fewer times than this is not offered as a frequent search. */
    public static final int MIN_SEARCH_COUNT = 3;
    /** A word last searched longer ago than this is not offered as a frequent search. */
    public static final long MAX_SEARCH_AGE_MS = 7L * 24 * 60 * 60 * 1000;
    private static final int MAX_HISTORY_SIZE = 50;
    private static final String PREF_NAME = "search_history";

    private static final SearchTracker sInstance = new SearchTracker();
    private final Gson mGson = new Gson();

    private SearchTracker() {
    }

    public static SearchTracker getInstance() {
        return sInstance;
    }

    private SharedPreferences getPreferences() {
        return AppConfig.obtainSharedPreferences(AppConfig.context, PREF_NAME);
    }

    public synchronized List<SearchHistoryData> getHistory(String key) {
        String json = getPreferences().getString(key, null);
        List<SearchHistoryData> list = null;
        if (!StringUtils.isEmpty(json)) {
            list = mGson.fromJson(json, new TypeToken<List<SearchHistoryData>>() {}.getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        for (SearchHistoryData data : list) {
            data.mHeaderId = -1;
        }
        Collections.sort(list, new Comparator<SearchHistoryData>() {
            @Override
            public int compare(SearchHistoryData left, SearchHistoryData right) {
                if (left.mSearchCount != right.mSearchCount) {
                    return left.mSearchCount > right.mSearchCount ? -1 : 1;
                }
                return left.mSearchTime == right.mSearchTime ? 0 : (left.mSearchTime > right.mSearchTime ? -1 : 1);
            }
        });
        return list;
    }

    /** Counts one more search of the keyword under the key; blank keywords are not kept. */
    public synchronized void saveKeyword(String key, String keyword) {
        if (StringUtils.isEmpty(keyword) || keyword.trim().length() == 0) {
            return;
        }
        keyword = keyword.trim();
        List<SearchHistoryData> list = getHistory(key);
        SearchHistoryData found = null;
        for (SearchHistoryData data : list) {
            if (keyword.equals(data.mSearchWord)) {
                found = data;
                break;
            }
        }
        if (found == null) {
            found = new SearchHistoryData(keyword);
            list.add(found);
        }
        found.mSearchCount++;
        found.mSearchTime = System.currentTimeMillis();
        if (list.size() > MAX_HISTORY_SIZE) {
            // drop the least searched, oldest entry (not the one just counted)
            SearchHistoryData last = null;
            for (SearchHistoryData data : list) {
                if (data != found && (last == null || data.mSearchCount < last.mSearchCount
                        || (data.mSearchCount == last.mSearchCount && data.mSearchTime < last.mSearchTime))) {
                    last = data;
                }
            }
            list.remove(last);
        }
        getPreferences().edit().putString(key, mGson.toJson(list)).apply();
    }

    public synchronized void clearHistory(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
