/*
 * Plugin entry point for game pages. It opens game detail, game lives and game review detail
 * activities and supplies game live fragments for a GifshowActivity. The tab constants select a
 * starting tab for the four-argument startGameDetailActivity; the three-argument overload takes no
 * tab.
 */
package com.velbeno.gifshow.plugin.impl.gamedetail;

import android.support.v4.app.Fragment;

import com.velbeno.gifshow.activity.GifshowActivity;
import com.velbeno.gifshow.gamelive.GameLiveUtils;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.gamelive.model.QGameReview;
import com.velbeno.utility.availability.AvailabilityChecker;

public interface GameDetailPlugin extends AvailabilityChecker {
    public static final int GAME_DETAIL_TAB_INFO = 0;
    public static final int GAME_DETAIL_TAB_LIVE = 1;
    /**
     * -1 lies outside the 0 to 3 range used by the other tab constants.
     */
    public static final int GAME_DETAIL_TAB_NONE = -1;
    public static final int GAME_DETAIL_TAB_REVIEW = 2;
    public static final int GAME_DETAIL_TAB_VIDEO = 3;

    Fragment getGameLiveFragment(GifshowActivity gifshowActivity, QGameInfo qGameInfo);

    Class<? extends Fragment> getGameLiveTagFragment();

    void startGameDetailActivity(GifshowActivity gifshowActivity, QGameInfo qGameInfo, GameLiveUtils.Source source);

    void startGameDetailActivity(GifshowActivity gifshowActivity, QGameInfo qGameInfo, GameLiveUtils.Source source, int tab);

    void startGameLivesActivity(GifshowActivity gifshowActivity, QGameInfo qGameInfo);

    void startGameReviewDetailActivity(GifshowActivity gifshowActivity, QGameReview qGameReview, boolean flag);
}
