/*
 * Hosts a four-tab game detail page whose game info arrives in the arguments and can be refreshed
 * from the live service. onCreate reads the arguments and may start the fetch. onViewCreated
 * builds the presenter group and binds it once with the info from the arguments, and each fetched
 * response binds it again through GameInfoConsumer into bindGameInfo. Every tab gets the same
 * argument bundle plus the game info, and the tab order fixes the index used to forward activity
 * results. onDestroy releases the fetch subscription and the presenters.
 */
package com.velbeno.gifshow.game.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.kwai.android.gzone.R;
import com.smile.gifmaker.mvps.presenter.PresenterV2;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.fragment.FragmentTabDelegate;
import com.velbeno.gifshow.game.detail.presenter.GameDetailAppBarPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailInfoPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailRefreshPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailTabPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDetailToolbarPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameDownloadPresenter;
import com.velbeno.gifshow.game.detail.presenter.GameReviewCreatePresenter;
import com.velbeno.gifshow.gamelive.api.GameLiveServices;
import com.velbeno.gifshow.gamelive.fragment.GameReviewListFragment;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.recycler.page.TabPagerFragment;
import com.velbeno.gifshow.widget.PagerSlidingTabStrip;
import com.velbeno.retrofit.function.ResponseMapper;
import com.velbeno.utility.StringUtils;

import io.reactivex.disposables.Disposable;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页
 */
public class GameDetailFragment extends TabPagerFragment {

    /**
     * Held only so onDestroy can dispose the fetch; it stays null when no fetch was started.
     */
    private Disposable fetchSubscription;
    private boolean fetchGameInfo;
    private QGameInfo gameInfo;
    /**
     * Tab index to open first; -1 means keep the pager's default tab.
     */
    private int initialTab = -1;
    private PresenterV2 presenter2;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameInfo = Parcels.unwrap(getArguments().getParcelable("game_info"));
        fetchGameInfo = getArguments().getBoolean("fetch_game_info");

        if (fetchGameInfo) {
            // An error only prints a stack trace, so the page keeps the info from the arguments; a
            // success binds the presenters again with the fetched info.
            fetchSubscription = GameLiveServices.liveService().fetchGameInfo(gameInfo.mGameId)
                    .map(new ResponseMapper<>())
                    .subscribe(new GameInfoConsumer(this), e -> ThrowableExtension.printStackTrace(e));
        }
        // A missing key yields -1, the no-preference value that onViewCreated checks.
        initialTab = getArguments().getInt("game_tab", -1);
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_game_detail;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        presenter2 = new PresenterV2();
        presenter2.add(new GameDetailInfoPresenter());
        presenter2.add(new GameDetailToolbarPresenter());
        presenter2.add(new GameDownloadPresenter());
        presenter2.add(new GameReviewCreatePresenter());
        presenter2.add(new GameDetailTabPresenter());
        presenter2.add(new GameDetailAppBarPresenter());
        presenter2.add(new GameDetailRefreshPresenter());
        presenter2.create(view);
        // With four tabs, a limit of 3 keeps every other tab alive beside the current one, so
        // switching tabs never tears one down.
        setOffscreenPageLimit(3);
        tabStrip.setTabTypefaceStyle(Typeface.BOLD);
        if (initialTab != -1) {
            viewPager.setCurrentItem(initialTab);
        }
        bindGameInfo(gameInfo);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (fetchSubscription != null) {
            // Disposing stops a late response from calling bindGameInfo on a destroyed fragment.
            fetchSubscription.dispose();
        }
        presenter2.destroy();
    }

    @Override
    public final int getPageId() {
        return 50010;
    }

    @Override
    public final int getPageCategory() {
        return 1;
    }

    @Override
    public final String getPageTitle() {
        // Builds a query-like string: id 12, name Foo and user u give
        // game_id=12&game_name=Foo&user_id=u. With no game info only user_id=u remains, and a null
        // id or name becomes empty.
        StringBuilder builder = new StringBuilder();
        if (gameInfo != null) {
            builder.append("game_id=").append(StringUtils.emptyIfNull(gameInfo.mGameId)).append("&");
            builder.append("game_name=").append(StringUtils.emptyIfNull(gameInfo.mGameName)).append("&");
        }
        builder.append("user_id=").append(GifshowApplication.currentUser.getId());
        return builder.toString();
    }

    @Override
    public final List<FragmentTabDelegate> createPageList() {
        List<FragmentTabDelegate> pages = new ArrayList<>();
        Bundle bundle = getArguments();
        // Without arguments a fresh bundle is used; otherwise the fragment's own argument bundle
        // is changed in place and shared by all four tabs.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putParcelable("PARCELS_GAME_INFO", Parcels.wrap(gameInfo));
        bundle.putBoolean("SHOW_ACTION_TITLE", false);
        bundle.putBoolean("allow_pull_to_refresh", false);
        bundle.putBoolean("fetch_game_info", fetchGameInfo);
        // The order sets the pager indices: 0 info, 1 live, 2 community, 3 videos. Each tab's id
        // is the string resource id written as text.
        pages.add(new FragmentTabDelegate(new PagerSlidingTabStrip.Tab(String.valueOf(R.string.game_detail), getString(R.string.game_detail)), GameInfoFragment.class, bundle));
        pages.add(new FragmentTabDelegate(new PagerSlidingTabStrip.Tab(String.valueOf(R.string.live), getString(R.string.live)), GameDetailLiveFragment.class, bundle));
        pages.add(new FragmentTabDelegate(new PagerSlidingTabStrip.Tab(String.valueOf(R.string.game_community), getString(R.string.game_community)), GameReviewListFragment.class, bundle));
        pages.add(new FragmentTabDelegate(new PagerSlidingTabStrip.Tab(String.valueOf(R.string.search_video_title), getString(R.string.search_video_title)), GameVideoListFragment.class, bundle));
        return pages;
    }

    /**
     * Stores the info so getPageTitle and createPageList see it, then binds every presenter with
     * it, the pager adapter and this fragment.
     */
    void bindGameInfo(QGameInfo gameInfo) {
        this.gameInfo = gameInfo;
        presenter2.bind(this.gameInfo, pagerAdapter, this);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将结果转发给第二个标签页
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // Index 1 is the GameDetailLiveFragment tab added in createPageList.
            pagerAdapter.getFragment(1).onActivityResult(requestCode, resultCode, data);
        }
    }
}
