/*
 * Checks SearchTracker's keyword history as SearchHistoryList.sortForHeaders arranges it: words
 * are trimmed, blank ones are dropped, repeats merge into one counted entry, and entries get
 * section headers. A word saved MIN_SEARCH_COUNT times gets header 1 and a single search header 2,
 * while a list with no frequent word has no headers at all and is cut to ten entries.
 */
package com.velbeno.plugin.search.pagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velbeno.gifshow.widget.search.SearchHistoryData;
import com.velbeno.gifshow.widget.search.SearchTracker;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryListTest {
    private static final String KEY = "search_aggregate";

    @Before
    public void setUp() {
        // getInstance hands every test the same tracker, so the history is cleared first and the
        // size checks see only this test's words.
        SearchTracker.getInstance().clearHistory(KEY);
    }

    /** The history job: searched words come back with the frequent ones under header 1. */
    @Test
    public void frequentRecentWordsLeadUnderFirstHeader() {
        SearchTracker tracker = SearchTracker.getInstance();
        for (int i = 0; i < SearchTracker.MIN_SEARCH_COUNT; i++) {
            tracker.saveKeyword(KEY, "moba");
        }
        // The spaces around the word are trimmed, so it comes back as "chess"; the all-blank word
        // on the next line is not kept.
        tracker.saveKeyword(KEY, " chess ");
        tracker.saveKeyword(KEY, "   ");

        List<SearchHistoryData> list = tracker.getHistory(KEY);
        SearchHistoryList.sortForHeaders(list);

        // Two entries: the repeated "moba" merges into one entry carrying its count, plus "chess".
        assertEquals(2, list.size());
        assertEquals("moba", list.get(0).mSearchWord);
        assertEquals(SearchTracker.MIN_SEARCH_COUNT, list.get(0).mSearchCount);
        assertEquals(1, list.get(0).mHeaderId);
        assertEquals("chess", list.get(1).mSearchWord);
        assertEquals(2, list.get(1).mHeaderId);
    }

    @Test
    public void wordsSearchedRarelyGetNoFrequentHeaderAndClearEmptiesHistory() {
        SearchTracker tracker = SearchTracker.getInstance();
        // Twelve distinct words, each saved once, so none reaches MIN_SEARCH_COUNT.
        for (int i = 0; i < 12; i++) {
            tracker.saveKeyword(KEY, "word" + i);
        }
        List<SearchHistoryData> list = tracker.getHistory(KEY);
        SearchHistoryList.sortForHeaders(list);
        // No word qualifies for header 1, so the list is cut to ten entries without sections.
        assertEquals(10, list.size());
        for (SearchHistoryData data : list) {
            // -1 marks an entry that belongs to no section.
            assertEquals(-1, data.mHeaderId);
        }

        tracker.clearHistory(KEY);
        assertTrue(tracker.getHistory(KEY).isEmpty());
    }
}
