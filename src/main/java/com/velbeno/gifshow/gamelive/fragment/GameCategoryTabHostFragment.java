/*
 * Hosts the game category tabs. On view creation it puts a GameEditorPanelFragment in
 * game_selected_container, makes the pager scrollable, requests the category list and installs a
 * page listener that logs the selected tab's title. createPageList returns the same categories
 * list that this listener reads, and the load's success and failure are handled by
 * CategoryLoadConsumer and CategoryLoadErrorConsumer. refresh refetches categories only while
 * response is null, and onPageShow is passed on to the current GameCategoryFragment.
 */
package com.velbeno.gifshow.gamelive.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.kwai.android.gzone.R;
import com.velbeno.bugly.Bugly;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.api.response.GameCategoryListResponse;
import com.velbeno.gifshow.homepage.wiget.ChildScrollViewPager;
import com.velbeno.gifshow.log.ClientLogger;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.tips.TipsManager;
import com.velbeno.gifshow.tips.TipsType;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.CollectionUtils;
import com.velbeno.utility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GameCategoryTabHostFragment extends TabPagerFragment {

    @BindView(R.id.tabs_container)
    View mTabsContainer;
    @BindView(R.id.view_pager)
    ChildScrollViewPager mViewPager;

    /**
     * Created with the fragment and placed into the container by onViewCreated.
     */
    Fragment editorPanel = new GameEditorPanelFragment();
    GameCategoryListResponse response;
    /**
     * Same instance that createPageList returns and that the page listener reads.
     */
    List<FragmentTabDelegate> categories = new ArrayList<>();

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        if (getChildFragmentManager() != null) {
            // replace removes whatever fragment is already in the container, so a recreated view
            // does not stack a second panel.
            getChildFragmentManager().beginTransaction().replace(R.id.game_selected_container, editorPanel).commit();
        }
        mViewPager.setScrollable(true);
        loadCategories();
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int i) {

                List<FragmentTabDelegate> data = categories;
                // Nothing is logged while the list is empty. Any failure in the lookup, the cast
                // or the logging goes to Bugly and is swallowed, so paging carries on.
                if (!CollectionUtils.isEmpty(data)) {
                    if (data.size() < i) return;
                    try {
                        FragmentTabDelegate delegate = data.get(i);
                        // The tab view is cast to TextView; any other view type throws
                        // ClassCastException into the catch.
                        Object obj = delegate.tabInfo.view;
                        String title = ((TextView) obj).getText().toString();
                        ClientEvent.ElementPackage pkg = new ClientEvent.ElementPackage();
                        pkg.type = 7;
                        pkg.index = i;
                        pkg.name = StringUtils.emptyIfNull(title);
                        pkg.action = 40008;
                        ClientLogger.logClickEvent(1, pkg, new ClientContent.ContentPackage());
                    } catch (Exception e) {
                        Bugly.postCatchedException(e);
                    }
                }
            }

            @Override
            public final void onPageScrollStateChanged(int i) {
            }

            @Override
            public final void onPageScrolled(int i, float v, int i1) {

            }
        };
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_game_category_tab;
    }

    @Override
    public final List<FragmentTabDelegate> createPageList() {
        // Rebuilt if null so callers never get null back.
        if (this.categories == null) {
            this.categories = new ArrayList();
        }
        return this.categories;
    }


    /** Still added to its activity with its view in place: results arriving later are dropped. */
    final boolean isFragmentAlive() {
        return isAdded() && getView() != null;
    }

    final void loadCategories() {
        // The failure tip is hidden before the loading tip is shown, so a retry after a failed
        // load doesn't show both tips.
        TipsManager.hideTips(mTabsContainer, TipsType.LOADING_FAILED);
        TipsManager.showTips(mTabsContainer, TipsType.LOADING);
        // Each consumer gets this fragment, so results and errors can reach its state.
        GameLiveServices.liveService().fetchGameCategories(30)
                .map(new ResponseMapper<GameCategoryListResponse>())
                .subscribe(
                        new CategoryLoadConsumer(this),
                        new CategoryLoadErrorConsumer(this)
                );
    }


    @Override
    public final void onPageShow() {
        super.onPageShow();
        // The cast throws if the current page isn't a GameCategoryFragment, and the next line
        // throws if there is no current page.
        GameCategoryFragment f = (GameCategoryFragment) getCurrentFragment();
        f.onPageShow();
    }


    @Override
    public final int getPageId() {
        return 50002;
    }

    @Override
    public final int getPageType() {
        return 1;
    }

    @Override
    public final void refresh() {
        // Categories are refetched only while no response is held; super.refresh runs either way.
        if (this.response == null) {
            loadCategories();
        }
        super.refresh();
    }
}
