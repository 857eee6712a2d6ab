/*
 * Hosts the search result pages as five tabs, each a SearchResultFragment built from one
 * SearchPage. A new keyword is stored with an assist word and a force flag that are used once. The
 * keyword goes straight to the aggregate page if that fragment exists, otherwise
 * SearchResultTabPage applies it when the current page is created, and every cached page receives
 * it as its pending keyword. Switching tabs searches the newly shown page when needed, reports the
 * session of the tab being left and logs the selection. The flags tabChanged, fromSearchSelection
 * and initialSelection decide which of these steps run and which values are logged, and they are
 * cleared after each page change.
 */
package com.velbeno.plugin.search.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.plugin.search.SearchLogger;
import com.velbeno.plugin.search.SearchPage;
import com.velbeno.utility.StringUtils;
import com.velbeno.utility.UiUtils;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultTabFragment extends TabPagerFragment {

    /**
     * Tab order. Positions in the pager, in currentTab and in updateTabState all index into this
     * array.
     */
    private static final SearchPage[] PAGES = {
            SearchPage.AGGREGATE,
            SearchPage.SEARCH_LIVE,
            SearchPage.USER,
            SearchPage.SEARCH_GAME,
            SearchPage.SEARCH_VIDEO};

    /**
     * Set by TabClickListener when a tab other than the current one is tapped. It changes the
     * logged action value and is cleared after each page change.
     */
    boolean tabChanged;
    private String keyword;
    /**
     * Used once by applyPendingSearch and then cleared, so later page changes search with null and
     * false.
     */
    private String pendingAssistWord;
    private boolean pendingForceSearch;
    /**
     * Holds -1 until the first updateTabState call. onPageSelected ignores a position equal to
     * this value.
     */
    private int currentTab = -1;
    /**
     * Set when searchKeyword runs while another tab is showing. onPageSelected then skips a repeat
     * search if the page already has the keyword.
     */
    private boolean fromSearchSelection;
    /**
     * Marks selections made in code, from selectPage or from view creation. These are logged with
     * different values and send no session report.
     */
    private boolean initialSelection;

    public final void searchKeyword(String keyword, String assistWord, boolean isForceSearch) {
        this.keyword = keyword;
        this.pendingAssistWord = assistWord;
        this.pendingForceSearch = isForceSearch;

        final SearchResultFragment fragment;
        // While another tab is showing, the aggregate page at position 0 receives the search,
        // because the code switches to it below.
        if (getCurrentPosition() != 0) {
            fragment = (SearchResultFragment) getFragmentAt(0);
            fromSearchSelection = true;
        } else {
            fragment = (SearchResultFragment) getCurrentFragment();
        }

        if (fragment != null) {
            applyPendingSearch(fragment);
        }

        // Each cached result page gets the keyword as pending, so its next load queries that
        // keyword.
        for (Fragment f : getCachedFragments()) {
            if (f instanceof SearchResultFragment) {
                ((SearchResultFragment) f).searchHelper.pendingKeyword = keyword;
            }
        }

        if (getCurrentSearchPage() != SearchPage.AGGREGATE) {
            selectPage(SearchPage.AGGREGATE);
        }
    }

    public final void selectPage(SearchPage page) {
        initialSelection = true;

        // A page that is not in PAGES is ignored and nothing is selected.
        for (int i = 0; i < PAGES.length; ++i) {
            if (PAGES[i] == page) {
                super.selectPageWithArgs(i, null);
                break;
            }
        }
    }

    @Override
    public final void selectPageWithArgs(int position, Bundle args) {
        super.selectPageWithArgs(position, args);
    }

    @Override
    public final void selectPageByTag(String tag, Bundle args) {
        super.selectPageByTag(tag, args);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.tabs);
        // Five covers every tab, so pages stay alive while the user switches between them.
        setOffscreenPageLimit(5);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public final void onPageSelected(int position) {
                // Selecting the tab that is already current does nothing.
                if (currentTab != position) {
                    SearchResultFragment fragment = (SearchResultFragment) getCurrentFragment();
                    if (fragment != null) {
                        // The search is skipped only when the switch came from searchKeyword and
                        // the page's last keyword already matches.
                        if (!StringUtils.equals(keyword, fragment.searchHelper.lastKeyword)
                                || !fromSearchSelection) {
                            fragment.search(keyword, null, false);
                        }
                    }

                    // The flags are cleared only after updateTabState, because its logging reads
                    // them.
                    notifyCurrentFragment();
                    updateTabState(position);
                    fromSearchSelection = false;
                    initialSelection = false;
                    tabChanged = false;
                }
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }
        };
        // The first tab shown counts as a code selection, so it is logged with index 2 and sends
        // no session report.
        initialSelection = true;
        updateTabState(currentPosition);
        notifyCurrentFragment();
    }

    private void notifyCurrentFragment() {
        SearchResultFragment fragment = (SearchResultFragment) getCurrentFragment();
        if (fragment != null) {
            setCurrentFragment(fragment);
            logPageLeave(1);
        }
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_search_result_tab;
    }

    @Override
    public final int getPageId() {
        SearchResultFragment page = (SearchResultFragment) getCurrentFragment();
        // Falls back to the parent's id while no page fragment exists.
        return page != null ? page.getPageId() : super.getPageId();
    }

    @Override
    public final int getPageCategory() {
        return 8;
    }

    @Override
    public final List<FragmentTabDelegate> createPageList() {
        List<FragmentTabDelegate> tabs = new ArrayList<>();
        for (SearchPage page : PAGES) {
            String tag = page.name();
            String name = page.pageName();
            int size = PAGES.length;

            TextView view = new TextView(getContext());
            float width = UiUtils.getContentView(getActivity().getWindow()).getWidth();
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams((int) (width / (float) (size <= 5 ? size : 4.7)), ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(lp);
            view.setText(name);
            view.setSingleLine();
            view.setGravity(Gravity.CENTER);

            PagerSlidingTabStrip.Tab tab = new PagerSlidingTabStrip.Tab(tag, view);
            tab.setTitle(page.pageName());
            // A tap only marks tabChanged; the page change itself is handled by onPageSelected.
            tab.clickListener = new TabClickListener(this, tag);
            tabs.add(new SearchResultTabPage(this, tab, SearchResultFragment.class,
                    SearchResultFragment.createArguments(page)));
        }
        return tabs;
    }

    private void updateTabState(int position) {
        int sessionSource;
        String tabName;

        // Maps the page to a session source and a logged tab name. Pages without a case get 0 and
        // an empty name.
        switch (PAGES[position]) {
            case AGGREGATE:
                sessionSource = 8;
                tabName = "variety";
                break;
            case USER:
                sessionSource = 5;
                tabName = "user";
                break;
            case TAG:
                sessionSource = 7;
                tabName = "tag";
                break;
            case SEARCH_LIVE:
                sessionSource = 7;
                tabName = "live";
                break;
            case SEARCH_GAME:
                sessionSource = 7;
                tabName = "game";
                break;
            case SEARCH_VIDEO:
                sessionSource = 7;
                tabName = "video";
                break;
            default:
                sessionSource = 0;
                tabName = "";
        }

        // The report uses the fragment at currentTab, which is the tab being left, read before
        // currentTab is overwritten. When currentTab is -1 the report is sent with a null ussid.
        if (!initialSelection) {
            SearchResultFragment fragment = currentTab >= 0 ?
                    (SearchResultFragment) getFragmentAt(currentTab) :
                    null;
            SearchLogger.reportSessionId(sessionSource, fragment != null ? fragment.ussid : null);
        }

        currentTab = position;
        ClientEvent.ElementPackage elementPackage = new ClientEvent.ElementPackage();
        elementPackage.name = tabName;
        elementPackage.type = 7;
        elementPackage.action = 803;
        // Index 2 marks a code selection and 1 any other selection.
        elementPackage.index = initialSelection ? 2 : 1;

        // The first argument is 0 for a code selection, 1 after a tap on a different tab and 5
        // otherwise.
        ClientLogger.logClickEvent(initialSelection ? 0 : tabChanged ? 1 : 5, elementPackage,
                new ClientContent.ContentPackage());
    }

    public final SearchPage getCurrentSearchPage() {
        int position = getCurrentPosition();
        // Returns null when no valid page is selected.
        return position >= 0 && position < PAGES.length ? PAGES[position] : null;
    }

    /* package */ void applyPendingSearch(SearchResultFragment page) {
        // The assist word and force flag are cleared after one use, but the keyword is kept for
        // later page changes.
        page.search(keyword, pendingAssistWord, pendingForceSearch);

        this.pendingAssistWord = null;
        this.pendingForceSearch = false;
    }

}
